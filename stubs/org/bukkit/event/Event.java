package org.bukkit.event;

/**
 * Stand-in for Bukkit's Event: the type that the plugin manager hands to event handlers.
 */
public abstract class Event {
}

package org.bukkit.plugin.messaging;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for Bukkit's Messenger: keeps the names of the outgoing plugin channels that are registered.
 */
public class Messenger {

    private final Set<String> outgoingChannels = new HashSet<>();

    /** Registers an outgoing plugin channel. */
    public void registerOutgoingPluginChannel(JavaPlugin plugin, String channel) {
        // Ignores the plugin and skips Bukkit's channel-name check.
        outgoingChannels.add(channel);
    }

    /** Unregisters an outgoing plugin channel. */
    public void unregisterOutgoingPluginChannel(JavaPlugin plugin, String channel) {
        outgoingChannels.remove(channel);
    }

    /** Returns the names of the registered outgoing channels. */
    public Set<String> getOutgoingChannels() {
        return outgoingChannels;
    }
}

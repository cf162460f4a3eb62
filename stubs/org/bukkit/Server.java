package org.bukkit;

import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.messaging.Messenger;

/**
 * Stand-in for the Bukkit server, a host program that is not rebuilt here: it holds only the messenger
 * and the plugin manager that plugins reach through getServer().
 */
public class Server {

    private final Messenger messenger = new Messenger();
    private final PluginManager pluginManager = new PluginManager(this);

    /** Returns the messenger that keeps the registered plugin channels. */
    public Messenger getMessenger() {
        return messenger;
    }

    /** Returns the plugin manager that loads plugins and calls events. */
    public PluginManager getPluginManager() {
        return pluginManager;
    }
}

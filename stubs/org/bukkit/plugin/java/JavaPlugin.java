package org.bukkit.plugin.java;

import java.util.logging.Logger;

import org.bukkit.Server;

/**
 * Stand-in for Bukkit's JavaPlugin: the base of a plugin's main class, handed its server on load.
 */
public abstract class JavaPlugin {

    private Server server;
    private Logger logger;

    /** Hands the plugin its server and a logger with its name; the plugin manager calls this on load. */
    public final void init(Server server, String name) {
        this.server = server;
        // Bukkit gives a PluginLogger, not this plain Logger.
        this.logger = Logger.getLogger(name);
    }

    /** Returns the server that loaded the plugin. */
    public Server getServer() {
        return server;
    }

    /** Returns the plugin's logger. */
    public Logger getLogger() {
        return logger;
    }

    /** Called when the plugin is enabled. */
    public void onEnable() {
    }

    /** Called when the plugin is disabled. */
    public void onDisable() {
    }
}

package org.bukkit.entity;

import java.util.UUID;
import java.util.function.BiConsumer;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for a Bukkit player: a UUID and the connection that takes the channel and bytes of each
 * plugin message the player sends, which the hosts' part points at the proxy.
 */
public class Player {

    private final UUID uniqueId;
    private final BiConsumer<String, byte[]> connection;

    /** Makes a player with the given UUID and connection. */
    public Player(UUID uniqueId, BiConsumer<String, byte[]> connection) {
        this.uniqueId = uniqueId;
        this.connection = connection;
    }

    /** Returns the player's UUID. */
    public UUID getUniqueId() {
        return uniqueId;
    }

    /** Sends a plugin message through the player's connection. */
    public void sendPluginMessage(JavaPlugin source, String channel, byte[] message) {
        // Unlike Bukkit, this stub skips the registered-channel check.
        connection.accept(channel, message);
    }
}

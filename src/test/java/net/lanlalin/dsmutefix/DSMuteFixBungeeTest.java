package net.lanlalin.dsmutefix;

import static net.lanlalin.dsmutefix.DSMuteFixExample.*;
import static org.junit.jupiter.api.Assertions.*;

import com.google.common.io.ByteArrayDataOutput;
import com.google.common.io.ByteStreams;

import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.md_5.bungee.api.connection.Connection;
import net.md_5.bungee.api.connection.PendingConnection;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.connection.Server;
import net.md_5.bungee.api.event.LoginEvent;
import net.md_5.bungee.api.event.PlayerDisconnectEvent;
import net.md_5.bungee.api.event.PluginMessageEvent;
import net.md_5.bungee.api.event.ServerSwitchEvent;
import net.md_5.bungee.api.plugin.Event;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import proxy.ProxyStandIn;

/**
 * Class DSMuteFixBungeeTest: The BungeeCord part's jobs, run in the jar that the real PluginManager loaded.
 */
class DSMuteFixBungeeTest {

    /**
     * A new UUID for each test, as JUnit makes one instance per test method; the player's methods
     * other than getUniqueId throw.
     */
    private final UUID uuid = UUID.randomUUID();
    private final ProxiedPlayer player = ProxyStandIn.connection(ProxiedPlayer.class, uuid);
    private Set<UUID> immune;

    /** Starts from an empty immune set. */
    @BeforeEach
    void clear() throws Exception {
        // The proxy and plugin are shared by all tests, so entries left by another test are
        // cleared; the asserts rely on getImmune giving the plugin's own set.
        immune = getImmune();
        immune.clear();
    }

    /** Enable registers ds:mutefix and sets the API; disable unregisters the channel. */
    @Test
    void enableAndDisable() throws Exception {
        assertTrue(getProxy().getChannels().contains("ds:mutefix"));
        assertEquals(false, callAPI("isInput", UUID.class, uuid));
        getBungee().onDisable();
        assertFalse(getProxy().getChannels().contains("ds:mutefix"));
    }

    /** Sends a message written as the Spigot part writes it. */
    private void send(Connection sender, String tag, String command) {
        ByteArrayDataOutput out = ByteStreams.newDataOutput();
        // Command first, then the UUID, each written with writeUTF; the reader must take them in
        // this order.
        out.writeUTF(command);
        out.writeUTF(uuid.toString());
        getProxy().getPluginManager().callEvent(new PluginMessageEvent(sender, player, tag, out.toByteArray()));
    }

    /** Only immune and unimmune on ds:mutefix from a backend server change the set. */
    @Test
    void pluginMessages() {
        Server server = ProxyStandIn.connection(Server.class, uuid);
        send(server, "ds:mutefix", "immune");
        assertTrue(immune.contains(uuid));
        // Each of these three must be ignored: a player as sender, a channel other than
        // ds:mutefix, and an unknown command.
        send(player, "ds:mutefix", "unimmune");
        send(server, "other:channel", "unimmune");
        send(server, "ds:mutefix", "remove");
        assertTrue(immune.contains(uuid));
        send(server, "ds:mutefix", "unimmune");
        assertFalse(immune.contains(uuid));
    }

    /** Login, disconnect and server switch each remove the player. */
    @Test
    void loginDisconnectAndSwitchRemove() {
        for(Event event : List.of(new LoginEvent(ProxyStandIn.connection(PendingConnection.class, uuid), (result, error) -> {}),
                new PlayerDisconnectEvent(player), new ServerSwitchEvent(player, null))) {
            // Re-added before each event, so each one is shown to remove the player on its own.
            immune.add(uuid);
            getProxy().getPluginManager().callEvent(event);
            assertFalse(immune.contains(uuid), event.getClass().getSimpleName());
        }
    }

    /** DSMuteFixAPI works on the plugin's own set, by UUID and by player. */
    @Test
    void api() throws Exception {
        callAPI("setImmune", UUID.class, uuid);
        assertTrue(immune.contains(uuid));
        assertEquals(true, callAPI("isInput", ProxiedPlayer.class, player));
        callAPI("removeImmune", ProxiedPlayer.class, player);
        assertEquals(false, callAPI("isInput", UUID.class, uuid));
        callAPI("setImmune", ProxiedPlayer.class, player);
        assertEquals(true, callAPI("isInput", UUID.class, uuid));
        callAPI("removeImmune", UUID.class, uuid);
        assertFalse(immune.contains(uuid));
    }
}

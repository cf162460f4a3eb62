package net.lanlalin.dsmutefix;

import static net.lanlalin.dsmutefix.DSMuteFixExample.*;
import static org.junit.jupiter.api.Assertions.*;

import com.google.common.io.ByteArrayDataInput;
import com.google.common.io.ByteStreams;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.Test;
import xzot1k.plugins.ds.api.enums.StageType;
import xzot1k.plugins.ds.api.events.ChatInteractionStageEvent;

/**
 * Class DSMuteFixSpigotTest: The Spigot part's jobs, run in the jar that the Bukkit stand-in loaded.
 */
class DSMuteFixSpigotTest {

    private final Server server = new Server();
    private final UUID uuid = UUID.randomUUID();

    /** Enable registers the outgoing channel ds:mutefix; disable unregisters it. */
    @Test
    void enableAndDisable() throws Exception {
        JavaPlugin plugin = startSpigot(server);
        assertEquals(Set.of("ds:mutefix"), server.getMessenger().getOutgoingChannels());
        server.getPluginManager().disablePlugin(plugin);
        assertEquals(Set.of(), server.getMessenger().getOutgoingChannels());
    }

    /** START sends immune, the other stages send unimmune, and an event with no player sends nothing. */
    @Test
    void stagesSendMessages() throws Exception {
        List<String> sent = new ArrayList<>();
        Player player = new Player(uuid, (channel, data) -> {
            ByteArrayDataInput in = ByteStreams.newDataInput(data);
            // Read back in the order written: command, then UUID.
            sent.add(channel + " " + in.readUTF() + " " + in.readUTF());
        });
        startSpigot(server);
        // Stages run START, CANCELLED, TIMEOUT, FINISH: one immune, then three unimmune.
        for(StageType stage : StageType.values())
            server.getPluginManager().callEvent(new ChatInteractionStageEvent(player, stage));
        // A null player must send nothing and not throw.
        server.getPluginManager().callEvent(new ChatInteractionStageEvent(null, StageType.START));
        String unimmune = "ds:mutefix unimmune " + uuid;
        assertEquals(List.of("ds:mutefix immune " + uuid, unimmune, unimmune, unimmune), sent);
    }

    /** Across both hosts: START makes DSMuteFixAPI.isInput true, and FINISH makes it false. */
    @Test
    void stagesReachProxy() throws Exception {
        // connect routes this player's messages to the shared proxy; the random UUID keeps other
        // tests' entries apart.
        Player player = connect(uuid);
        startSpigot(server);
        server.getPluginManager().callEvent(new ChatInteractionStageEvent(player, StageType.START));
        assertEquals(true, callAPI("isInput", UUID.class, uuid));
        server.getPluginManager().callEvent(new ChatInteractionStageEvent(player, StageType.FINISH));
        assertEquals(false, callAPI("isInput", UUID.class, uuid));
    }
}

package net.lanlalin.dsmutefix.bungeecord.listeners;

import com.google.common.io.ByteArrayDataInput;
import com.google.common.io.ByteStreams;

import java.util.UUID;

import net.md_5.bungee.api.connection.Server;
import net.md_5.bungee.api.event.PluginMessageEvent;
import net.md_5.bungee.api.plugin.Listener;
import net.md_5.bungee.event.EventHandler;
import net.lanlalin.dsmutefix.bungeecord.DSMuteFixBungee;

/**
 * Class MessagingListener: This listener is used to receive PluginMessages on the ds:mutefix channel.
 *
 */
public class MessagingListener implements Listener {

    private DSMuteFixBungee plugin;

    public MessagingListener(DSMuteFixBungee plugin) {
        this.plugin = plugin;
    }

    /**
     * Returns the DSMuteFixBungee instance the MessagingListener uses
     *
     * @return DSMuteFixBungee
     */
    private DSMuteFixBungee getPlugin() {
        return plugin;
    }

    /**
     * Listens for PluginMessages in the channel ds:mutefix and adds or removes DS users to the immune
     * variable based on the sent out PluginMessage.
     *
     * @param event PluginMessageEvent
     */
    @EventHandler
    public void onPluginMessageReceived(PluginMessageEvent event) {
        // The tag must match "ds:mutefix", the channel registered in DSMuteFixBungee and used by
        // DSMuteFixSpigot.
        if(!event.getTag().equals("ds:mutefix")) return;
        // Only messages from a backend server are accepted; messages sent by a player's client are
        // ignored.
        if(!(event.getSender() instanceof Server)) return;

        ByteArrayDataInput input = ByteStreams.newDataInput(event.getData());
        // The payload is two UTF strings, a command and a UUID, in the order DSMuteFixSpigot
        // writes them. A payload that is shorter makes the read throw.
        String command = input.readUTF();

        // Any command other than "immune" or "unimmune" is ignored. The second string must be a
        // valid UUID, or UUID.fromString throws.
        if(command.equals("immune"))
            getPlugin().getImmune().add(UUID.fromString(input.readUTF()));
        else if(command.equals("unimmune"))
            getPlugin().getImmune().remove(UUID.fromString(input.readUTF()));
    }
    
}

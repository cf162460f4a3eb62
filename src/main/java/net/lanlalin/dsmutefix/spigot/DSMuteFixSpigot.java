package net.lanlalin.dsmutefix.spigot;

import com.google.common.io.ByteArrayDataOutput;
import com.google.common.io.ByteStreams;

import java.util.logging.Level;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

import xzot1k.plugins.ds.api.enums.StageType;
import xzot1k.plugins.ds.api.events.ChatInteractionStageEvent;

/**
 * Class DSMuteFixSpigot: The main class of the Spigot part of DSMuteFixAddon.
 *
 */
public class DSMuteFixSpigot extends JavaPlugin implements Listener {

    /**
     * Called when server starts / plugin loads.
     */
    public void onEnable() {
        getLogger().log(Level.INFO, "[DSMuteFixAddon] (Spigot) Starting...");
        getLogger().log(Level.INFO, "[DSMuteFixAddon] (Spigot) Developers: DevAlpha and DevBeta");
        getLogger().log(Level.INFO, "[DSMuteFixAddon] (Spigot) You can buy a copy of DisplayShops on Spigot:");
        getLogger().log(Level.INFO, "[DSMuteFixAddon] (Spigot) https://shop.example/resources/display-shops/");

        // Only the outgoing side is registered, because this side sends but never reads
        // "ds:mutefix" messages.
        getServer().getMessenger().registerOutgoingPluginChannel(this, "ds:mutefix");

        registerListener();
        getLogger().log(Level.INFO, "[DSMuteFixAddon] (Spigot) Successfully enabled.");
    }

    /**
     * Registers basically any Listener
     */
    private void registerListener() {
        PluginManager pluginManager = getServer().getPluginManager();
        // This class is its own listener, so onChatStageChange is registered through this call.
        pluginManager.registerEvents(this, this);
    }

    /**
     * Called when server shuts down / plugin gets unloaded.
     */
    public void onDisable() {
        getServer().getMessenger().unregisterOutgoingPluginChannel(this, "ds:mutefix");
    }

    /**
     * Sends out a PluginMessage to the Proxy marking a player as immune
     *
     * @param player The player to be marked as immune
     */
    private void immune(Player player) {
        // The message format is a UTF command followed by a UTF UUID string, which must stay in
        // step with MessagingListener on the proxy.
        ByteArrayDataOutput out = ByteStreams.newDataOutput();
        out.writeUTF("immune");
        out.writeUTF(player.getUniqueId().toString());
        // The player's connection carries the message to the proxy, so it only gets there while
        // the player is online.
        player.sendPluginMessage(this, "ds:mutefix", out.toByteArray());
    }

    /**
     * Sends out a PluginMessage to the Proxy marking a player as no longer immune
     *
     * @param player The player to be marked as no longer immune
     */
    private void unimmune(Player player) {
        // Same format as immune; only the command string differs.
        ByteArrayDataOutput out = ByteStreams.newDataOutput();
        out.writeUTF("unimmune");
        out.writeUTF(player.getUniqueId().toString());
        player.sendPluginMessage(this, "ds:mutefix", out.toByteArray());
    }

    /**
     * When a player starts / stops an DisplayShops chat interaction send out a PluginMessage to mark the player
     * as immune/unimmune respectively.
     *
     * @param event ChatInteractionStageEvent
     */
    @EventHandler
    public void onChatStageChange(ChatInteractionStageEvent event) {
        final Player player = event.getPlayer();
        // With no player there is no connection to send the message through.
        if(player == null) return;

        // START adds the player to the proxy's immune set. CANCELLED, TIMEOUT and FINISH remove
        // them, and any other stage sends nothing.
        if(event.getStageType() == StageType.START)
            immune(player);
        else if(event.getStageType() == StageType.CANCELLED || event.getStageType() == StageType.TIMEOUT || event.getStageType() == StageType.FINISH)
            unimmune(player);
    }

}

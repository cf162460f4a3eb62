package net.lanlalin.dsmutefix.bungeecord.api;

import java.util.UUID;

import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.lanlalin.dsmutefix.bungeecord.DSMuteFixBungee;

/**
 * Class DSMuteFixAPI: This API allows other plugins to interact with DSMuteFixAddon's core functionality
 */
public class DSMuteFixAPI {

    /**
     * Static holder filled by DSMuteFixBungee on enable; it stays null before that.
     */
    private static DSMuteFixAPI api;

    /**
     * This method sets the used instance for DSMuteFixAPI, only relevant for the plugin itself.
     *
     * @param api The new instance of DSMuteFixAPI to use
     */
    public static void setAPI(DSMuteFixAPI api) {
        DSMuteFixAPI.api = api;
    }

    /**
     * This method returns the instance of DSMuteFixAPI, used by the plugin itself.
     *
     * @return DSMuteFixAPI
     */
    public static DSMuteFixAPI getAPI() {
        return api;
    }

    private final DSMuteFixBungee plugin;

    /**
     * All methods read and write the plugin's own immune set, so changes made here are seen by the
     * listeners and the other way round.
     */
    public DSMuteFixAPI(DSMuteFixBungee plugin) {
        this.plugin = plugin;
    }

    /**
     * Returns the used instance of DSMuteFixBungee
     *
     * @return Bungee DSMuteFixBungee instance.
     */
    private DSMuteFixBungee getPlugin() {
        return plugin;
    }

    /**
     * This method returns if the given player has an open input/chat session.
     *
     * @param player The player to check with.
     * @return boolean
     */
    public boolean isInput(ProxiedPlayer player) {
        // Calls player.getUniqueId(), so the player must not be null.
        return getPlugin().getImmune().contains(player.getUniqueId());
    }

    /**
     * This method returns if the given UUID's player has an open input/chat session.
     *
     * @param uuid The UUID to check with.
     * @return boolean
     */
    public boolean isInput(UUID uuid) {
        return getPlugin().getImmune().contains(uuid);
    }

    /**
     * This method adds the given player to the input session (immune) list.
     *
     * @param player The player to be added.
     */
    public void setImmune(ProxiedPlayer player) {
        // Adding a UUID that is already present leaves the set unchanged, so repeated calls are
        // harmless.
        getPlugin().getImmune().add(player.getUniqueId());
    }

    /**
     * This method adds the given player to the input session (immune) list.
     *
     * @param uuid The player to be added.
     */
    public void setImmune(UUID uuid) {
        // Entries added here are still removed on login, disconnect and server switch by
        // ServerListener.
        getPlugin().getImmune().add(uuid);
    }

    /**
     * This method removes the given player from the input session (immune) list.
     *
     * @param player The player to be removed.
     */
    public void removeImmune(ProxiedPlayer player) {
        // Removing a UUID that is not present does nothing.
        getPlugin().getImmune().remove(player.getUniqueId());
    }

    /**
     * This method removes the given player from the input session (immune) list.
     *
     * @param uuid The player to be removed.
     */
    public void removeImmune(UUID uuid) {
        getPlugin().getImmune().remove(uuid);
    }

}

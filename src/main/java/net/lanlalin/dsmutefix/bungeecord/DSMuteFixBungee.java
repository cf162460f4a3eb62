package net.lanlalin.dsmutefix.bungeecord;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;

import net.md_5.bungee.api.plugin.Plugin;
import net.md_5.bungee.api.plugin.PluginManager;
import net.lanlalin.dsmutefix.bungeecord.api.DSMuteFixAPI;
import net.lanlalin.dsmutefix.bungeecord.listeners.MessagingListener;
import net.lanlalin.dsmutefix.bungeecord.listeners.ServerListener;

/**
 * Class DSMuteFixBungee: The main class of the BungeeCord part of DSMuteFixAddon.
 *
 */
public class DSMuteFixBungee extends Plugin {

    /**
     * Holds the UUIDs of players in an open DisplayShops chat input session. It is a concurrent set,
     * as several proxy threads change it, shared by the listeners and the API, so every reader and
     * writer works on this one instance.
     */
    private final Set<UUID> immune = ConcurrentHashMap.newKeySet();

    /**
     * Called when plugin starts.
     */
    public void onEnable() {
        getLogger().log(Level.INFO, "[DSMuteFixAddon] (Bungee) Starting...");
        getLogger().log(Level.INFO, "[DSMuteFixAddon] (Bungee) Developers: DevAlpha and DevBeta");
        getLogger().log(Level.INFO, "[DSMuteFixAddon] (Bungee) You can buy a copy of DisplayShops on Spigot:");
        getLogger().log(Level.INFO, "[DSMuteFixAddon] (Bungee) https://shop.example/resources/display-shops/");

        // The channel name must match the one the Spigot side sends on, or the proxy never sees
        // its messages.
        getProxy().registerChannel("ds:mutefix");
        registerListener();
        // The API is set only after the listeners are registered; until then DSMuteFixAPI.getAPI()
        // returns null.
        DSMuteFixAPI.setAPI(new DSMuteFixAPI(this));
        getLogger().log(Level.INFO, "[DSMuteFixAddon] (Bungee) Successfully enabled.");
    }

    /**
     * Called when the plugin gets disabled.
     */
    public void onDisable() {
        // Only the channel is unregistered here; the static API instance and the immune set are
        // left as they are.
        getProxy().unregisterChannel("ds:mutefix");
    }

    /**
     * Registers basically any Listener
     */
    private void registerListener() {
        PluginManager pluginManager = getProxy().getPluginManager();
        pluginManager.registerListener(this, new ServerListener(this));
        pluginManager.registerListener(this, new MessagingListener(this));
    }

    /**
     * Returns the Set containing all players that should be immune to mutes
     *
     * @return Set<UUID>
     */
    public Set<UUID> getImmune() {
        // Returns the live set rather than a copy, so callers change the plugin's state directly.
        return immune;
    }
}

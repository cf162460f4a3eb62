package net.lanlalin.dsmutefix.bungeecord.listeners;

import net.md_5.bungee.api.event.LoginEvent;
import net.md_5.bungee.api.event.PlayerDisconnectEvent;
import net.md_5.bungee.api.event.ServerSwitchEvent;
import net.md_5.bungee.api.plugin.Listener;
import net.md_5.bungee.event.EventHandler;
import net.lanlalin.dsmutefix.bungeecord.DSMuteFixBungee;

/**
 * Class ServerListener: This listener removes players from the immune list on login, disconnect and server switch
 *
 */
public class ServerListener implements Listener {

    private final DSMuteFixBungee plugin;

    public ServerListener(DSMuteFixBungee plugin) {
        this.plugin = plugin;
    }

    private DSMuteFixBungee getPlugin() {
        return plugin;
    }

    /**
     * When a player logs in to the Proxy just remove them from the list.
     *
     * @param event LoginEvent
     */
    @EventHandler
    public void onLogin(LoginEvent event) {
        // Clears any entry left over from an earlier session, so no one starts out immune when
        // they log in.
        getPlugin().getImmune().remove(event.getConnection().getUniqueId());
    }

    /**
     * When a player disconnects from the Proxy remove them from the list
     *
     * @param event PlayerDisconnectEvent
     */
    @EventHandler
    public void onDisconnect(PlayerDisconnectEvent event) {
        // Keeps the set from growing with players who have left the proxy.
        getPlugin().getImmune().remove(event.getPlayer().getUniqueId());
    }

    /**
     * When a player switches to another backend server remove them from the list
     *
     * @param event ServerSwitchEvent
     */
    @EventHandler
    public void onServerChange(ServerSwitchEvent event) {
        // The input session belonged to the old backend server, so immunity ends on a switch. A
        // new START on the new server has to add the player again.
        getPlugin().getImmune().remove(event.getPlayer().getUniqueId());
    }

}

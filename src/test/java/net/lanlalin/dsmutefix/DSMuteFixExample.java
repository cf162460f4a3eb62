package net.lanlalin.dsmutefix;

import java.io.File;
import java.util.Set;
import java.util.UUID;

import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.event.PluginMessageEvent;
import net.md_5.bungee.api.event.ServerSwitchEvent;
import net.md_5.bungee.api.plugin.Plugin;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import proxy.ProxyStandIn;
import xzot1k.plugins.ds.api.enums.StageType;
import xzot1k.plugins.ds.api.events.ChatInteractionStageEvent;

/**
 * Class DSMuteFixExample: Does the hosts' part for both halves of DSMuteFixAddon, for the tests and as an
 * example: the proxy stand-in's real PluginManager and the Bukkit stand-in each load the built jar.
 */
public class DSMuteFixExample {

    private static ProxyStandIn proxy;

    /** Starts the proxy stand-in once, as a proxy starts: detect, load and enable the plugins in target/. */
    static synchronized ProxyStandIn getProxy() {
        // Built once and kept: ProxyServer.setInstance refuses a second instance, and synchronized
        // keeps parallel callers from building two.
        if(proxy == null) {
            proxy = new ProxyStandIn();
            // target/ is relative to the working directory and must already hold the built jar.
            proxy.getPluginManager().detectPlugins(new File("target"));
            proxy.getPluginManager().loadPlugins();
            proxy.getPluginManager().enablePlugins();
        }
        return proxy;
    }

    /** Returns the BungeeCord part as the proxy loaded it. */
    static Plugin getBungee() {
        return getProxy().getPluginManager().getPlugin("DSMuteFixAddon");
    }

    /** Returns the BungeeCord part's immune set. */
    @SuppressWarnings("unchecked")
    static Set<UUID> getImmune() throws ReflectiveOperationException {
        // Called by reflection on the loaded plugin object, so no compile-time type of the plugin
        // is needed.
        return (Set<UUID>) getBungee().getClass().getMethod("getImmune").invoke(getBungee());
    }

    /** Calls a method of DSMuteFixAPI.getAPI(), as the plugin's class loader holds it. */
    static Object callAPI(String name, Class<?> type, Object argument) throws ReflectiveOperationException {
        // Loaded through the plugin's own class loader, so the statics read are those of the class
        // the loaded plugin uses.
        Class<?> apiClass = getBungee().getClass().getClassLoader().loadClass("net.lanlalin.dsmutefix.bungeecord.api.DSMuteFixAPI");
        // getMethod matches the exact parameter type, which picks the UUID or ProxiedPlayer form;
        // getAPI is static, so it takes a null target.
        return apiClass.getMethod(name, type).invoke(apiClass.getMethod("getAPI").invoke(null), argument);
    }

    /** Loads the Spigot part from the jar into the server, and enables it. */
    static JavaPlugin startSpigot(Server server) throws Exception {
        JavaPlugin plugin = server.getPluginManager().loadPlugin(new File("target/DSMuteFixAddon-1.0.jar"));
        server.getPluginManager().enablePlugin(plugin);
        return plugin;
    }

    /** Connects a player whose plugin messages reach the proxy as a PluginMessageEvent from its backend server. */
    static Player connect(UUID uuid) {
        // The sender is a Server connection and the receiver a ProxiedPlayer, both answering the
        // player's UUID.
        return new Player(uuid, (channel, data) -> getProxy().getPluginManager().callEvent(new PluginMessageEvent(
                ProxyStandIn.connection(net.md_5.bungee.api.connection.Server.class, uuid),
                ProxyStandIn.connection(ProxiedPlayer.class, uuid), channel, data)));
    }

    /** Prints what DSMuteFixAPI says of both players after a step. */
    private static void print(String step, Player alice, Player bob) throws Exception {
        System.out.println(step + ": alice isInput=" + callAPI("isInput", UUID.class, alice.getUniqueId())
                + ", bob isInput=" + callAPI("isInput", UUID.class, bob.getUniqueId()));
    }

    /** Starts both hosts, connects two players, fires chat stages and a server switch, then disables both parts. */
    public static void main(String[] args) throws Exception {
        // The proxy part must be enabled before the Spigot part sends anything.
        getProxy();
        Server server = new Server();
        JavaPlugin spigot = startSpigot(server);
        Player alice = connect(UUID.randomUUID());
        Player bob = connect(UUID.randomUUID());
        // Delivery is synchronous, so each print sees the result: alice true; then both true; then
        // alice false, bob true; after bob's switch both false.
        server.getPluginManager().callEvent(new ChatInteractionStageEvent(alice, StageType.START));
        print("alice START", alice, bob);
        server.getPluginManager().callEvent(new ChatInteractionStageEvent(bob, StageType.START));
        print("bob START", alice, bob);
        server.getPluginManager().callEvent(new ChatInteractionStageEvent(alice, StageType.FINISH));
        print("alice FINISH", alice, bob);
        getProxy().getPluginManager().callEvent(new ServerSwitchEvent(ProxyStandIn.connection(ProxiedPlayer.class, bob.getUniqueId()), null));
        print("bob switches server", alice, bob);
        server.getPluginManager().disablePlugin(spigot);
        getBungee().onDisable();
    }
}

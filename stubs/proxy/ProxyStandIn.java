package proxy;

import java.io.File;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.logging.Logger;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.ProxyConfig;
import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.ReconnectHandler;
import net.md_5.bungee.api.Title;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.config.ConfigurationAdapter;
import net.md_5.bungee.api.config.ServerInfo;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.PluginManager;
import net.md_5.bungee.api.scheduler.TaskScheduler;

/**
 * Stand-in for the BungeeCord proxy program, which is not served: it sets itself as the ProxyServer
 * instance and holds the real PluginManager, a logger and the registered channels. It makes the players'
 * and servers' connections; every other member throws UnsupportedOperationException.
 */
public class ProxyStandIn extends ProxyServer {

    private final Logger logger = Logger.getLogger("Proxy");
    private final PluginManager pluginManager = new PluginManager(this);
    private final Set<String> channels = new HashSet<>();

    /** Sets this stand-in as the ProxyServer instance; there is one a JVM. */
    public ProxyStandIn() {
        ProxyServer.setInstance(this);
    }

    /** Returns a connection (Server, ProxiedPlayer, PendingConnection) whose getUniqueId answers uuid; its other methods throw. */
    public static <T> T connection(Class<T> type, UUID uuid) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            // equals, hashCode and toString reach this handler too, so they throw; such a
            // connection cannot go in a hash set or be printed.
            if(method.getName().equals("getUniqueId")) return uuid;
            throw unsupported();
        }));
    }

    /** Returns the proxy's logger, the parent of the plugins' loggers. */
    public Logger getLogger() {
        return logger;
    }

    /** Returns the real PluginManager that loads the plugins and calls events. */
    public PluginManager getPluginManager() {
        return pluginManager;
    }

    /** Registers a plugin channel. */
    public void registerChannel(String channel) {
        channels.add(channel);
    }

    /** Unregisters a plugin channel. */
    public void unregisterChannel(String channel) {
        channels.remove(channel);
    }

    /** Returns the registered plugin channels. */
    public Collection<String> getChannels() {
        return channels;
    }

    /** Returns the exception thrown by each member below, which this stand-in lacks. */
    private static UnsupportedOperationException unsupported() {
        return new UnsupportedOperationException();
    }

    public String getName() { throw unsupported(); }
    public String getVersion() { throw unsupported(); }
    public String getTranslation(String name, Object... args) { throw unsupported(); }
    public Collection<ProxiedPlayer> getPlayers() { throw unsupported(); }
    public ProxiedPlayer getPlayer(String name) { throw unsupported(); }
    public ProxiedPlayer getPlayer(UUID uuid) { throw unsupported(); }
    public Map<String, ServerInfo> getServers() { throw unsupported(); }
    public ServerInfo getServerInfo(String name) { throw unsupported(); }
    public ConfigurationAdapter getConfigurationAdapter() { throw unsupported(); }
    public void setConfigurationAdapter(ConfigurationAdapter adapter) { throw unsupported(); }
    public ReconnectHandler getReconnectHandler() { throw unsupported(); }
    public void setReconnectHandler(ReconnectHandler handler) { throw unsupported(); }
    public void stop() { throw unsupported(); }
    public void stop(String reason) { throw unsupported(); }
    public String getGameVersion() { throw unsupported(); }
    public int getProtocolVersion() { throw unsupported(); }
    public ServerInfo constructServerInfo(String name, InetSocketAddress address, String motd, boolean restricted) { throw unsupported(); }
    public ServerInfo constructServerInfo(String name, SocketAddress address, String motd, boolean restricted) { throw unsupported(); }
    public CommandSender getConsole() { throw unsupported(); }
    public File getPluginsFolder() { throw unsupported(); }
    public TaskScheduler getScheduler() { throw unsupported(); }
    public int getOnlineCount() { throw unsupported(); }
    public void broadcast(String message) { throw unsupported(); }
    public void broadcast(BaseComponent... message) { throw unsupported(); }
    public void broadcast(BaseComponent message) { throw unsupported(); }
    public Collection<String> getDisabledCommands() { throw unsupported(); }
    public ProxyConfig getConfig() { throw unsupported(); }
    public Collection<ProxiedPlayer> matchPlayer(String name) { throw unsupported(); }
    public Title createTitle() { throw unsupported(); }
    public Unsafe unsafe() { throw unsupported(); }
}

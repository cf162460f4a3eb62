package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for Bukkit's PluginManager: loads a plugin from its jar by plugin.yml's main, enables and
 * disables it, registers the EventHandler methods of listeners and hands events to them.
 */
public class PluginManager {

    private final Server server;
    private final List<Map.Entry<Listener, Method>> handlers = new ArrayList<>();

    /** Makes the plugin manager of the given server. */
    public PluginManager(Server server) {
        this.server = server;
    }

    /** Loads the class that plugin.yml's main names from the jar, in a class loader of its own, and hands it the server. */
    public JavaPlugin loadPlugin(File jar) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[]{jar.toURI().toURL()}, getClass().getClassLoader());
        Map<String, Object> description;
        try(InputStream in = loader.findResource("plugin.yml").openStream()) {
            description = new Yaml().load(in);
        }
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(server, (String) description.get("name"));
        return plugin;
    }

    /** Enables a loaded plugin. */
    public void enablePlugin(JavaPlugin plugin) {
        plugin.onEnable();
    }

    /** Disables a plugin. */
    public void disablePlugin(JavaPlugin plugin) {
        plugin.onDisable();
    }

    /** Registers each EventHandler method of the listener. */
    public void registerEvents(Listener listener, JavaPlugin plugin) {
        // The plugin is ignored; Bukkit refuses one not enabled.
        for(Method method : listener.getClass().getMethods())
            if(method.isAnnotationPresent(EventHandler.class))
                handlers.add(Map.entry(listener, method));
    }

    /** Hands the event to each registered handler whose parameter type fits it. */
    public void callEvent(Event event) throws ReflectiveOperationException {
        // Handler exceptions propagate here, unlike Bukkit, which logs them and goes on.
        for(Map.Entry<Listener, Method> handler : handlers)
            if(handler.getValue().getParameterTypes()[0].isInstance(event))
                handler.getValue().invoke(handler.getKey(), event);
    }
}

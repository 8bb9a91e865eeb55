package org.bukkit.plugin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.event.Event;
import org.bukkit.event.Listener;

/** Stand-in of the server's plug-in manager: the loaded plug-ins by name, and the listeners. */
public class PluginManager {
	private final Map<String, Plugin> plugins = new LinkedHashMap<String, Plugin>();
	private final Map<Event.Type, List<Listener>> listeners = new HashMap<Event.Type, List<Listener>>();

	public void addPlugin(String name, Plugin plugin) {
		plugins.put(name, plugin);
	}

	public Plugin getPlugin(String name) {
		return plugins.get(name);
	}

	public void enablePlugins() {
		for (Map.Entry<String, Plugin> plugin : plugins.entrySet()) {
			System.out.println("Enabling " + plugin.getKey());
			plugin.getValue().onEnable();
		}
	}

	public void disablePlugins() {
		for (Map.Entry<String, Plugin> plugin : plugins.entrySet()) {
			System.out.println("Disabling " + plugin.getKey());
			plugin.getValue().onDisable();
		}
	}

	/**
	 * Priority and plugin are ignored, so listeners run in the order they were registered, whereas
	 * Bukkit orders them by priority.
	 */
	public void registerEvent(Event.Type type, Listener listener, Event.Priority priority, Plugin plugin) {
		listeners.computeIfAbsent(type, key -> new ArrayList<Listener>()).add(listener);
	}

	/** The event reaches only the listeners registered for its type. */
	public void callEvent(Event event) {
		for (Listener listener : listeners.getOrDefault(event.getType(), Collections.<Listener>emptyList())) {
			event.callOn(listener);
		}
	}
}

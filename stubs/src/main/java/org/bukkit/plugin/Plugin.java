package org.bukkit.plugin;

/** Stand-in of a server plug-in: the server enables it at start and disables it at stop. */
public interface Plugin {
	void onEnable();

	void onDisable();
}

package org.bukkit.plugin.java;

import java.io.File;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;

/** Stand-in of a plug-in loaded from a jar: the server hands it itself and its data folder. */
public abstract class JavaPlugin implements Plugin {
	private Server server;
	private File dataFolder;

	public void initialize(Server server, File dataFolder) {
		this.server = server;
		this.dataFolder = dataFolder;
	}

	public Server getServer() {
		return server;
	}

	public File getDataFolder() {
		return dataFolder;
	}

	/** The command of that name that plugin.yml declares, or null. */
	public PluginCommand getCommand(String name) {
		return server.getPluginCommand(name);
	}
}

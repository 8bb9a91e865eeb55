package com.nijikokun.bukkit.Permissions;

import org.bukkit.plugin.java.JavaPlugin;

import com.nijiko.permissions.PermissionHandler;

/** Stand-in of the Permissions plug-in, named "Permissions": it hands out its handler. */
public class Permissions extends JavaPlugin {
	private final PermissionHandler handler = new PermissionHandler();

	public PermissionHandler getHandler() {
		return handler;
	}

	@Override
	public void onEnable() {
	}

	@Override
	public void onDisable() {
	}
}

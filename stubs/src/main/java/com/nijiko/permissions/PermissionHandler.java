package com.nijiko.permissions;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.entity.Player;

/** Stand-in of the Permissions plug-in's handler: answers from the nodes granted at the console. */
public class PermissionHandler {
	private final Map<String, Set<String>> nodes = new HashMap<String, Set<String>>();

	public void grant(String player, String node) {
		nodes.computeIfAbsent(player, key -> new HashSet<String>()).add(node);
	}

	public boolean has(Player player, String node) {
		return nodes.containsKey(player.getName()) && nodes.get(player.getName()).contains(node);
	}
}

package org.bukkit.event.player;

import org.bukkit.event.Listener;

/** Stand-in of a listener for player events; a plug-in overrides what it needs. */
public class PlayerListener implements Listener {
	public void onPlayerInteract(PlayerInteractEvent event) {
	}
}

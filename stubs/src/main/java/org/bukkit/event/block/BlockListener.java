package org.bukkit.event.block;

import org.bukkit.event.Listener;

/** Stand-in of a listener for block events; a plug-in overrides what it needs. */
public class BlockListener implements Listener {
	public void onSignChange(SignChangeEvent event) {
	}

	public void onBlockBreak(BlockBreakEvent event) {
	}
}

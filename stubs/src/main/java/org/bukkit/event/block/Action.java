package org.bukkit.event.block;

/** Stand-in of the ways a player clicks a block. */
public enum Action {
	LEFT_CLICK_BLOCK, RIGHT_CLICK_BLOCK
}

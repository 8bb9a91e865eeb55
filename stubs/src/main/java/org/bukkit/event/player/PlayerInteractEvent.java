/*
 * Unlike Bukkit's event, this one carries no item or clicked face and cannot be cancelled.
 */
package org.bukkit.event.player;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;

/** Stand-in of the event of a player clicking a block. */
public class PlayerInteractEvent extends Event {
	private final Player player;
	private final Action action;
	private final Block clickedBlock;

	public PlayerInteractEvent(Player player, Action action, Block clickedBlock) {
		super(Type.PLAYER_INTERACT);
		this.player = player;
		this.action = action;
		this.clickedBlock = clickedBlock;
	}

	public Player getPlayer() {
		return player;
	}

	public Action getAction() {
		return action;
	}

	public Block getClickedBlock() {
		return clickedBlock;
	}

	@Override
	public void callOn(Listener listener) {
		((PlayerListener) listener).onPlayerInteract(this);
	}
}

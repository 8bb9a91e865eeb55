package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.event.Event;
import org.bukkit.event.Listener;

/** Stand-in of the event of a player breaking a block. */
public class BlockBreakEvent extends Event {
	private final Block block;

	public BlockBreakEvent(Block block) {
		super(Type.BLOCK_BREAK);
		this.block = block;
	}

	public Block getBlock() {
		return block;
	}

	@Override
	public void callOn(Listener listener) {
		((BlockListener) listener).onBlockBreak(this);
	}
}

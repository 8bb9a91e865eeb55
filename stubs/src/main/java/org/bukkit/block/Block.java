package org.bukkit.block;

import org.bukkit.World;

/** Stand-in of a block: its place, and the lines of the sign on it (null for no sign). */
public class Block {
	private final World world;
	private final int x;
	private final int y;
	private final int z;
	private String[] signLines;

	public Block(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public World getWorld() {
		return world;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getZ() {
		return z;
	}

	public String[] getSignLines() {
		return signLines;
	}

	public void setSignLines(String[] signLines) {
		this.signLines = signLines;
	}

	/** A copy of the block's state: changes reach the block only through Sign.update(). */
	public BlockState getState() {
		return signLines == null ? new BlockState() : new Sign(this);
	}
}

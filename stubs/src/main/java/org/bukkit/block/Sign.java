package org.bukkit.block;

/** Stand-in of a sign's state: a copy of its four lines, written back by update(). */
public class Sign extends BlockState {
	private final Block block;
	private final String[] lines;

	Sign(Block block) {
		this.block = block;
		lines = block.getSignLines().clone();
	}

	public String getLine(int index) {
		return lines[index];
	}

	public void setLine(int index, String line) {
		lines[index] = line;
	}

	public boolean update() {
		block.setSignLines(lines.clone());
		return true;
	}
}

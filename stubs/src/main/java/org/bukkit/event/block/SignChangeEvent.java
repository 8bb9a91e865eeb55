/*
 * Unlike Bukkit's SignChangeEvent, this one cannot be cancelled, so the server keeps whatever
 * lines the listeners leave.
 */
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.Listener;

/** Stand-in of the event of a player placing a sign: the sign keeps the lines it leaves. */
public class SignChangeEvent extends Event {
	private final Block block;
	private final Player player;
	private final String[] lines;

	public SignChangeEvent(Block block, Player player, String[] lines) {
		super(Type.SIGN_CHANGE);
		this.block = block;
		this.player = player;
		this.lines = lines;
	}

	public Block getBlock() {
		return block;
	}

	public Player getPlayer() {
		return player;
	}

	public String getLine(int index) {
		return lines[index];
	}

	public void setLine(int index, String line) {
		lines[index] = line;
	}

	public String[] getLines() {
		return lines;
	}

	@Override
	public void callOn(Listener listener) {
		((BlockListener) listener).onSignChange(this);
	}
}

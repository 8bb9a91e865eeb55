package me.DaldaVel.ClassSign;

import org.bukkit.World;

/**
 * Names a block's place for the keys of plugin.signSet.
 */
public class CSStringBuilder {

	// Keys are removed by this text as a prefix, so the closing mark keeps one place's text from
	// being the start of another's (z 3 and z 30).
	public String BuildString(World world, int x, int y, int z) {
		return world.getName() + "(" + x + "," + y + "," + z + ")";
	}
}

package org.bukkit.block;

/** Stand-in of a copy of a block's state; Sign is the only kind with content. */
public class BlockState {
}

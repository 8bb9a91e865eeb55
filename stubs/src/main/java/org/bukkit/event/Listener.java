package org.bukkit.event;

/** Stand-in of an event listener. */
public interface Listener {
}

package org.bukkit.command;

/** Stand-in of a server command. */
public class Command {
}

package org.bukkit;

/** Stand-in of the server's chat colours: as text, the section-sign colour code. */
public enum ChatColor {
	BLUE('9'), GREEN('a'), RED('c'), YELLOW('e');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00A7" + code;
	}
}

package org.bukkit.event;

/** Stand-in of a server event: its type picks the listeners it reaches. */
public abstract class Event {
	public enum Type {
		SIGN_CHANGE, BLOCK_BREAK, PLAYER_INTERACT
	}

	public enum Priority {
		Normal
	}

	private final Type type;

	protected Event(Type type) {
		this.type = type;
	}

	public Type getType() {
		return type;
	}

	/** Calls the method of a listener registered for this event's type. */
	public abstract void callOn(Listener listener);
}

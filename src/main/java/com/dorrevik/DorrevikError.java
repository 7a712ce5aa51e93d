/*
 * Immutable pair of an int code and a message, set once in the constructor and only read back
 * through the getters.
 */
package com.dorrevik;

/**
 * An error handed to the game's CallbackListener: the server's (or the SDK's) code and message.
 */
public class DorrevikError {
	private final int code;
	private final String message;

	public DorrevikError(int code, String message) {
		this.code = code;
		this.message = message;
	}

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}
}

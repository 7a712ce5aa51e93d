/*
 * Holds a titled message and a checked flag as a plain serializable bean. Each field is read and
 * written only through its own getter and setter, and checked starts as false.
 */
package com.dorrevik.help;

import java.io.Serializable;

public class HelpOption implements Serializable {

	private static final long serialVersionUID = -5788335892760941670L;
	private String title;
	private String message;
	private boolean checked = false;

	public final boolean getChecked() {
		return checked;
	}

	public final void setChecked(boolean checked) {
		this.checked = checked;
	}

	public final String getTitle() {
		return title;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final String getMessage() {
		return message;
	}

	public final void setMessage(String message) {
		this.message = message;
	}
}

/*
 * Holds a group title and its child list as a serializable bean. The list is stored by reference,
 * so changes made through the caller's list or through getChildren show in the group. setItems and
 * setChildren write the same field.
 */
package com.dorrevik.help;

import java.io.Serializable;
import java.util.ArrayList;

public final class HelpGroup implements Serializable{
	
	private static final long serialVersionUID = -5265051942559322309L;

	private String title;

	private ArrayList children;
	
	public final String getTitle() {
		return title;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final ArrayList getChildren() {
		return children;
	}

	public final void setChildren(ArrayList children) {
		this.children = children;
	}

	/**
	 * @param items the items to set
	 */
	public final void setItems(ArrayList<HelpItem> items) {
		this.children = items;
	}


}

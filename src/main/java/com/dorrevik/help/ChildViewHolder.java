/*
 * Holder whose package-private view fields are assigned after construction; only the adapter
 * reference is fixed.
 */
package com.dorrevik.help;

import android.view.View;
import android.widget.TextView;

/**
 * The views of one help row: its title bar and the content it opens.
 */
final class ChildViewHolder {
	final HelpExpandableAdapter adapter;
	View titleLayer;
	TextView title;
	TextView content;

	ChildViewHolder(HelpExpandableAdapter adapter) {
		this.adapter = adapter;
	}
}

/*
 * Holder whose package-private view fields are assigned after construction; only the adapter
 * reference is fixed.
 */
package com.dorrevik.help;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one help group header: its title and the open/closed indicator.
 */
final class GroupViewHolder {
	final HelpExpandableAdapter adapter;
	TextView title;
	ImageView indicator;

	GroupViewHolder(HelpExpandableAdapter adapter) {
		this.adapter = adapter;
	}
}

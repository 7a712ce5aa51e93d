/*
 * Binds the group list to an expandable list. Groups become header rows with an up or down
 * indicator, and options become rows with a title bar and a message. Each option's checked flag
 * decides whether its message is shown. The two click listeners created on every child bind flip
 * both the view and that flag, so recycled rows redraw in the right state. The listeners reach the
 * groups list through the package-visible field and look options up by position.
 */
package com.dorrevik.help;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrevik.util.R;

import java.util.ArrayList;

public class HelpExpandableAdapter extends BaseExpandableListAdapter {
	@SuppressWarnings("unused")
	private static final String TAG = HelpExpandableAdapter.class
			.getSimpleName();

	public HelpExpandableAdapter(Context context, ArrayList groups) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.groups = groups;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return ((HelpGroup) groups.get(groupPosition)).getChildren().get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are the positions themselves, so they stay stable only while the list is not changed
		// or reordered.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		if (groups == null) {
			return null;
		}

		String title = ((HelpOption) ((HelpGroup) groups.get(groupPosition)).getChildren()
				.get(childPosition)).getTitle();
		String content = ((HelpOption) ((HelpGroup) groups.get(groupPosition)).getChildren()
				.get(childPosition)).getMessage();

		ChildViewHolder holder = null;
		// A new row inflates the layout and caches its three views in a holder stored as the
		// view's tag. A recycled row reuses that holder, so every view state below must be set
		// again on each bind.
		if (convertView == null) {
			holder = new ChildViewHolder(this);

			convertView = inflater.inflate(
					R.layout.dcn_recharge_help_second_title_item, null);

			holder.titleLayer = convertView.findViewById(R.id.dcn_title_layer);
			holder.title = (TextView) convertView.findViewById(R.id.dcn_title);
			holder.content = (TextView) convertView
					.findViewById(R.id.dcn_content);

			convertView.setTag(holder);
		} else {
			holder = (ChildViewHolder) convertView.getTag();
		}

		holder.title.setText(title);
		// Only the message goes through toHalfWidth, and a null message would throw there.
		holder.content.setText(toHalfWidth(content));

		if (((HelpOption) ((HelpGroup) groups.get(groupPosition)).getChildren()
				.get(childPosition)).getChecked()) {
			holder.content.setVisibility(View.VISIBLE);
		} else {
			holder.content.setVisibility(View.GONE);
		}

		if (TextUtils.isEmpty(title)) {
			holder.titleLayer.setVisibility(View.GONE);
		} else {
			holder.titleLayer.setVisibility(View.VISIBLE);
		}

		// Both listeners are replaced on every bind, because a recycled row may now show a
		// different option and the old listeners would toggle the wrong position.
		holder.titleLayer.setOnClickListener(new ChildClickListener(this,
				holder, groupPosition, childPosition));
		holder.content.setOnClickListener(new ToggleClickListener(this,
				holder, groupPosition, childPosition));

		return convertView;
	}


	@Override
	public int getChildrenCount(int groupPosition) {
		return ((HelpGroup) groups.get(groupPosition)).getChildren().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {

		if (groups == null) {
			return null;
		}

		GroupViewHolder holder = null;
		if (convertView == null) {
			holder = new GroupViewHolder(this);

			convertView = inflater.inflate(
					R.layout.dcn_recharge_help_first_title_item, null);

			holder.title = (TextView) convertView.findViewById(R.id.dcn_title);
			holder.indicator = (ImageView) convertView
					.findViewById(R.id.dcn_indicator);

			convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder) convertView.getTag();
		}

		String title = ((HelpGroup) groups.get(groupPosition)).getTitle();
		holder.title.setText(title);

		if (isExpanded) {
			holder.indicator.setBackgroundResource(R.drawable.dcn_img_chapter_up_normal);
		} else {
			holder.indicator
					.setBackgroundResource(R.drawable.dcn_img_chapter_down_normal);
		}

		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	ArrayList groups;

	private Context context;

	private LayoutInflater inflater;

	/**
	 * Turns each char 12288 into an ASCII space, and shifts each char from 65281 to 65374 down by
	 * 65248 into 33 to 126, the printable ASCII range; for example, 65311 becomes 63, '?'. Other
	 * chars are kept, and a null str throws.
	 */
	private static String toHalfWidth(String str) {

		char[] cc = str.toCharArray();
		for (int i = 0; i < cc.length; i++) {
			if (cc[i] == 12288) {
				cc[i] = ' ';
			} else if (cc[i] > 65280 && cc[i] < 65375) {
				cc[i] = (char) (cc[i] - 65248);
			}
		}

		return new String(cc);
	}

}

/*
 * Handles a tap on a help option's title row. It flips the option's message between shown and
 * hidden and writes the same state into the option's checked flag, so the adapter restores it when
 * it rebinds a recycled row. The adapter creates a new instance on every bind, holding that bind's
 * holder and positions.
 */
package com.dorrevik.help;

import android.view.View;
import android.view.View.OnClickListener;

final class ChildClickListener implements OnClickListener {

    private final ChildViewHolder holder;
    /**
     * 组的位置
     */
    private final int groupPosition;
    /**
     * 子项的位置
     */
    private final int childPosition;

    final HelpExpandableAdapter adapter;
    
    ChildClickListener(HelpExpandableAdapter adapter,
            ChildViewHolder holder, int groupPosition, int childPosition) {
        this.adapter = adapter;
        this.holder = holder;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }

    @Override
    public final void onClick(View v) {
        // The view's current visibility, not the stored flag, decides which way the toggle goes.
        if (holder.content.getVisibility() == View.VISIBLE) {
            holder.content.setVisibility(View.GONE);
            ((HelpOption) ((HelpGroup) adapter.groups.get(groupPosition)).getChildren().get(childPosition)).setChecked(false);
        } else {
            holder.content.setVisibility(View.VISIBLE);
            ((HelpOption) ((HelpGroup) adapter.groups.get(groupPosition)).getChildren().get(childPosition)).setChecked(true);
        }
    }

}

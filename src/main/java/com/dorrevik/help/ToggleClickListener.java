/*
 * Handles a tap on an option's message text. Like the title-row listener, it flips the message
 * between shown and hidden and stores that state in the option's checked flag. Taps are ignored
 * while the title row is hidden, so untitled options, which the adapter shows as plain paragraphs,
 * cannot be collapsed.
 */
package com.dorrevik.help;

import android.view.View;
import android.view.View.OnClickListener;

final class ToggleClickListener implements OnClickListener {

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
    
    ToggleClickListener(HelpExpandableAdapter adapter,
            ChildViewHolder holder, int groupPosition, int childPosition) {
        this.adapter = adapter;
        this.holder = holder;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }

    @Override
    public final void onClick(View v) {
        if(holder.titleLayer.getVisibility() == View.GONE){
            return;
        }
        // The direction comes from the current visibility, and the flag is kept equal to it so
        // that rebinding gives the same result.
        if (holder.content.getVisibility() == View.VISIBLE) {
            holder.content.setVisibility(View.GONE);
            ((HelpOption) ((HelpGroup) adapter.groups.get(groupPosition)).getChildren().get(childPosition)).setChecked(false);
        } else {
            holder.content.setVisibility(View.VISIBLE);
            ((HelpOption) ((HelpGroup) adapter.groups.get(groupPosition)).getChildren().get(childPosition)).setChecked(true);
        }
    }

}

/*
 * Dialog that lists help categories in an expandable list, with a back button that closes it. The
 * constructor inflates the layout and strips the list's dividers, selector, fading edge and group
 * indicator. It then fills the list with the categories from HelpContentFactory through a new
 * HelpExpandableAdapter. setupList and resetList rebuild the same list with fresh categories and a
 * new adapter.
 */
package com.dorrevik.member.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.dorrevik.CallbackListener;
import com.dorrevik.help.HelpContentFactory;
import com.dorrevik.help.HelpExpandableAdapter;
import com.dorrevik.help.HelpGroup;
import com.dorrevik.to.UserTO;
import com.dorrevik.util.R;

import java.util.ArrayList;

public final class RechargeHelpDialog extends Dialog
  implements View.OnClickListener
{
  private View view;
  private Context context;
  private LayoutInflater inflater;
  private LinearLayout backButton;
  private ExpandableListView helpList;
  private HelpExpandableAdapter adapter;
  private ArrayList<HelpGroup> helpItems;
  private UserTO info;
  private CallbackListener listener;
  private Handler handler;

  public RechargeHelpDialog(Context context, int themeResId)
  {
    super(context, themeResId);
    this.context = context;
    this.inflater = LayoutInflater.from(this.context);
    this.view = this.inflater.inflate(R.layout.dcn_recharge_help, null);
    setContentView(this.view);

    this.backButton = ((LinearLayout)this.view.findViewById(R.id.dcn_recharge_help_back));
    this.backButton.setOnClickListener(this);
    this.helpList = ((ExpandableListView)this.view.findViewById(R.id.expandableListView));
    // Color 0 is fully transparent, so the cache hint, divider and selector draw nothing, and a
    // null group indicator hides the expand arrow.
    this.helpList.setCacheColorHint(0);
    this.helpList.setDivider(new ColorDrawable(0));
    this.helpList.setVerticalFadingEdgeEnabled(false);
    this.helpList.setSelector(new ColorDrawable(0));
    this.helpList.setGroupIndicator(null);

    this.helpItems = HelpContentFactory.createCategories();
    this.adapter = new HelpExpandableAdapter(this.context, this.helpItems);
    this.helpList.setAdapter(this.adapter);

    this.adapter.notifyDataSetChanged();
  }

  public final void onClick(View v) {
    int id = v.getId();
    // Only the back button has this listener, so any other ID is ignored.
    if (id == R.id.dcn_recharge_help_back)
      dismiss();
  }

  /**
   * Builds a new adapter from fresh categories and opens the first group, so it expects at least
   * one category.
   */
  private void setupList()
  {
    this.helpItems = HelpContentFactory.createCategories();
    this.adapter = new HelpExpandableAdapter(this.context, this.helpItems);
    this.helpList.setCacheColorHint(0);
    this.helpList.setDivider(new ColorDrawable(0));
    this.helpList.setVerticalFadingEdgeEnabled(false);
    this.helpList.setSelector(new ColorDrawable(0));
    this.helpList.setGroupIndicator(null);
    this.helpList.setAdapter(this.adapter);
    this.helpList.expandGroup(0);
  }

  /**
   * Repeats the constructor's list setup, replacing the earlier categories and adapter with new
   * ones.
   */
  private void resetList() {
    this.helpList.setCacheColorHint(0);
    this.helpList.setDivider(new ColorDrawable(0));
    this.helpList.setVerticalFadingEdgeEnabled(false);
    this.helpList.setSelector(new ColorDrawable(0));
    this.helpList.setGroupIndicator(null);
    this.helpItems = HelpContentFactory.createCategories();
    this.adapter = new HelpExpandableAdapter(this.context, this.helpItems);
    this.helpList.setAdapter(this.adapter);
    this.adapter.notifyDataSetChanged();
  }
}

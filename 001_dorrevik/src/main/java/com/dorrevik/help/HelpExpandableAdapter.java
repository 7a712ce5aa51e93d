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

/**
 * Reads groups and each group's items in place. Count and lookup methods assume both are non-null,
 * and the null check exists only in the view methods.
 */
public class HelpExpandableAdapter extends BaseExpandableListAdapter {
  private static final String TAG = HelpExpandableAdapter.class.getSimpleName();
  private Context context;
  ArrayList<HelpGroup> groups;
  private LayoutInflater inflater;

  public HelpExpandableAdapter(Context context, ArrayList<HelpGroup> groups) {
    super();
    this.context = context;
    inflater = LayoutInflater.from(this.context);
    this.groups = groups;
  }

  @Override
  public Object getChild(int groupPosition, int childPosition) {
    return groups.get(groupPosition).getItems().get(childPosition);
  }

  @Override
  public long getChildId(int groupPosition, int childPosition) {
    // hasStableIds returns true. These position-based ids stay tied to an entry only while the
    // lists are not reordered or edited.
    return childPosition;
  }

  @Override
  public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
      View convertView, ViewGroup parent) {
    if(groups == null) {
      return null;
    }
    final String title = ((HelpItem) groups.get(groupPosition).getItems()
        .get(childPosition)).getQuestion();
    final String content = ((HelpItem) groups.get(groupPosition).getItems()
        .get(childPosition)).getAnswer();

    final ChildViewHolder holder;
    if (convertView == null) {
      holder = new ChildViewHolder();
      convertView = inflater.inflate(R.layout.dcn_recharge_help_second_title_item, null);
      holder.titleLayer = convertView.findViewById(R.id.dcn_title_layer);
      holder.title = (TextView)convertView.findViewById(R.id.dcn_title);
      holder.content = (TextView)convertView.findViewById(R.id.dcn_content);

      // The tag carries the holder, so later binds of a recycled view skip the lookups. The cast
      // in the else branch needs every reused view to come from this method.
      convertView.setTag(holder);
    } else {
      holder = (ChildViewHolder)convertView.getTag();
    }

    holder.title.setText(title);
    // A null answer throws inside toHalfWidth, and an empty one shows as blank.
    holder.content.setText(toHalfWidth(content));

    // Both branches set visibility because a recycled view keeps the state of the row it last
    // showed.
    if (((HelpItem) groups.get(groupPosition).getItems().get(childPosition))
        .isExpanded()){
      holder.content.setVisibility(View.VISIBLE);
    } else {
      holder.content.setVisibility(View.GONE);
    }
    // An empty question hides the title row and leaves only the answer. Such items need expanded
    // set, or the row shows nothing.
    if(TextUtils.isEmpty(title)) {
      holder.titleLayer.setVisibility(View.GONE);
    } else {
      holder.titleLayer.setVisibility(View.VISIBLE);
    }
    
    // New listeners are made on every bind so a recycled view carries this row's positions, not
    // those of its former row.
    holder.titleLayer.setOnClickListener(new TitleClickListener(holder, groupPosition, childPosition));
    holder.content.setOnClickListener(new ContentClickListener(holder, groupPosition, childPosition));

    return convertView;
  }


  @Override
  public int getChildrenCount(int groupPosition) {
    return groups.get(groupPosition).getItems().size();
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
  public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
      ViewGroup parent) {
    if(groups == null) {
      return null;
    }
    GroupViewHolder holder;

    if (convertView == null) {
      holder = new GroupViewHolder();
      convertView = inflater.inflate(R.layout.dcn_recharge_help_first_title_item, null);

      holder.title = (TextView)convertView.findViewById(R.id.dcn_title);
      holder.indicator = (ImageView)convertView.findViewById(R.id.dcn_indicator);
      convertView.setTag(holder);

    } else {
      holder = (GroupViewHolder) convertView.getTag();
    }

    final String title = groups.get(groupPosition).getTitle();
    holder.title.setText(title);

    if(isExpanded) {
      holder.indicator.setBackgroundResource(R.drawable.dcn_img_chapter_up_normal);
    } else {
      holder.indicator.setBackgroundResource(R.drawable.dcn_img_chapter_down_normal);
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

  // Converts full-width characters (ideographic space and U+FF01..U+FF5E) to their ASCII forms.
  private static String toHalfWidth(String input) {
    String ret = "";
    char c[] = input.toCharArray();
    for (int i = 0; i < c.length; i++) {
      if ((c[i] == '　')) {
        c[i] = ' ';
      } else if (c[i] > 65280 && c[i] < 65375) {
        c[i] = (char) (c[i] - 65248);
      }
    }
    ret = new String(c);
    return ret;
  }
}

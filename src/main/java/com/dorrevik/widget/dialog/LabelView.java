/*
 * Builds a fixed-size banner row: a RelativeLayout with a background holds a logo view at its left
 * and, to the logo's right, a single-line white label showing the constructor's text. The label is
 * placed by RelativeLayout rules keyed on the logo's id, and all sizes come from Util.getInt
 * applied to fixed values.
 */
package com.dorrevik.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrevik.util.R;
import com.dorrevik.util.Util;

public final class LabelView extends LinearLayout {

  public LabelView(Context context, String label) {
    super(context);
    RelativeLayout root = new RelativeLayout(context);
    int w = Util.getInt(context, 432);
    int h = Util.getInt(context, 64);
    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(w, h);
    root.setLayoutParams(lp);
    root.setBackgroundResource(R.drawable.dcn_logind_bg);
    addView(root);
    // Centers the children vertically within the banner's height.
    root.setGravity(Gravity.CENTER_VERTICAL);

    View logoView = new View(context);
    logoView.setId(1001);
    int logoWidth = Util.getInt(context, 106);
    int logoHeight = Util.getInt(context, 30);
    RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(logoWidth, logoHeight);
    // Uses half the banner's vertical slack as the left gap, so the logo sits as far from the left
    // edge as from the top and bottom; with sizes 64 and 30 the gap is 17.
    rp.leftMargin = (h - logoHeight) / 2;
    logoView.setLayoutParams(rp);
    logoView.setBackgroundResource(R.drawable.dcn_logind);
    root.addView(logoView);

    TextView labelView = new TextView(context);
    RelativeLayout.LayoutParams labelLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    // Both rules refer to id 1001, which is set on the logo above; the two must stay equal.
    labelLp.addRule(RelativeLayout.RIGHT_OF, 1001);
    labelLp.addRule(RelativeLayout.ALIGN_BOTTOM, 1001);
    labelLp.leftMargin = rp.leftMargin;
    // A negative margin lets the label's bottom drop slightly below the logo's bottom edge.
    labelLp.bottomMargin = Util.getInt(context, -4);
    labelView.setLayoutParams(labelLp);
    labelView.setText(label);
    labelView.setTextSize(Util.getTextSize(context, 20));
    labelView.setTextColor(Color.WHITE);
    labelView.setSingleLine();
    labelView.setEllipsize(TextUtils.TruncateAt.END);
    labelView.setGravity(Gravity.BOTTOM);
    root.addView(labelView);
  }
}

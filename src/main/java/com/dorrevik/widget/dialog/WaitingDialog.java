/*
 * Shows a cancelable waiting dialog: a fixed-size panel with a background is centered in a
 * full-size layout and holds an inflated progress view at its left and a single-line white message
 * filling the rest. Touches outside do not close it, but cancel, such as the back key, does.
 * setMessage is the only public way to change the text after construction.
 */
package com.dorrevik.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrevik.util.R;
import com.dorrevik.util.Util;

public final class WaitingDialog extends Dialog {
	private Context context;
	private TextView messageView;
	private RelativeLayout container;

	public WaitingDialog(Context context) {
		super(context, R.style.dcn_dialog_waiting);
		this.context = context;
		setCanceledOnTouchOutside(false);
		setCancelable(true);
		RelativeLayout root = new RelativeLayout(context);
		setContentView(root);

		// This full-size layout with center gravity is what centers the panel on the screen.
		RelativeLayout gravityView = new RelativeLayout(context);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		gravityView.setLayoutParams(lp);
		gravityView.setGravity(Gravity.CENTER);
		root.addView(gravityView);

		int w = Util.getInt(context, 310);
		int h = Util.getInt(context, 70);
		container = new RelativeLayout(context);
		lp = new RelativeLayout.LayoutParams(w, h);
		container.setLayoutParams(lp);
		container.setBackgroundResource(R.drawable.dcn_bg_dialog);
		gravityView.addView(container);

		int padding = Util.getInt(context, 20);
		int pbSize = Util.getInt(context, 30);
		// Inflated with no parent, so the params set below decide its size and place.
		final View loadView = LayoutInflater.from(context).inflate(R.layout.dcn_layout_progress, null);
		loadView.setId(1001);
		RelativeLayout.LayoutParams pblp = new RelativeLayout.LayoutParams(pbSize, pbSize);
		pblp.addRule(RelativeLayout.CENTER_VERTICAL);
		pblp.leftMargin = padding;
		loadView.setLayoutParams(pblp);
		container.addView(loadView);

		messageView = new TextView(context);
		messageView.setTextSize(Util.getTextSize(context, 20));
		messageView.setTextColor(Color.WHITE);
		messageView.setSingleLine();
		messageView.setEllipsize(TextUtils.TruncateAt.END);
		pblp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		pblp.addRule(RelativeLayout.CENTER_VERTICAL);
		pblp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		// Anchoring to both the progress view and the parent's right edge makes the text span the
		// space between them, so long text is cut with an ellipsis.
		pblp.addRule(RelativeLayout.RIGHT_OF, 1001);
		messageView.setLayoutParams(pblp);
		container.addView(messageView);
	}

	private void resizeContainer() {
		// resize container
		int w = Util.getInt(context, 310 + 10);
		int h = Util.getInt(context, 70);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(w, h);
		container.setLayoutParams(lp);
	}

	public final void setMessage(String msg) {
		// Null or empty input keeps the previous text; otherwise four spaces pad each side.
		if (TextUtils.isEmpty(msg)) return;
		messageView.setText("    " + msg + "    ");
	}
}

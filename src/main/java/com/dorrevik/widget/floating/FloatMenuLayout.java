/*
 * A RelativeLayout that, after its own drawing, paints four divider segments forming a cross
 * around a middle gap sized to the center background drawable's intrinsic size. Horizontal
 * segments are centered vertically at the divider's intrinsic height, and vertical ones are
 * centered horizontally at its intrinsic width.
 */
package com.dorrevik.widget.floating;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.dorrevik.util.R;

public class FloatMenuLayout extends RelativeLayout {

	public FloatMenuLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public FloatMenuLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private FloatMenuLayout(Context context) {
		super(context);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Drawable centerDrawble = getResources().getDrawable(R.drawable.dcn_float_menu_center_bg);
		int centerWidth = centerDrawble.getIntrinsicWidth();
		int centerHeight = centerDrawble.getIntrinsicHeight();
		Drawable vertivalDrawable = getResources().getDrawable(R.drawable.dcn_float_menu_vertical_divider);
		int vWidth = vertivalDrawable.getIntrinsicWidth();
		int vHeight = vertivalDrawable.getIntrinsicHeight();
		Drawable horiDrawable = getResources().getDrawable(R.drawable.dcn_float_menu_horizontal_divider);
		int hWidth = horiDrawable.getIntrinsicWidth();
		int hHeight = horiDrawable.getIntrinsicHeight();

		//left
		horiDrawable.setBounds(hWidth, (getHeight() - hHeight) / 2, (getWidth() - centerWidth) / 2, (getHeight() + hHeight) / 2);
		horiDrawable.draw(canvas);
		// right
		horiDrawable.setBounds((getWidth() + centerWidth) / 2, (getHeight() - hHeight) / 2, getWidth() - hWidth, (getHeight() + hHeight) / 2);
		horiDrawable.draw(canvas);
		// top
		vertivalDrawable.setBounds((getWidth() - vWidth) / 2, 0, (getWidth() + vWidth) / 2, (getHeight() - centerHeight) / 2);
		vertivalDrawable.draw(canvas);
		// bottom
		vertivalDrawable.setBounds((getWidth() - vWidth) / 2, (getHeight() + centerHeight) / 2, (getWidth() + vWidth) / 2, getHeight() - vHeight - 2);
		vertivalDrawable.draw(canvas);
	}
}

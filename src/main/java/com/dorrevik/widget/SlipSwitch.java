package com.dorrevik.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dorrevik.util.R;

public class SlipSwitch extends View implements View.OnTouchListener {
	private Drawable onDrawable;
	private Drawable offDrawable;
	private Drawable thumbDrawable;

	private int width;
	private int height;
	private int thumbWidth;
	private int thumbHeight;
	private Rect thumbOnRect;
	private Rect thumbOffRect;
	private Context context;

	private boolean dragging = false;
	private long touchTime = 0;
	private boolean checked = false;
	private float touchX;
	private SlipSwitchListener listener;

	/**
	 * This constructor leaves context null.
	 */
	private SlipSwitch(Context ctx) {
		super(ctx);

		init();
	}

	/**
	 * Instantiates a new slide switch.
	 * 
	 * @param ctx
	 *            the ctx
	 * @param attrs
	 *            the attrs
	 * @param defStyle
	 *            the default style
	 */
	public SlipSwitch(Context ctx, AttributeSet attrs, int defStyle) {
		super(ctx, attrs, defStyle);

		this.context = ctx;
		init();
	}

	/**
	 * Instantiates a new slide switch.
	 * 
	 * @param ctx
	 *            the ctx
	 * @param attrs
	 *            the attrs
	 */
	public SlipSwitch(Context ctx, AttributeSet attrs) {
		super(ctx, attrs);

		this.context = ctx;
		init();
	}

	/**
	 * Track size comes from the off drawable. The on drawable is stretched to the same bounds.
	 */
	private void init() {
		onDrawable = getResources().getDrawable(R.drawable.dcn_slipswitch_on);
		offDrawable = getResources().getDrawable(R.drawable.dcn_slipswitch_off);
		thumbDrawable = getResources().getDrawable(R.drawable.dcn_slipswitch_btn);

		width = offDrawable.getIntrinsicWidth();
		height = offDrawable.getIntrinsicHeight();
		thumbWidth = thumbDrawable.getIntrinsicWidth();
		thumbHeight = thumbDrawable.getIntrinsicHeight();

		// the thumnail rectangle for on-off drawable
		thumbOnRect = new Rect(width - thumbWidth, 0, width, thumbHeight);
		thumbOffRect = new Rect(0, 0, thumbWidth, thumbHeight);

		setOnTouchListener(this);
	}

	/**
	 * Sets 3 drawables for slide switch.
	 * 
	 * @param onDrawableId
	 *            the on drawable id
	 * @param offDrawableId
	 *            the off drawable id
	 * @param thumbDraableId
	 *            the thumb drable id
	 */
	private void setDrawables(int onDrawableId, int offDrawableId, int thumbDraableId) {
		onDrawable = getResources().getDrawable(onDrawableId);
		offDrawable = getResources().getDrawable(offDrawableId);
		thumbDrawable = getResources().getDrawable(thumbDraableId);

		width = offDrawable.getIntrinsicWidth();
		height = offDrawable.getIntrinsicHeight();
		thumbWidth = thumbDrawable.getIntrinsicWidth();
		thumbHeight = thumbDrawable.getIntrinsicHeight();

		// the thumnail rectangle for on-off drawable
		thumbOnRect = new Rect(width - thumbWidth, 0, width, thumbHeight);
		thumbOffRect = new Rect(0, 0, thumbWidth, thumbHeight);
	}

	/**
	 * Sets status for slip switch.
	 * 
	 * @param checked
	 *            the new checked
	 */
	private void setChecked(boolean checked) {
		// Redraws without notifying the listener, unlike toggle().
		this.checked = checked;
		invalidate();
	}

	/**
	 * Checks if is checked.
	 * 
	 * @return true, if is checked
	 */
	private boolean isChecked() {
		return this.checked;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		float left;

		if (dragging) {
			// While dragging, the background follows the finger's half of the track, not the
			// stored state.
			if (touchX < width / 2) {
				offDrawable.setBounds(0, 0, width, height);
				offDrawable.draw(canvas);
			} else {
				onDrawable.setBounds(0, 0, width, height);
				onDrawable.draw(canvas);
			}

			// Only the right overflow is handled here. The clamp below covers both sides.
			if (touchX > width) {
				left = width - thumbWidth;
			} else {
				left = touchX - thumbWidth / 2;
			}
		} else { // rest status:
			if (checked) {
				left = thumbOnRect.left;

				onDrawable.setBounds(0, 0, width, height);
				onDrawable.draw(canvas);
			} else {
				left = thumbOffRect.left;

				offDrawable.setBounds(0, 0, width, height);
				offDrawable.draw(canvas);
			}
		}
		
		// Keeps the thumb inside the track, from 0 to width - thumbWidth.
		if (left < 0) {
			left = 0;
		} else if (left > width - thumbWidth) {
			left = width - thumbWidth;
		}

		// draw the sliding thumnail
		thumbDrawable.setBounds((int) left, 0, (int) left + thumbWidth, thumbHeight);
		thumbDrawable.draw(canvas);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// specify the view size
		setMeasuredDimension(width, height);
	}

	public boolean onTouch(View v, MotionEvent event) {
		// don't handle presses outside width & height
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// Only presses past the right or bottom edge are refused. Refusing ACTION_DOWN means
			// this gesture sends no further events here.
			if (event.getX() > width || event.getY() > height) {
				return false;
			}
		}

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			dragging = true;
			touchTime = System.currentTimeMillis();
			touchX = event.getX();
			break;

		case MotionEvent.ACTION_MOVE:
			touchX = event.getX();
			break;

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragging = false;

			// A release within 300 ms of the press counts as a tap and toggles regardless of
			// position. A longer press sets the state from the release position.
			if (System.currentTimeMillis() - touchTime < 300) { // click
				toggle();
			} else { // drag
				boolean lastStatus = checked;
				if (event.getX() >= width / 2) {
					checked = true;
				} else {
					checked = false;
				}

				// The listener fires only when the drag changed the state.
				if (listener != null && lastStatus != checked) {
					listener.onSwitchChanged(this, checked);
					invalidate();
					return true;
				}
			}
			break;
		default:
			break;
		}

		invalidate();
		return true;
	}

	/**
	 * Sets the change listener.
	 * 
	 * @param listener
	 *            the new change listener
	 */
	public final void setSwitchListener(SlipSwitchListener listener) {
		this.listener = listener;
	}

	private void toggle() {
		checked = !checked;

		// A tap always notifies, since the state always flips.
		if (listener != null) {
			listener.onSwitchChanged(this, checked);
		}
	}

}

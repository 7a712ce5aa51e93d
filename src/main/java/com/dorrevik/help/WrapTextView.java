/*
 * Draws text wrapped to a width of about 620 paint units. loadText takes the view's paint, and
 * wrapAll splits the text at its newlines and wraps each piece. The view height is set to 40 for
 * each produced line. onDraw then draws each newline-ended line, starting at y 20 and moving 40
 * down per line.
 */
package com.dorrevik.help;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.TextView;

public final class WrapTextView extends TextView {
	private static final int FIRST_LINE_Y = 20;
	private static final int LINE_HEIGHT = 40;

	private Paint paint;
	private int baseline = 0;
	private StringBuffer source;
	private StringBuffer wrapped = new StringBuffer();
	private int textHeight = 0;

	private WrapTextView(Context context) {
		super(context);
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int end = wrapped.indexOf("\n");
		baseline = FIRST_LINE_Y;
		String line = wrapped.toString();
		while (end != -1) {
			canvas.drawText(line.substring(0, end), 0, baseline, paint);
			line = line.substring(end + 1);
			end = line.indexOf("\n");
			baseline += LINE_HEIGHT;
		}
	}

	/**
	 * Divides the measured width by 620 to get a piece count and makes a first cut at length over
	 * count plus one. It then moves the cut one character at a time until the head crosses 620,
	 * and recurses on the rest. For example, width 1300 on 90 characters gives a count of 2 and a
	 * first cut at 30.
	 */
	private String wrapLine(String source) {
		int width = (int) paint.measureText(source);
		int length = source.length();
		int split = width / 620;
		if (split == 0) {
			textHeight += LINE_HEIGHT;
			return source;
		}
		split = length / (split + 1);
		String firstStr = source.substring(0, split);
		width = (int) paint.measureText(firstStr);
		if (width < 620) {
			while (width < 620) {
				split++;
				firstStr = source.substring(0, split);
				width = (int) paint.measureText(firstStr);
			}
			split--;
			firstStr = firstStr.substring(0, firstStr.length() - 2);
		} else {
			while (width > 620) {
				split--;
				firstStr = source.substring(0, split);
				width = (int) paint.measureText(firstStr);
			}
			firstStr = firstStr.substring(0, firstStr.length() - 1);
		}
		textHeight += LINE_HEIGHT;
		return firstStr + "\n"
				+ wrapLine(source.substring(split - 1));
	}

	private void wrapAll() {
		String[] sources = source.toString().split("\n");
		for (String sub : sources) {
			wrapped.append(wrapLine(sub));
			wrapped.append("\n");
		}
		setHeight(textHeight);
	}

	private void loadText(String text) {
		this.source = new StringBuffer(text);
		paint = getPaint();
		wrapAll();
	}
}

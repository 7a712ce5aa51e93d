/*
 * Draws the view's text one character at a time and wraps a line when the next character would
 * pass the parent's measured width minus padding and margins. Characters whose index falls in any
 * [start, end) pair in ranges are painted blue. After drawing, the view height is set from the
 * number of rows used. Size, color, padding and margins come from integer attributes in a custom
 * namespace, with the defaults given here.
 */
package com.dorrevik.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.dorrevik.util.Util;

import org.json.JSONArray;
import org.json.JSONException;

public class PlainTextView extends TextView {
	private final String attrNamespace = "rong.android.TextView";
	private Paint textPaint;
	private Paint highlightPaint;
	private String text;
	private float textSize;
	private int textColor;
	private float paddingLeft;
	private float paddingRight;
	private float paddingTop;
	private float marginLeft;
	private float marginRight;
	
	private float availableWidth;//布局单列可用宽度
	private float charSpacing = 0;//字符附加间距, 不计标点
	private float lineSpacing = 1.3f;//>1放大  <1缩小 1默认
	private JSONArray ranges;
	
	public PlainTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		text = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "text");
		// Each attribute is read as an int and widened to float; when it is absent, the default
		// shown is used.
		textSize = attrs.getAttributeIntValue(attrNamespace, "textSize", Util.sp2px(context, 16));
		textColor = attrs.getAttributeIntValue(attrNamespace, "textColor", 0xff686868);
		paddingLeft = attrs.getAttributeIntValue(attrNamespace, "paddingLeft", 15);
		paddingRight = attrs.getAttributeIntValue(attrNamespace, "paddingRight", 15);
		paddingTop = attrs.getAttributeIntValue(attrNamespace, "paddingTop", 15);
		marginLeft = attrs.getAttributeIntValue(attrNamespace, "marginLeft", 0);
		marginRight = attrs.getAttributeIntValue(attrNamespace, "marginRight", 0);
		
		textPaint = new Paint();
		textPaint.setTextSize(textSize);
		textPaint.setColor(textColor);
		textPaint.setAntiAlias(true);
		
		highlightPaint = new Paint();
		highlightPaint.setAntiAlias(true);
		highlightPaint.setTextSize(textSize);
		highlightPaint.setColor(Color.BLUE);
	}
	
	private PlainTextView(Context context, float fontSize, int fontColor,float paddingLeft, float paddingRight, float marginLeft, float marginRight) {
		super(context);

		this.textSize = fontSize;
		this.textColor = fontColor;
		this.paddingLeft = paddingLeft;
		this.paddingRight = paddingRight;
		this.marginLeft = marginLeft;
		this.marginRight = marginRight;
		
		textPaint = new Paint();
		textPaint.setTextSize(fontSize);
		textPaint.setColor(fontColor);
		textPaint.setAntiAlias(true);
		
		highlightPaint = new Paint();
		highlightPaint.setAntiAlias(true);
		highlightPaint.setTextSize(fontSize);
		highlightPaint.setColor(Color.BLUE);
	}
	
	private JSONArray getRanges() {
		return ranges;
	}

	private void setRanges(JSONArray ranges) {
		this.ranges = ranges;
	}
	
	/**
	 * Each entry of ranges is a two-int array with an exclusive end, so [3,6] highlights indices
	 * 3, 4 and 5. A malformed entry ends the scan and reports no highlight.
	 */
	private boolean isInRange(int index) {
		if (ranges == null) {
			return false;
		}
		try {
			for (int i = 0; i < ranges.length(); i++) {
				JSONArray a = ranges.getJSONArray(i);
				int start = a.getInt(0);
				int end = a.getInt(1)-1;
				if (index >= start && index <= end) {
					return true;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * super.onDraw is not called, so TextView's own text rendering never appears; only the glyphs
	 * drawn here show.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		//可用宽度为父布局宽度减去内外边距
		availableWidth = ((View)this.getParent()).getMeasuredWidth() -paddingLeft -paddingRight -marginLeft -marginRight;
		int row = 0;
		float column = 0;
		text = this.getText().toString();
		if (text == null) {
			return;
		}
		char[] chars = text.toCharArray();
		for (int i=0; i < chars.length; i++) {
			// A newline is measured but never drawn; it only starts a new row at column 0.
			float cw = textPaint.measureText(chars, i, 1);

			if (chars[i] == '\n') {
				row++;
				column = 0;
				continue;
			}
			//判断宽度是否足够
			if ((availableWidth - column) < cw) {
				// With availableWidth 100, column 95 and cw 10, the character moves to the start
				// of the next row.
				row++;
				column = 0;
			}
			//判断是否高亮显示
			boolean highlight = isInRange(i);
			if (highlight) {
				// The baseline is (row+1)*textSize*lineSpacing, so with textSize 16 row 0 sits at
				// 20.8 and row 1 at 41.6.
				canvas.drawText(chars, i, 1, paddingLeft+column, (row+1)*textSize*lineSpacing, highlightPaint);
			} else {
				canvas.drawText(chars, i, 1, paddingLeft+column, (row+1)*textSize*lineSpacing, textPaint);
			}
			//非ASCII且非中文标点的字符后加上附加间距
			if (chars[i] > 0x7f && chars[i] != '\u3001' && chars[i] != '\uff0c' && chars[i] != '\u3002' && chars[i] != '\uff1a' && chars[i] != '\uff01') {
				// Extra charSpacing follows only non-ASCII characters other than the five listed
				// punctuation marks; at the default 0 both branches advance alike.
				column += cw + charSpacing;
			} else {
				column += cw;
			}
		}
		// textSize is truncated before scaling and 10 pixels are added, so three rows at size 16
		// give (int)(3*16*1.3+10), which is 72.
		int height = (int) ((row+1) * (int)textSize * lineSpacing + 10f);
		// Set only when it changes: setHeight asks for a new layout and draw.
		if (getMinHeight() != height) {
			this.setHeight(height);
		}
	}

	private float getCharSpacing() {
		return charSpacing;
	}

	private void setCharSpacing(float charSpacing) {
		this.charSpacing = charSpacing;
	}

	private float getLineSpacing() {
		return lineSpacing;
	}

	private void setLineSpacing(float lineSpacing) {
		this.lineSpacing = lineSpacing;
	}

	private float getFontSize() {
		return textSize;
	}

	private void setFontSize(float fontSize) {
		// Both paints get the new size, so measuring and drawing stay in step.
		this.textSize = fontSize;
		textPaint.setTextSize(fontSize);
		highlightPaint.setTextSize(fontSize);
	}
}

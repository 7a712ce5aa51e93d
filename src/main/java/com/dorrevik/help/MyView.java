/*
 * Paints its text in red over a white background, wrapping it into lines no wider than the view
 * width minus a margin. On every draw, onDraw splits the text with splitTextToLines. It then draws
 * each line one text height plus the font leading below the previous one.
 */
package com.dorrevik.help;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.dorrevik.util.Util;

public class MyView extends View {

    private Paint paint = new Paint();
    private String text = "";

    private MyView(Context context, String text) {
        super(context);
        this.text = text;
    }

    public MyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    private void initPaint() {
        paint.setAntiAlias(true);
        paint.setColor(Color.RED);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(getDefaultTextSize());
    }
    
    private float getDefaultTextSize() {
        Context context = getContext();
        Resources res;
        if (context == null) {
            res = Resources.getSystem();
        } else {
            res = context.getResources();
        }
        // Converts 15 dp to pixels with the display metrics; for example, a density of 2 gives 30
        // px. System resources are the fallback when there is no context.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,15,res.getDisplayMetrics());
    }
    
    private void setText(String text){
        this.text = text;
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.WHITE);
        
        Paint.FontMetrics fm = paint.getFontMetrics();
        float textHeight = fm.descent - fm.ascent;
        float height = textHeight;
        // y is a baseline, so starting it at one full text height keeps the first line's ascent
        // inside the view.
        float x = 0, y = height;
        
        int viewWidth = getWidth();
        int margin = Util.getInt(getContext(), 20);
        int maxWidth = viewWidth - margin;
        
        String[] texts = splitTextToLines(text, paint, maxWidth);
        
        for(String text : texts) {
            // the estimated line count may exceed the lines actually filled
            if (text == null) {
                break;
            }
            canvas.drawText(text, x, y, paint);
            y += (textHeight + fm.leading);
        }
    }

    private static String[] splitTextToLines(String text, Paint paint, float maxWidth){
        final int len = text.length();
        String lines[] = null;
        float textWidth = paint.measureText(text);
        // With a non-negative maxWidth, empty text measures 0 and yields a single empty line.
        if (textWidth <= maxWidth) {
            lines = new String[1];
            lines[0] = text;
           
        } else {
            int i = 1, pos = 0, start = 0;
            // The line count is estimated from the total width; for example, text 250 px wide with
            // maxWidth 100 gives ceil(2.5) = 3 slots.
            int lineCount = (int) Math.ceil(textWidth / maxWidth);
            lines = new String[lineCount];
            // Grows the end index i one char at a time and measures start..i. Once that span is
            // wider than maxWidth, it is stored as a line and the next line starts at i. At i ==
            // len, the remainder is stored as the last line.
            while (i <= len) {
                textWidth = paint.measureText(text, start, i);
                if (textWidth > maxWidth) {
                    lines[pos++] = (String) text.subSequence(start, i);
                    start = i;
                }
                if (i == len) {
                    lines[pos] = (String) text.subSequence(start, i);
                    break;
                }
                i++;
            }
        }
        return lines;
    }

    
}

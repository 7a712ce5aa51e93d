/*
 * Draws a gray dashed line through the middle of the view: vertical when the styled "line"
 * attribute at index 0 reads "vertical", horizontal for any other value or none. The orientation
 * is read once when the view is built, while onDraw builds a new paint and path on every pass.
 */
package com.dorrevik.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.view.View;

import com.dorrevik.util.R;

public class DashedLine extends View {
	private String orientation;

    public DashedLine(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(
                attrs, R.styleable.line);
        orientation = a.getString(0);
        a.recycle();
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
    	super.onDraw(canvas);

    	Paint paint = new Paint();
    	paint.setStyle(Style.STROKE);
    	paint.setColor(Color.GRAY);
    	Path path = new Path();
    	if ("vertical".equals(orientation)) {
    		path.moveTo(getWidth()/2, 0);
    		path.lineTo(getWidth()/2, getHeight());
    	} else {
    		path.moveTo(0, getHeight()/2);
    		path.lineTo(getWidth(), getHeight()/2);
    	}
    	// Dashes and gaps are each 6 pixels, and the pattern starts 1 pixel in.
    	PathEffect effects = new DashPathEffect(new float[]{6,6,6,6}, 1);
    	paint.setPathEffect(effects);
    	canvas.drawPath(path, paint);  
    }

}

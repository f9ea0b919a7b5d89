/*
 * Draws a translucent red polyline, 20 pixels wide with round caps, through the points its owner
 * adds, with corners smoothed by an 80-pixel corner effect.
 */
package com.melsavo.word4word;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.view.View;

import java.util.ArrayList;

public class ScribbleView extends View
{
    private ArrayList<Point> points = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path path = new Path();

	public ScribbleView(Context context)
    {
	    super(context);
	    paint.setStyle(Paint.Style.STROKE);
	    paint.setColor(0x77ff0000);
	    paint.setStrokeWidth(20);
	    paint.setPathEffect(new CornerPathEffect(80));
	    paint.setStrokeCap(Paint.Cap.ROUND);
    }

	/**
	 * Adding a point does not invalidate the view, so the caller must request a redraw to see it.
	 */
	public void addPoint(Point point)
    {
        points.add(point);
    }

	public void clearPoints() { points.clear(); }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

	    // The path is rebuilt from the full point list on every draw. With no points the path is
	    // empty and nothing appears, and a single point gives only a moveTo.
	    path.reset();
        if (points.size() > 0) {
	        path.moveTo(points.get( 0 ).x, points.get( 0 ).y);
            for (int index = 1; index < points.size( ); index++) {
	            path.lineTo(points.get( index ).x, points.get( index ).y);
            }
        }
	    canvas.drawPath(path, paint);
    }
}

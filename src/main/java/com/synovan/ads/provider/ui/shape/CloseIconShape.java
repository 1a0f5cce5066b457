/*
 * Draws a round close button inside the shape's bounds. It paints a filled circle in fillColor,
 * then a strokeColor disc 5 px smaller in radius, leaving a thin ring, and finally an X in
 * fillColor across the middle third. The Paint passed to draw is ignored. A single static
 * anti-aliased Paint, shared by all instances, is recolored before each step.
 */
package com.synovan.ads.provider.ui.shape;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.shapes.RectShape;

public final class CloseIconShape extends RectShape {
    Paint paint = new Paint();
    protected int fillColor = Color.WHITE;
    protected int strokeColor = Color.BLACK;
    protected static Paint circlePaint = new Paint();

    static {
        circlePaint.setAntiAlias(true);
    }

    @Override
    public final void draw(Canvas canvas, Paint ignore) {
        RectF rect = rect();

        float rectW = rect.width();
        float rectH = rect.height();
        float rectX = rect.left + rectW / 2.0f;
        float rectY = rect.top + rectH / 2.0f;
        // The radius comes from the width only. Example: a 60×60 rect gives centre (30,30), radius
        // 30, inner disc radius 25, and an X running from 20 to 40 on each axis.
        float rectR = rect.width() / 2.0f;
        circlePaint.setColor(fillColor);
        canvas.drawCircle(rectX, rectY, rectR, circlePaint);

        final float width = 5.0f;
        circlePaint.setColor(strokeColor);
        canvas.drawCircle(rectX, rectY, rectR - width, circlePaint);

        float paddingW = rectW / 3.0f;
        float paddingH = rectH / 3.0f;
        float startX = rect.left + paddingW;
        float startY = rect.top + paddingH;
        float endX = startX + paddingW;
        float endY = startY + paddingH;
        circlePaint.setColor(fillColor);
        // The stroke width matters only for the two lines; it is set after the circles, which use
        // the paint's default fill style.
        circlePaint.setStrokeWidth(width);
        canvas.drawLine(startX, startY, endX, endY, circlePaint);
        canvas.drawLine(startX, endY, endX, startY, circlePaint);
    }
}

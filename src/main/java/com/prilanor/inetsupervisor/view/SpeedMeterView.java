/*
 * Draws the upper half of a circle centred on the bottom edge, with a needle and the number for
 * the current speed. Every touch is turned into the speed whose needle angle matches the touch
 * point, rounded to a step, and the dial is redrawn. Only lifting the finger reports the speed to
 * the callback. Code can call set() to show a value without firing the callback.
 */
package com.prilanor.inetsupervisor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A half-round speed dial from 0 to 200 km/h in steps of 10. The user drags the needle; when the
 * finger is lifted the callback gets the speed picked.
 */
public class SpeedMeterView extends View {

    public interface SpeedMeterViewCallback {
        void onSpeedSet(int speed);
    }

    private static final int MAX_SPEED = 200;
    private static final int STEP = 10;

    private final Paint dialPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint needlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF dialRect = new RectF();
    /**
     * Not clamped by set(); the touch path only produces 0 to MAX_SPEED.
     */
    private int speed;
    private SpeedMeterViewCallback callback;

    public SpeedMeterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dialPaint.setStyle(Paint.Style.STROKE);
        dialPaint.setStrokeWidth(12);
        dialPaint.setColor(Color.DKGRAY);
        needlePaint.setStrokeWidth(8);
        needlePaint.setColor(Color.RED);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(48);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void set(int speed) {
        this.speed = speed;
        invalidate();
    }

    public void setCallback(SpeedMeterViewCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerX = getWidth() / 2f;
        float centerY = getHeight();
        // Keeps the stroke inside the view: with width 400 and height 300, centerX is 200 and the
        // radius is 200 - 12 = 188.
        float radius = Math.min(centerX, centerY) - dialPaint.getStrokeWidth();
        dialRect.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        // Android measures angles clockwise from three o'clock, so starting at 180 and sweeping
        // 180 draws the upper half from left to right.
        canvas.drawArc(dialRect, 180, 180, false, dialPaint);
        // Speed 0 gives π (pointing left), 100 gives π/2 (pointing up) and 200 gives 0 (pointing
        // right); sine is subtracted because screen y grows downward.
        double angle = Math.PI * (1 - (double) speed / MAX_SPEED);
        canvas.drawLine(centerX, centerY, centerX + (float) (radius * Math.cos(angle)),
                centerY - (float) (radius * Math.sin(angle)), needlePaint);
        canvas.drawText(String.valueOf(speed), centerX, centerY - radius / 2, textPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Other actions, such as a cancel, leave the speed alone, but true is still returned so
        // the view keeps getting the gesture.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                set(speedAt(event.getX(), event.getY()));
                break;
            case MotionEvent.ACTION_UP:
                set(speedAt(event.getX(), event.getY()));
                if (callback != null) {
                    callback.onSpeedSet(speed);
                }
                break;
        }
        return true;
    }

    /**
     * The speed whose needle points at the touched spot: left end 0, right end the maximum.
     */
    private int speedAt(float x, float y) {
        // Height minus y flips the screen's y axis so that angles open upward from the bottom
        // centre; the bottom-right corner gives atan2(0, width/2) = 0.
        double angle = Math.atan2(getHeight() - y, x - getWidth() / 2f);
        // Angles outside 0 to π are clamped before the share is taken.
        double share = 1 - Math.max(0, Math.min(Math.PI, angle)) / Math.PI;
        // Rounds to the nearest step: a share of 0.43 gives 8.6 steps, rounded to 9, which is 90.
        return (int) Math.round(share * MAX_SPEED / STEP) * STEP;
    }
}

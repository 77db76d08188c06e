/*
 * Gives views a pressed look by lowering their alpha on touch down and setting it back to 1 on
 * release or cancel. inject walks an activity's content tree and applies this to each view that is
 * clickable at the moment of the call.
 */
package com.prilanor.inetsupervisor.util;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Dims views while they are pressed. Clicks still reach the views' own listeners.
 */
public class AlphaChangingUtil {

    private static final float PRESSED_ALPHA = 0.5f;

    /**
     * Replaces each view's existing touch listener with this one. Moves are ignored, so a finger
     * sliding off keeps the view dim until the gesture ends or is cancelled.
     */
    public static void changeAlphaOnPress(final float alpha, View... views) {
        for (View view : views) {
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getActionMasked()) {
                        case MotionEvent.ACTION_DOWN:
                            v.setAlpha(alpha);
                            break;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            v.setAlpha(1f);
                            break;
                    }
                    // Returning false leaves the event unconsumed, so the view's own touch
                    // handling and click listeners still run.
                    return false;
                }
            });
        }
    }

    public static void changeAlphaOnPress(View... views) {
        // With PRESSED_ALPHA a pressed view is drawn at half opacity.
        changeAlphaOnPress(PRESSED_ALPHA, views);
    }

    /**
     * Dims every clickable view of the activity's content while it is pressed.
     */
    public static void inject(Activity activity) {
        inject(activity.findViewById(android.R.id.content));
    }

    private static void inject(View view) {
        // Clickability is read now, so views added later, or made clickable later, are not
        // covered. setOnClickListener makes a view clickable, so call inject after the click
        // listeners are set.
        if (view.isClickable()) {
            changeAlphaOnPress(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                inject(group.getChildAt(i));
            }
        }
    }
}

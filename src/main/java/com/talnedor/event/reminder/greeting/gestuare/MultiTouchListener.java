package com.talnedor.event.reminder.greeting.gestuare;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves the view it is set on with one finger and scales it with two (pinch). Touch positions are
 * in the view's own coordinates, so while one finger drags, it stays over the same point of the view.
 */
public class MultiTouchListener implements View.OnTouchListener {
    private float lastX, lastY, startSpan, startScale;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_POINTER_DOWN && event.getPointerCount() == 2) {
            startSpan = span(view, event);
            startScale = view.getScaleX();
        } else if (action == MotionEvent.ACTION_MOVE && event.getPointerCount() > 1) {
            if (startSpan > 0) {
                float scale = startScale * span(view, event) / startSpan;
                view.setScaleX(scale);
                view.setScaleY(scale);
            }
        } else if (action == MotionEvent.ACTION_MOVE) {
            view.setTranslationX(view.getTranslationX() + (event.getX() - lastX) * view.getScaleX());
            view.setTranslationY(view.getTranslationY() + (event.getY() - lastY) * view.getScaleY());
        }
        // The finger that goes on dragging: the first one, or the second when the first is lifted.
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_UP) {
            int index = action == MotionEvent.ACTION_POINTER_UP && event.getActionIndex() == 0 ? 1 : 0;
            lastX = event.getX(index);
            lastY = event.getY(index);
        }
        return true;
    }

    /** The distance between the first two fingers on screen. */
    private float span(View view, MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1)) * view.getScaleX();
    }
}

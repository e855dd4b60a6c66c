/*
 * ScrollView that takes touch events away from its children only while the gesture is mainly
 * vertical. Once a scroll step is found to be mainly horizontal, canScroll stays false for the
 * rest of that gesture, and ACTION_UP resets it.
 */
package com.bridalin.community.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class ScrollView1 extends ScrollView {

    private GestureDetector mGestureDetector;
    View.OnTouchListener mGestureListener;
    /**
     * Shared between the detector callback and onInterceptTouchEvent; it is true at the start of
     * each gesture.
     */
    private boolean canScroll = true;

    public ScrollView1(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGestureDetector = new GestureDetector(new YScrollDetector());

    }

    // Intercepts only while the gesture stays mainly vertical
    class YScrollDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                                float distanceY) {
            // Checked only while still true, so a single horizontal step decides the gesture; for
            // example distanceX 10 and distanceY 4 gives false, and it stays false until release.
            if (canScroll) {
                if (Math.abs(distanceY) >= Math.abs(distanceX)) {
                    canScroll = true;
                } else {
                    canScroll = false;
                }
            }
            return canScroll;
        }

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            // Reset on release so the next gesture is judged anew.
            canScroll = true;
        }
        // Both must agree to intercept; because of the short-circuit, the detector sees only
        // events for which ScrollView itself chose to intercept.
        return super.onInterceptTouchEvent(ev)
                && mGestureDetector.onTouchEvent(ev);
    }
}

/*
 * Turns raw touches on this text view into single-tap, long-press and horizontal-fling callbacks.
 * Every constructor creates a GestureDetector and registers the view as its own touch listener.
 * Each touch therefore passes through onTouch to the detector, which calls back into the gesture
 * methods here. Each listener is optional and is skipped when null.
 */
package com.evdator.bt5066;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public class MyTextView extends TextView implements View.OnTouchListener, GestureDetector.OnGestureListener {

    public static interface MyTextClickListener {
        public abstract void onMyTextClickListener(View v);
    }

    public static interface MyTextLongPressListener {
        public abstract void onMyTextLongPressListener(View v);
    }

    public static interface MyTextFlingListener {
        public abstract void onMyTextFlingListener(View v);
    }
    MyTextClickListener myTextClickListener = null;
    MyTextLongPressListener myTextLongPressListener = null;
    MyTextFlingListener myTextFlingListener = null;
    private GestureDetector mGestureDetector;
    public MyTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mGestureDetector = new GestureDetector(this.getContext(), this);
        setOnTouchListener(this);
    }

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGestureDetector = new GestureDetector(this.getContext(), this);
        setOnTouchListener(this);
    }

    public void SetonMyTextClickListener(
            MyTextClickListener listener) {
        myTextClickListener = listener;
    }

    public void SetonMyTextLongPressListener(
            MyTextLongPressListener listener) {
        myTextLongPressListener = listener;
    }

    public void SetonMyTextFlingListener(
            MyTextFlingListener listener) {
        myTextFlingListener = listener;
    }
    MyTextView(Context context) {
        this(context, null);
    }



    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The detector's result decides whether this listener consumes the event. The TextView's
        // own touch handling runs only when the result is false.
        return mGestureDetector.onTouchEvent(event);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Claiming the down event keeps the rest of the gesture flowing to the detector, which
        // single tap, long press and fling all need.
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {

        // Fires on finger lift without waiting to rule out a double tap.
        if (myTextClickListener != null) {
            myTextClickListener
                    .onMyTextClickListener(this);
        }
        return true;
    }


    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        if (myTextLongPressListener != null) {
            myTextLongPressListener
                    .onMyTextLongPressListener(this);
        }
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        // Only horizontal travel counts, in pixels and in either direction; velocity and vertical
        // travel are ignored. Example: down at x 300 and up at 150 gives 150, which exceeds 100,
        // so the listener fires.
        int movement = (int) (e1.getX() - e2.getX());

        if (myTextFlingListener != null) {
            if (Math.abs(movement) > 100 ){
            myTextFlingListener.onMyTextFlingListener(this);
        }
        }
        // Reports the fling as unhandled whether or not the listener fired.
        return false;
    }
}

/*
 * A ViewPager whose swipe handling starts off in both constructors. Until setPagingEnabled(true)
 * is called, pages change only through setCurrentItem.
 */
package com.valrivio.watch.videostatus.earnmoneynew;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomViewPager extends ViewPager {

    private boolean pagingEnabled;

    public CustomViewPager(Context context) {
        super(context);
        this.pagingEnabled = false;
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.pagingEnabled = false;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With paging off, the && short-circuits, so super never sees the touch, and false tells
        // the parent the event was not consumed.
        return this.pagingEnabled && super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return this.pagingEnabled && super.onInterceptTouchEvent(event);
    }
    public void setPagingEnabled(boolean enabled) {
        this.pagingEnabled = enabled;
    }
}

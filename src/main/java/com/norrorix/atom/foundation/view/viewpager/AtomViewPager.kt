package com.norrorix.atom.foundation.view.viewpager

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.viewpager.widget.ViewPager

class AtomViewPager : ViewPager {

    /**
     * Whether the pager reacts to touch and swipe gestures.
     *
     * @property allowTouch true if allow touch otherwise false
     */
    var allowTouch = true

    /**
     * @see ViewPager.ViewPager
     */
    constructor(context: Context) : super(context)

    /**
     * @see ViewPager.ViewPager
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * @see ViewPager.onInterceptTouchEvent
     */
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        // Returning false keeps the pager from taking gestures away from its children, so a swipe
        // cannot change the page while touch is off.
        if (!allowTouch) return false
        return super.onInterceptTouchEvent(event)
    }

    /**
     * @see ViewPager.onTouchEvent
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // A drag on an area that no child consumes is left unhandled, so the pager does not
        // scroll.
        if (!allowTouch) return false
        return super.onTouchEvent(event)
    }
}

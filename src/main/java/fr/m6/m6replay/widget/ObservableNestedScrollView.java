/*
 * A NestedScrollView that mirrors its scroll position and listeners into a helper object. Each
 * scroll change updates the helper's horizontal and vertical origins and then notifies the scroll
 * listener. Over-scroll events go to the over-scroll listener, and touch interception falls back
 * to an external listener. The getters and setters for each listener read and write the helper's
 * fields directly.
 */
package fr.m6.m6replay.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.widget.NestedScrollView;

import com.sollevia.common.widget.ObservableScrollableWidget;
import com.sollevia.common.widget.ObservableScrollableWidgetHelper;

public class ObservableNestedScrollView extends NestedScrollView {

    public ObservableScrollableWidgetHelper mHelper = new ObservableScrollableWidgetHelper();

    public ObservableNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
        super.onScrollChanged(left, top, oldLeft, oldTop);
        // The origins are updated before the listener runs, so a listener that calls
        // getVerticalScrollOrigin already sees the new value.
        mHelper.mHorizontalScrollOrigin = left;
        mHelper.mVerticalScrollOrigin = top;
        if (mHelper.mOnScrollChangedListener != null) {
            mHelper.mOnScrollChangedListener.onScrollChanged(left, top, oldLeft, oldTop);
        }
    }

    @Override
    public void setOnTouchListener(View.OnTouchListener l) {
        super.setOnTouchListener(l);
        // The listener is also kept in the helper because View has no public getter for it;
        // getOnTouchListener reads it back from there.
        mHelper.mOnTouchListener = l;
    }

    public View.OnTouchListener getOnTouchListener() {
        return mHelper.mOnTouchListener;
    }

    public void setOnInterceptTouchEventListener(ObservableScrollableWidget.OnInterceptTouchEventListener l) {
        mHelper.mOnInterceptTouchEventListener = l;
    }

    public ObservableScrollableWidget.OnInterceptTouchEventListener getOnInterceptTouchEventListener() {
        return mHelper.mOnInterceptTouchEventListener;
    }

    public void setOnScrollChangedListener(ObservableScrollableWidget.OnScrollChangedListener l) {
        mHelper.mOnScrollChangedListener = l;
    }

    public ObservableScrollableWidget.OnScrollChangedListener getOnScrollChangedListener() {
        return mHelper.mOnScrollChangedListener;
    }

    public void setOnOverScrolledListener(ObservableScrollableWidget.OnOverScrolledListener l) {
        mHelper.mOnOverScrolledListener = l;
    }

    public ObservableScrollableWidget.OnOverScrolledListener getOnOverScrolledListener() {
        return mHelper.mOnOverScrolledListener;
    }

    @TargetApi(9)
    @Override
    public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        if (mHelper.mOnOverScrolledListener != null) {
            mHelper.mOnOverScrolledListener.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        }
    }

    public int getHorizontalScrollOrigin() {
        return mHelper.mHorizontalScrollOrigin;
    }

    public int getVerticalScrollOrigin() {
        return mHelper.mVerticalScrollOrigin;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The external listener is asked only when the scroll view itself declines to intercept.
        // It can add an interception but can never cancel one the parent class chose.
        boolean handled = super.onInterceptTouchEvent(ev);

        if (!handled) {
            if (mHelper.mOnInterceptTouchEventListener != null) {
                handled = mHelper.mOnInterceptTouchEventListener.onInterceptTouchEvent(ev);
            }
        }

        return handled;
    }
}

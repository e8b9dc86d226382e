/*
 * Forwards the ScrollView's scroll changes to an optional listener held in an
 * ObservableScrollableWidgetHelper. Of the helper's fields, only the scroll-changed listener is
 * used here.
 */
package com.sollevia.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that reports its scrolling to a listener.
 */
public class ObservableScrollView extends ScrollView {

    private final ObservableScrollableWidgetHelper mHelper = new ObservableScrollableWidgetHelper();

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
        // The listener runs after the ScrollView's own handling of the change, and nothing is
        // called while no listener is set.
        super.onScrollChanged(left, top, oldLeft, oldTop);
        if (mHelper.mOnScrollChangedListener != null) {
            mHelper.mOnScrollChangedListener.onScrollChanged(left, top, oldLeft, oldTop);
        }
    }

    /**
     * Passing null stops the callbacks.
     */
    public void setOnScrollChangedListener(ObservableScrollableWidget.OnScrollChangedListener l) {
        mHelper.mOnScrollChangedListener = l;
    }
}

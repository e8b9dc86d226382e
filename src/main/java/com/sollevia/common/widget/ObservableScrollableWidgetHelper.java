package com.sollevia.common.widget;

import android.view.View;

/**
 * The state that an observable scroll view keeps: its listeners and its last scroll origin.
 */
public class ObservableScrollableWidgetHelper {

    public ObservableScrollableWidget.OnScrollChangedListener mOnScrollChangedListener;

    public ObservableScrollableWidget.OnOverScrolledListener mOnOverScrolledListener;

    public ObservableScrollableWidget.OnInterceptTouchEventListener mOnInterceptTouchEventListener;

    public View.OnTouchListener mOnTouchListener;

    public int mHorizontalScrollOrigin;

    public int mVerticalScrollOrigin;
}

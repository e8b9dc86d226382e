// Stand-in for ThirtyInch's internal PresenterViewBinder: runs the view through the interceptors once
// per view and attaches the result to the presenter.
package net.grandcentrix.thirtyinch.internal;

import java.util.ArrayList;
import java.util.List;

import net.grandcentrix.thirtyinch.BindViewInterceptor;
import net.grandcentrix.thirtyinch.TiPresenter;
import net.grandcentrix.thirtyinch.TiView;

public class PresenterViewBinder {
    public final List<BindViewInterceptor> mBindViewInterceptors = new ArrayList<>();

    private TiView mLastView;

    private TiView mInterceptedView;

    @SuppressWarnings("unchecked")
    public void bindView(TiPresenter presenter, TiViewProvider viewProvider) {
        TiView view = viewProvider.provideView();
        if (view != mLastView) {
            invalidateView();
            mLastView = view;
        }
        if (mInterceptedView == null) {
            TiView intercepted = view;
            for (BindViewInterceptor interceptor : mBindViewInterceptors) {
                intercepted = interceptor.intercept(intercepted);
            }
            mInterceptedView = intercepted;
        }
        presenter.attachView(mInterceptedView);
    }

    /** Drops the intercepted view, so the next bind runs the interceptors again. */
    public void invalidateView() {
        mLastView = null;
        mInterceptedView = null;
    }
}

// Stand-in for ThirtyInch's CallOnMainThreadInterceptor. ThirtyInch wraps a view only when one of its
// methods carries @CallOnMainThread; no view in this app does, so the view passes through as it is.
package net.grandcentrix.thirtyinch.callonmainthread;

import net.grandcentrix.thirtyinch.BindViewInterceptor;
import net.grandcentrix.thirtyinch.TiView;

public class CallOnMainThreadInterceptor implements BindViewInterceptor {
    @Override
    public <V extends TiView> V intercept(V view) {
        return view;
    }
}

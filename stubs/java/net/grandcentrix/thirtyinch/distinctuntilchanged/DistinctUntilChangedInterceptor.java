// Stand-in for ThirtyInch's DistinctUntilChangedInterceptor. ThirtyInch wraps a view only when one of
// its methods carries @DistinctUntilChanged; no view in this app does, so the view passes through.
package net.grandcentrix.thirtyinch.distinctuntilchanged;

import net.grandcentrix.thirtyinch.BindViewInterceptor;
import net.grandcentrix.thirtyinch.TiView;

public class DistinctUntilChangedInterceptor implements BindViewInterceptor {
    @Override
    public <V extends TiView> V intercept(V view) {
        return view;
    }
}

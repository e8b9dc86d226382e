// Stand-in for ThirtyInch's BindViewInterceptor: may wrap the view before it is attached to the presenter.
package net.grandcentrix.thirtyinch;

public interface BindViewInterceptor {
    <V extends TiView> V intercept(V view);
}

// Stand-in for ThirtyInch's ViewAction: an action that TiPresenter.sendToView runs against the view.
package net.grandcentrix.thirtyinch;

public interface ViewAction<V> {
    void call(V view);
}

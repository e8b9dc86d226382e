// Stand-in for ThirtyInch's TiLifecycleObserver: told of each presenter state change, once before
// and once after the presenter's lifecycle method.
package net.grandcentrix.thirtyinch;

public interface TiLifecycleObserver {
    void onChange(TiPresenter.State state, boolean hasLifecycleMethodBeenCalled);
}

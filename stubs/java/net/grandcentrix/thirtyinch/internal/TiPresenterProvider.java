// Stand-in for ThirtyInch's internal TiPresenterProvider: makes the presenter of a TiFragment.
package net.grandcentrix.thirtyinch.internal;

import net.grandcentrix.thirtyinch.TiPresenter;

public interface TiPresenterProvider<P extends TiPresenter<?>> {
    P providePresenter();
}

// Stand-in for ThirtyInch's internal PresenterSavior: keeps presenters by id across a configuration change.
package net.grandcentrix.thirtyinch.internal;

import java.util.HashMap;
import java.util.Map;

import net.grandcentrix.thirtyinch.TiPresenter;

public final class PresenterSavior {
    public static final PresenterSavior INSTANCE = new PresenterSavior();

    public final Map<String, TiPresenter> mPresenters = new HashMap<>();

    private PresenterSavior() {
    }

    /** Registers the presenter and returns the id to find it again. */
    public String safe(TiPresenter presenter) {
        String id = presenter.getClass().getSimpleName() + ":" + Integer.toHexString(presenter.hashCode())
                + ":" + System.nanoTime();
        mPresenters.put(id, presenter);
        return id;
    }
}

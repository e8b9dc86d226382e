package fr.m6.m6replay.media.anim.sideview;

import android.view.View;

import java.util.Collection;

import tracking.SideViewTracker;

import navigation.MediaViewHolder;
import navigation.NavigationTarget;

/**
 * An interface containing all methods to present the side views next to the player.
 */
public interface SideViewPresenter {

    /**
     * Presenters that apply changes at once, such as NoAnimationSideViewPresenter, report only
     * HIDDEN or SHOWN. moveSideView treats SHOWING like SHOWN when deciding whether to show the
     * moved view on its new side.
     */
    enum SideViewState {
        /**
         * The view is not visible
         */
        HIDDEN,
        /**
         * The view is being shown
         */
        SHOWING,
        /**
         * The view is visible
         */
        SHOWN,
        /**
         * The view is being hidden
         */
        HIDING
    }

    /**
     * Each side maps to its own container in the host view holder. A presenter keeps at most one
     * view per side, and moveSideView can transfer that view from one side to the other.
     */
    enum Side {
        /**
         * Side view positioned on the right
         */
        RIGHT,
        /**
         * Side view positioned on the bottom
         */
        BOTTOM
    }

    /**
     * BaseSideViewPresenter keeps listeners in a CopyOnWriteArraySet. Adding the same listener
     * twice registers it once, and a listener removed during notification is skipped.
     */
    interface SideViewListener {

        /**
         * Indicates side view visibility has changed
         *
         * @param side    which side view changed
         * @param visible if the side is visible or not
         */
        void onSideVisibilityChanged(Side side, boolean visible);

        void onSideViewsUpdated();

        void onPresenterChanged();
    }

    /**
     * Attach the presenter to the view holder and apply the pending side views.
     *
     * @param host      the view host
     * @param navigator the navigation target
     */
    void attach(MediaViewHolder host, NavigationTarget navigator);

    /**
     * Set a view to the requested side of the presenter. If a view was already registered, it will be
     * replaced with this {@code view}.
     *
     * @param side the view side position
     * @param view the view to set
     */
    void setSideView(Side side, View view);

    /**
     * Return the view held in the requested {@code side}, or null if no view was set.
     *
     * @param side the view side
     * @return the view attached or null if no set yet
     */
    View getSideView(Side side);

    /**
     * Remove all views attached to the requested side.
     *
     * @param side where to remove the views
     */
    void clearSide(Side side);

    /**
     * Move the {@code fromSide}'s view into the {@code toSide} container.
     *
     * @param fromSide  the currently attached view of this side will be moved.
     * @param toSide    the target side to set the {@code fromSide}'s view.
     * @param matchSize the size to use for the view in {@code toSide}.
     */
    void moveSideView(Side fromSide, Side toSide, int matchSize);

    /**
     * Show the requested side view with the given size.
     *
     * @param side the side view position
     */
    void show(Side side, int match, boolean nowAnimations);

    /**
     * Hide the requested side view.
     *
     * @param side the side view position
     * @see #show(Side, int, boolean)
     */
    void hide(Side side, boolean nowAnimations);

    /**
     * Return the view state at the requested side.
     *
     * @param side the view position
     * @return how the view is positioned
     */
    SideViewState getSideViewState(Side side);

    /**
     * Return all current registered listeners.
     *
     * @return listeners collections.
     */
    Collection<SideViewListener> getListeners();

    /**
     * Add a view listener.
     *
     * @param listener listener to be used.
     */
    void addListener(SideViewListener listener);

    /**
     * Remove a view listener.
     *
     * @param listener listener to be stopped.
     */
    void removeListener(SideViewListener listener);

    /**
     * Return the associated tracker.
     *
     * @return instance of the tracker
     */
    SideViewTracker getTracker();

    /**
     * Set the tracker
     *
     * @param tracker instance of the new tracker
     */
    void setTracker(SideViewTracker tracker);

    /**
     * Copy the tracker and the listeners from the given presenter.
     *
     * @param presenter the presenter to copy from.
     */
    void copyStateFrom(SideViewPresenter presenter);

    /**
     * Detach the presenter and drop the pending side views.
     */
    void reset();
}

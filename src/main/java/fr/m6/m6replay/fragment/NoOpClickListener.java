package fr.m6.m6replay.fragment;

import android.view.View;

/**
 * Class used to disable onClickListener of the background Dialog fragment when an element has one and is clicked.
 */
public final class NoOpClickListener implements View.OnClickListener {

    /**
     * Having a listener makes the view consume taps, so they never reach the background listener.
     */
    @Override
    public final void onClick(final View view) {
        // no op
    }
}

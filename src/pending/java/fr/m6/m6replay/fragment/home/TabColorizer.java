package fr.m6.m6replay.fragment.home;

import app.player.view.TabLayoutDelegate;

/**
 * Opaque white indicator and fully transparent divider for every tab.
 */
public final class TabColorizer implements TabLayoutDelegate.TabColorizer {

    @Override
    public final int getIndicatorColor(int position) {
        return 0xFFFFFFFF;
    }

    @Override
    public final int getDividerColor(int position) {
        return 0;
    }

}

/*
 * Gives the sliding tab layout an opaque white indicator at every position and a zero divider
 * colour.
 */
package fr.m6.m6replay.fragment.home;

import fr.m6.m6replay.widget.SlidingTabLayout;

public final class TabColorizer implements SlidingTabLayout.TabColorizer {

    @Override
    public final int getIndicatorColor(int position) {
        return 0xFFFFFFFF;
    }

    @Override
    public final int getDividerColor(int position) {
        return 0;
    }

}

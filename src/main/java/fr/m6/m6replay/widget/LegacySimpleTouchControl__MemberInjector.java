/*
 * Toothpick member injector: inject sets a LegacySimpleTouchControl's mTrackChooserMediator and
 * mPreferredTracksManager from the scope's PlayerHost and PlayerTrackListener instances, and
 * bindPlayer triggers it through Toothpick.inject.
 */
package fr.m6.m6replay.widget;

import app.player.tracks.PlayerTrackListener;

import toothpick.MemberInjector;
import toothpick.Scope;

import app.player4.PlayerHost;

/**
 * Injector for {@link LegacySimpleTouchControl}
 */
public final class LegacySimpleTouchControl__MemberInjector implements MemberInjector<LegacySimpleTouchControl> {

    @Override
    public void inject(LegacySimpleTouchControl target, Scope scope) {
        target.mTrackChooserMediator = scope.getInstance(PlayerHost.class);
        target.mPreferredTracksManager = scope.getInstance(PlayerTrackListener.class);
    }
}

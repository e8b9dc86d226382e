/*
 * Forwards muted-state changes to the owning AdPresenter. true reports "fullscreen" events and
 * tracks PlayerEvent.Error. false reports "exitFullscreen" events and tracks PlayerEvent.Ready.
 */
package app.player.ads;

import app.adtracking.PlayerEvent;
import fr.m6.m6replay.media.PlaybackControls;

public final class FullscreenListener implements PlaybackControls.MutedListener {
    public final AdPresenter owner;

    @Override
    public final void onMutedChanged(boolean fullscreen) {
        AdPresenter owner = this.owner;
        if (fullscreen) {
            owner.reporter.report(owner.collectEvents("fullscreen"));
            owner.eventTracker.track(PlayerEvent.Error.INSTANCE);
        } else {
            owner.reporter.report(owner.collectEvents("exitFullscreen"));
            owner.eventTracker.track(PlayerEvent.Ready.INSTANCE);
        }
    }

    public FullscreenListener(AdPresenter owner) {
        this.owner = owner;
    }
}

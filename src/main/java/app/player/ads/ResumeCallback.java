/*
 * Callback that openAd() passes to showControl(). When given the ClipControl, it stores it as the
 * owner's mediaSession, hands it the media unit and next media, and shows the resume message once
 * if one is pending.
 */
package app.player.ads;

import fr.m6.m6replay.media.control.ClipControl;

public final class ResumeCallback implements kotlin.jvm.functions.Function1 {
    public final VodPlaybackController owner;

    @Override
    public final Object invoke(Object obj) {
        final VodPlaybackController owner = this.owner;
        final ClipControl control = (ClipControl) obj;
        // getFinishDelay() reads this session until clearView() resets it to null.
        owner.mediaSession = control;
        control.setMediaUnit(owner.mediaUnit, owner.nextMedia);
        if (owner.resumeMessagePending) { /* Pending message to resume playback */
            owner.resumeMessagePending = false;
            control.showMessage(fr.evradex.app.R.string.player_playbackResume_message);
        }
        return kotlin.Unit.INSTANCE;
    }

    public ResumeCallback(VodPlaybackController owner) {
        this.owner = owner;
    }
}

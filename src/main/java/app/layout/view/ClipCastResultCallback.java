/*
 * Handles the result of loading media on a cast device for the clip control. Success moves
 * playback to a CastMediaItem and a failure goes to the cast controller. A canceled load restarts
 * local playback and shows the cast view, but only when the control's flipper is on child 5.
 */
package app.layout.view;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.api.Result;

import fr.m6.m6replay.feature.cast.CastController;
import fr.m6.m6replay.media.control.widget.LegacyTouchClipControl;
import fr.m6.m6replay.media.item.CastMediaItem;

import java.util.Objects;

import kotlin.jvm.functions.Function1;
import app.util5.CommonUtilsKt;

public final class ClipCastResultCallback implements Function1 {
    public final LegacyTouchClipControl control;
    public final CastController castController;

    public ClipCastResultCallback(LegacyTouchClipControl legacyTouchClipControl, CastController castController) {
        this.control = legacyTouchClipControl;
        this.castController = castController;
    }

    /**
     * A success is tested first: it replaces the player item with a CastMediaItem. A
     * null result or a status that is not canceled goes to handleError.
     */
    @Override
    public final Object invoke(Object obj) {
        LegacyTouchClipControl legacyTouchClipControl = this.control;
        CastController castController = this.castController;
        // A value of any other type makes this cast throw ClassCastException, while null passes
        // through and counts as a failure.
        Result result = (RemoteMediaClient.MediaChannelResult) obj;
        int i = LegacyTouchClipControl.NO_INDEX;
        Objects.requireNonNull(legacyTouchClipControl);
        if (result != null && result.getStatus().isSuccess()) {
            legacyTouchClipControl.mediaPlayer.play(new CastMediaItem());
        } else if (result == null || !result.getStatus().isCanceled()) {
            castController.handleError();
        } else if (legacyTouchClipControl.flipper.getDisplayedChild() == 5) {
            legacyTouchClipControl.play();
            legacyTouchClipControl.showCastView();
        }
        // The Function1 result is unused, so null is returned on every path.
        return null;
    }
}

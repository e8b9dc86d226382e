/*
 * Handles the result of loading media on a cast device for the live control. Success moves
 * playback to a CastMediaItem and a failure goes to the cast controller. A canceled load resets
 * the cast state and shows the content, but only when the control's flipper is on child 2.
 */
package app.layout.view;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.api.Result;

import fr.m6.m6replay.feature.cast.CastController;
import fr.m6.m6replay.media.control.widget.LegacyTouchLiveControl;
import fr.m6.m6replay.media.item.CastMediaItem;

import java.util.Objects;

import kotlin.jvm.functions.Function1;
import app.util5.CommonUtilsKt;

public final class LiveCastResultCallback implements Function1 {
    public final LegacyTouchLiveControl control;
    public final CastController castController;

    public LiveCastResultCallback(LegacyTouchLiveControl legacyTouchLiveControl, CastController castController) {
        this.control = legacyTouchLiveControl;
        this.castController = castController;
    }

    /**
     * A success is tested first: it replaces the player item with a CastMediaItem. A
     * null result or a status that is not canceled goes to handleError.
     */
    @Override
    public final Object invoke(Object obj) {
        LegacyTouchLiveControl legacyTouchLiveControl = this.control;
        CastController castController = this.castController;
        // A value of any other type makes this cast throw ClassCastException, while null passes
        // through and counts as a failure.
        Result result = (RemoteMediaClient.MediaChannelResult) obj;
        int i = LegacyTouchLiveControl.NO_INDEX;
        Objects.requireNonNull(legacyTouchLiveControl);
        if (result != null && result.getStatus().isSuccess()) {
            legacyTouchLiveControl.mediaPlayer.play(new CastMediaItem());
        } else if (result == null || !result.getStatus().isCanceled()) {
            castController.handleError();
        } else if (legacyTouchLiveControl.flipper.getDisplayedChild() == 2) {
            legacyTouchLiveControl.resetCastState();
            legacyTouchLiveControl.showContent();
        }
        // The Function1 result is unused, so null is returned on every path.
        return null;
    }
}

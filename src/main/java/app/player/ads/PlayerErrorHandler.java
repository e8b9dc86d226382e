/*
 * Given a control listener, shows an error screen built from one playback error: a head drawable,
 * a title and message from PlayerUtils, the error code and a retry action. The retry button runs
 * StartPlaybackAction on the same controller, which starts it and then resumes play.
 */
package app.player.ads;

import android.content.Context;

import fr.m6.m6replay.media.player.MediaPlayerError;
import fr.evradex.app.R;

import app.util2.PlayerUtils;

import app.player.view2.ControlListener;

import playercontrol.ErrorControlContent;

import fr.m6.m6replay.drawable.ErrorHeadDrawable;

public final class PlayerErrorHandler implements kotlin.jvm.functions.Function1 {
    public final Context context;
    public final MediaPlayerError error;
    public final BasePlaybackController player;

    public PlayerErrorHandler(BasePlaybackController basePlaybackController, Context context, MediaPlayerError mediaPlayerError) {
        this.player = basePlaybackController;
        this.context = context;
        this.error = mediaPlayerError;
    }

    @Override
    public final Object invoke(Object obj) {
        BasePlaybackController basePlaybackController = this.player;
        Context context = this.context;
        MediaPlayerError mediaPlayerError = this.error;
        // The argument must be a ControlListener; any other type fails the cast.
        ControlListener controlListener = (ControlListener) obj;
        controlListener.onErrorControlContentDisplay(new ErrorControlContent(new ErrorHeadDrawable(context), PlayerUtils.INSTANCE.getErrorTitle(mediaPlayerError, context), PlayerUtils.INSTANCE.getErrorMessage(mediaPlayerError, context), new ErrorControlContent.Action(context.getString(R.string.all_retry), new StartPlaybackAction(basePlaybackController)), mediaPlayerError.getCode()));
        // Returns Unit so that the class can serve as a Kotlin function value.
        return kotlin.Unit.INSTANCE;
    }
}

package app.events.dispatch;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResult;

import app.util2.TransitionUtils;

import com.obnomex.plugin.lorrovia.data.LorroviaRepositoryImpl;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.video.VideoSize;
import com.lorrovia.sdk.ixrarex.Lorrovia;

import fr.m6.m6replay.feature.splash.domain.usecase.tasks.SplashTasksRunnerImpl;
import fr.m6.m6replay.fragment.folder.TabletHighlightsFolderFragment;
import fr.m6.m6replay.media.control.widget.LegacyTouchClipControl;
import fr.m6.m6replay.media.control.widget.EndScreenView;
import fr.m6.m6replay.media.control.widget.MediaControl;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

import kotlin.NoWhenBranchMatchedException;

import kotlin.collections.CollectionsKt;
import kotlin.text.CharsKt;

import app.consent2.StateProvider;

/**
 * Each method casts target to the type its callback expects, so an instance only works for
 * callbacks its target fits.
 */
public final class MultiListenerCallback implements io.reactivex.rxjava3.core.CompletableOnSubscribe,
        io.reactivex.rxjava3.functions.BiFunction,
        MediaControl.CountdownListener, EndScreenView.CountdownListener {

    public final int type;
    public final Object target;

    public MultiListenerCallback(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    /** The small countdown view ran out (its handler tells the listener so). */
    @Override
    public final void onCountdownEnded() {
        hideControls();
    }

    public final void hideControls() {
        LegacyTouchClipControl control = (LegacyTouchClipControl) target;
        // The countdown ran out: the next media autoplays, as TouchClipControl's countdown listener does.
        control.playNextMedia(true);
    }

    @Override
    public final void subscribe(io.reactivex.rxjava3.core.CompletableEmitter emitter) {
        LorroviaRepositoryImpl repository = (LorroviaRepositoryImpl) target;
        Lorrovia.initialize(repository.getContext(), repository.getAppId(), null, new DisposableHolder(emitter));
    }

    @Override
    public final Object apply(Object o, Object o1) {
        // The splash runner's reducer: folds one finished node into the splash state (progress,
        // failed-task code, payload fields).
        SplashTasksRunnerImpl runner = (SplashTasksRunnerImpl) target;
        return runner.reduce((StateProvider.State) o, (SplashTasksRunnerImpl.SplashNodeResult) o1);
    }
}

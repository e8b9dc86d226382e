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
import com.google.firebase.crashlytics.AnalyticsDeferredProxy;
import com.google.firebase.crashlytics.internal.analytics.AnalyticsEventLogger;
import com.lorrovia.sdk.ixrarex.Lorrovia;
import com.lorrovia.sdk.ixrarex.screenshot.UbScreenshotActivity;

import fr.m6.m6replay.feature.splash.domain.usecase.tasks.SplashTasksRunnerImpl;
import fr.m6.m6replay.fragment.folder.TabletHighlightsFolderFragment;
import fr.m6.m6replay.media.control.widget.LegacyTouchClipControl;
import fr.m6.m6replay.media.control.widget.MediaControl;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

import kotlin.NoWhenBranchMatchedException;

import kotlin.collections.CollectionsKt;
import kotlin.text.CharsKt;
import media.PlayerController;

import app.consent2.StateProvider;

/**
 * Each method casts target to the type its callback expects, so an instance only works for
 * callbacks its target fits. Only invoke() reads type.
 */
public final class MultiListenerCallback implements io.reactivex.rxjava3.core.CompletableOnSubscribe, com.google.android.exoplayer2.util.ListenerSet.Event, AnalyticsEventLogger,
        androidx.activity.result.ActivityResultCallback, io.reactivex.rxjava3.functions.BiFunction,
        TransitionUtils.OnLaidOutAction, MediaControl.CountdownListener {

    public final int type;
    public final Object target;

    public MultiListenerCallback(Object target, int i) {
        this.type = i;
        this.target = target;
    }

    @Override
    public final void a(Bundle bundle) {
        ((AnalyticsDeferredProxy) target).a.a(bundle);
    }

    @Override
    public final void onActivityResult(Object o) {
        UbScreenshotActivity activity = (UbScreenshotActivity) target;
        ActivityResult result = (ActivityResult) o;
        // Any result other than RESULT_OK closes the activity. On OK, a data URI is preferred and
        // passed with 2. Otherwise the file from G() is passed with 1. If that file is null,
        // nothing happens.
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();
            if (data != null) {
                String dataString = data.getDataString();
                if (dataString != null) {
                    activity.H(zi.d_2.F.a(Uri.parse(dataString), 2));
                    return;
                }
            }
            File file = activity.G();
            if (file != null) {
                activity.H(zi.d_2.F.a(Uri.fromFile(file), 1));
            }
        } else {
            activity.finish();
        }
    }

    @Override
    public final void invoke(Object o) {
        switch (this.type) {
            case 1:
                ((Player.Listener) o).onPlaybackSuppressionReasonChanged(((v8.m0_2) this.target).e);
                return;
            default:
                ((Player.Listener) o).onVideoSizeChanged((VideoSize) this.target);
        }
    }

    public final void hideControls() {
        LegacyTouchClipControl control = (LegacyTouchClipControl) target;
        PlayerController playerController = control.playerController;
        // playerController may be null; the controls are hidden either way.
        if (playerController != null) {
            playerController.onControlsHidden(true);
        }
        control.hideControls(true);
    }

    @Override
    public final void onLaidOut(View view) {
        TabletHighlightsFolderFragment fragment = (TabletHighlightsFolderFragment) target;
        // Skips setup while the view has no width yet or the view holder is null, so the pager is
        // wired only after a real layout.
        if (fragment.viewHolder != null && view.getWidth() > 0) {
            fragment.viewHolder.viewPager.setAdapter(fragment.pagerAdapter);
            TabletHighlightsFolderFragment.ViewHolder viewHolder = fragment.viewHolder;
            viewHolder.pageIndicator.setViewPager(viewHolder.viewPager);
            fragment.viewHolder.pageIndicator.setPageColor(fragment.getFolderTheme().pageColor);
        }
    }

    @Override
    public final void subscribe(io.reactivex.rxjava3.core.CompletableEmitter emitter) {
        LorroviaRepositoryImpl repository = (LorroviaRepositoryImpl) target;
        Lorrovia.initialize(repository.context, repository.appId, null, new DisposableHolder(emitter));
    }

    @Override
    public final Object apply(Object o, Object o1) {
        // The splash runner's reducer: folds one finished node into the splash state (progress,
        // failed-task code, payload fields).
        SplashTasksRunnerImpl runner = (SplashTasksRunnerImpl) target;
        return runner.reduce((StateProvider.State) o, (SplashTasksRunnerImpl.SplashNodeResult) o1);
    }
}

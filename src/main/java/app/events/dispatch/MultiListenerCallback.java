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
import com.google.android.material.bottomnavigation.BottomNavigationView;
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

import splash.SplashTaskDetail;
import splash.SplashTaskState;

/**
 * Each method casts target to the type its callback expects, so an instance only works for
 * callbacks its target fits. Only invoke() reads type.
 */
public final class MultiListenerCallback implements io.reactivex.rxjava3.core.CompletableOnSubscribe, com.google.android.exoplayer2.util.ListenerSet.Event, AnalyticsEventLogger,
        androidx.activity.result.ActivityResultCallback, BottomNavigationView.a_2, io.reactivex.rxjava3.functions.BiFunction,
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
        Lorrovia.initialize(repository.context, repository.appId, null, new InitializeCallback(emitter));
    }

    @Override
    public final Object apply(Object o, Object o1) {
        SplashTasksRunnerImpl runner = (SplashTasksRunnerImpl) target;
        SplashTaskState.Loading state = (SplashTaskState.Loading) o;
        SplashTasksRunnerImpl.TaskEntry entry = (SplashTasksRunnerImpl.TaskEntry) o1;
        // A cancelled task adds no weight, but progress still grows by one. Example: progress 3
        // and weight 5 give 9 when not cancelled, and 4 when cancelled.
        int progress = (!entry.status.cancelled ? entry.weight : 0) + (state.progress + 1);

        // Positions of the cached tasks that have not succeeded.
        Iterable cachedEntries = runner.cache.values();
        ArrayList positions = new ArrayList<>();
        Iterator iterator = cachedEntries.iterator();
        while (iterator.hasNext()) {
            SplashTasksRunnerImpl.TaskEntry cached = (SplashTasksRunnerImpl.TaskEntry) iterator.next();
            // Positions below zero are left out of the mask.
            if (!cached.status.succeeded && cached.position > -1) {
                positions.add(cached.position);
            }
        }

        Integer mask = 0;
        for (Number number : (Iterable<Number>) CollectionsKt.toSet(positions)) {
            // Each position sets one bit. Example: positions 0, 3 and 4 give 1 + 8 + 16 = 25,
            // written in hex as "19". Positions of 32 or more wrap, because Java masks int shift
            // counts to five bits.
            mask = mask.intValue() | 1 << number.intValue();
        }
        // With no failed task, failedTasks becomes null rather than "0".
        if (mask.intValue() == 0) {
            mask = null;
        }
        String failedTasks;
        if (mask != null) {
            CharsKt.checkRadix(16);
            failedTasks = Integer.toString(mask, 16).toUpperCase(Locale.ROOT);
        } else {
            failedTasks = null;
        }

        SplashTaskDetail detail = entry.status.detail;
        SplashTaskState.Loading result;
        // Each detail kind fills its own field of the copy, and the last copyWith argument differs
        // per branch. An unknown detail subtype throws.
        if (detail == null) {
            result = SplashTaskState.Loading.copyWith(state, progress, failedTasks, 0, null, null, null, null, null, 506);
        } else if (detail instanceof SplashTaskDetail.ErrorCode) {
            result = SplashTaskState.Loading.copyWith(state, progress, failedTasks, ((SplashTaskDetail.ErrorCode) detail).value, null, null, null, null, null, 498);
        } else if (detail instanceof SplashTaskDetail.ErrorMessage) {
            result = SplashTaskState.Loading.copyWith(state, progress, failedTasks, 0, ((SplashTaskDetail.ErrorMessage) detail).value, null, null, null, null, 490);
        } else if (detail instanceof SplashTaskDetail.Link) {
            result = SplashTaskState.Loading.copyWith(state, progress, failedTasks, 0, null, null, null, ((SplashTaskDetail.Link) detail).value, null, 378);
        } else if (detail instanceof SplashTaskDetail.Payload) {
            result = SplashTaskState.Loading.copyWith(state, progress, failedTasks, 0, null, null, null, null, ((SplashTaskDetail.Payload) detail).value, 250);
        } else if (detail instanceof SplashTaskDetail.Title) {
            result = SplashTaskState.Loading.copyWith(state, progress, failedTasks, 0, null, ((SplashTaskDetail.Title) detail).value, null, null, null, 474);
        } else {
            if (!(detail instanceof SplashTaskDetail.Action)) {
                throw new NoWhenBranchMatchedException();
            }
            result = SplashTaskState.Loading.copyWith(state, progress, failedTasks, 0, null, null, ((SplashTaskDetail.Action) detail).value, null, null, 442);
        }
        return result;
    }
}

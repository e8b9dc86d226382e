package fr.m6.m6replay.media.control.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewAnimator;

import androidx.lifecycle.LifecycleOwner;

import app.layout.view.LiveCastResultCallback;
import app.observers.ResultObserver;

import app.player.view2.LiveUnitControl;
import app.util2.LiveDataExtensionsKtKt;
import app.util3.ViewUtils;

import fr.m6.m6replay.feature.cast.usecase.LiveCastabilityUseCase;
import fr.m6.m6replay.media.MediaPlayer;
import fr.m6.m6replay.media.MediaTrackExtKt;
import fr.m6.m6replay.media.player.PlayerState;
import fr.m6.m6replay.model.Service;
import fr.m6.m6replay.model.live.TvProgram;
import fr.m6.m6replay.model.replay.PlayableLiveUnit;
import fr.m6.m6replay.widget.LiveProgressBar;
import fr.evradex.app.R;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.functions.Functions;

import navigation.NavigationTarget;

import text.SpannableFormatter;

/**
 * Touch mobile/tablet live control: the programme on air (its title and its hours on either side
 * of its progress), play/pause, full screen, Back and the cast button (when the programme can be
 * cast), over the live that the live's player hands it.
 */
public class LegacyTouchLiveControl extends PausedTouchControl implements LiveUnitControl {

    public static final int CLASS_INIT = 0;
    public static final int NO_INDEX = 0;

    public final LiveCastabilityUseCase castabilityUseCase;
    public Disposable castabilityDisposable;

    public PlayableLiveUnit liveUnit;

    public View progressView;
    public TextView startTextView;
    public TextView endTextView;
    public LiveProgressBar progressBar;
    /** The cast button (PausedTouchControl's mBackgroundView), shown as the castability answers. */
    public View backgroundView;
    /** Its children: the playing screen, the ad break, the cast connection. */
    public ViewAnimator flipper;
    public ProgressBar castLoadingBar;
    public TextView castMessageView;

    public LegacyTouchLiveControl(LiveCastabilityUseCase castabilityUseCase) {
        this.castabilityUseCase = castabilityUseCase;
    }

    @Override
    @SuppressLint("InflateParams")
    public final View createView(Context context) {
        // Inflated with a null parent, so the root's XML layout params are not applied here.
        return LayoutInflater.from(context).inflate(R.layout.live_player_control, null);
    }

    @Override
    public final void bindPlayer(MediaPlayer mediaPlayer, NavigationTarget host) {
        super.bindPlayer(mediaPlayer, host);
        View root = this.rootView;
        progressView = root.findViewById(R.id.progress);
        startTextView = (TextView) root.findViewById(R.id.start);
        endTextView = (TextView) root.findViewById(R.id.end);
        progressBar = (LiveProgressBar) root.findViewById(R.id.progress_bar);
        // The programme's progress, on a 0-10000 scale.
        progressBar.setMax(10000);
        progressBar.setProgressDrawable(R.drawable.bg_live_progressbar);
        backgroundView = mBackgroundView;
        flipper = (ViewAnimator) root.findViewById(R.id.live_flipper);
        View castConnection = root.findViewById(R.id.cast_connection);
        addClickableView(castConnection.findViewById(R.id.up_button));
        castMessageView = (TextView) castConnection.findViewById(R.id.cast_connection_message);
        castLoadingBar = (ProgressBar) castConnection.findViewById(R.id.cast_connection_loading);
    }

    @Override
    public final void setLiveUnit(PlayableLiveUnit liveUnit) {
        this.liveUnit = liveUnit;
        TvProgram tvProgram = liveUnit.getTvProgram();
        startTextView.setText(ViewUtils.formatClock(tvProgram.startTime));
        endTextView.setText(ViewUtils.formatClock(tvProgram.endTime));
        // A live-only service has no programme's hours to show.
        progressView.setVisibility(isLiveServiceOnly() ? View.GONE : View.VISIBLE);
        progressBar.setThemeColor(getTitleBackgroundColor());
        updateProgress();
        updateTitles();
        // The cast button shows only while the programme on air can be cast (ResultObserver, 8).
        if (castabilityDisposable != null) {
            castabilityDisposable.dispose();
        }
        castabilityDisposable = castabilityUseCase.execute(tvProgram)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver(this, 8), Functions.ON_ERROR_MISSING);
    }

    /**
     * State 3 (connecting) pauses the live and shows the connection screen; state 4 (connected)
     * casts the unit's service live, or disconnects when no unit is bound; any other state leaves
     * the connection screen, playing the live again.
     */
    @Override
    public final void onCastStateChanged(int state) {
        if (state == 3) {
            pause();
            String deviceName = mCastController.getDeviceName();
            castLoadingBar.getIndeterminateDrawable().mutate().setColorFilter(getTitleBackgroundColor(), PorterDuff.Mode.SRC_ATOP);
            castMessageView.setText(SpannableFormatter.format(getContext().getResources(), R.string.playerCast_connectingToDevice_message,
                    deviceName == null ? "..." : deviceName));
            flipper.setDisplayedChild(2);
        } else if (state == 4) {
            if (liveUnit != null) {
                LiveDataExtensionsKtKt.observeOnce(mCastController.playLiveImmediately(getService()),
                        (LifecycleOwner) mediaPlayer, new LiveCastResultCallback(this, mCastController));
            } else {
                mCastController.disconnect();
            }
        } else if (flipper.getDisplayedChild() == 2) {
            resetCastState();
            showContent();
        }
    }

    /** The cast ended or was canceled: the live plays again. */
    public final void resetCastState() {
        play();
    }

    public final void showContent() {
        flipper.setDisplayedChild(0);
    }

    public final boolean isLiveServiceOnly() {
        return Service.templateOf(getService()) == Service.Template.LIVE;
    }

    /**
     * The part of the programme on air that has gone by: one that started 15 minutes ago and lasts
     * 60 minutes sets the bar to 2500 of 10000.
     */
    public final void updateProgress() {
        if (liveUnit != null && !isLiveServiceOnly()) {
            TvProgram tvProgram = liveUnit.getTvProgram();
            float percentage = (MediaTrackExtKt.currentTimeMillis() - tvProgram.startTime) / (float) (tvProgram.endTime - tvProgram.startTime);
            progressBar.setProgress((int) (progressBar.getMax() * percentage));
        }
    }

    @Override
    public final void onPositionChanged(PlayerState state, long position) {
        updateProgress();
    }

    @Override
    public final int getTitleBackgroundColor() {
        return Service.themeOf(getService()).getColor();
    }

    /**
     * The programme on air's title; when it only repeats its subtitle, the service's name. A
     * live-only service's programme title is shown as it is.
     */
    @Override
    public final String getTitle() {
        if (liveUnit == null) {
            return null;
        }
        TvProgram tvProgram = liveUnit.getTvProgram();
        String title = tvProgram.title;
        if (!isLiveServiceOnly()) {
            String subtitle = tvProgram.program != null ? tvProgram.program.subtitle : null;
            if (title == null || subtitle != null && title.trim().equalsIgnoreCase(subtitle.trim())) {
                title = Service.titleOf(getService());
            }
        }
        return title;
    }

    /**
     * "Live" on a live-only service, else the programme's subtitle.
     */
    @Override
    public final String getSubtitle() {
        if (isLiveServiceOnly()) {
            return getContext().getString(R.string.player_live_text);
        }
        TvProgram tvProgram = liveUnit != null ? liveUnit.getTvProgram() : null;
        return tvProgram != null && tvProgram.program != null ? tvProgram.program.subtitle : null;
    }

    @Override
    public final Service getService() {
        return liveUnit != null ? liveUnit.getService() : Service.defaultService;
    }

    /** The live has a single surface, always shown, as in the ad control. */
    @Override
    public final boolean isSurfaceVisible() {
        return true;
    }

    @Override
    public final void release() {
        super.release();
        liveUnit = null;
        if (castabilityDisposable != null) {
            castabilityDisposable.dispose();
        }
    }
}

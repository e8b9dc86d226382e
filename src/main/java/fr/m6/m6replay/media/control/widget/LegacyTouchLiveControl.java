package fr.m6.m6replay.media.control.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.player.view2.LiveUnitControl;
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

import navigation.NavigationTarget;

/**
 * Touch mobile/tablet live control: the programme on air (its title and its hours on either side
 * of its progress), play/pause, full screen and Back, over the live that the live's player hands it.
 */
public class LegacyTouchLiveControl extends PausedTouchControl implements LiveUnitControl {

    public final LiveCastabilityUseCase castabilityUseCase;

    public PlayableLiveUnit liveUnit;

    public View progressView;
    public TextView startTextView;
    public TextView endTextView;
    public LiveProgressBar progressBar;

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
    }
}

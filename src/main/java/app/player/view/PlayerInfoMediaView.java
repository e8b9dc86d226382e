package app.player.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import fr.m6.m6replay.adapter.playerinfo.PlayerInfoAdapter;
import app.util3.ViewUtils;
import fr.m6.m6replay.model.replay.MediaUnit;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public final class PlayerInfoMediaView extends PlayerInfoView<PlayerInfoAdapter> {
    public final SimpleDateFormat timeFormat;

    public PlayerInfoMediaView(Context context) {
        super(context);
        // 24-hour time in the device locale, e.g. 14:05.
        this.timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
    }

    public final void bindInfo(String title, String subtitle, String description, long duration, long startTime, long endTime, MediaUnit mediaUnit) {
        PlayerInfoAdapter adapter = getAdapter();
        if (adapter != null)
            adapter.setMediaUnit(mediaUnit);
        // The list title shows only when the adapter has at least one row.
        getListTitleView().setVisibility(adapter != null && adapter.getCount() > 0 ? 0 : 8);
        getImageView().setVisibility(8);

        TextView titleView = getTitleView();
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
            titleView.setVisibility(0);
        } else {
            titleView.setVisibility(8);
        }

        TextView subTitleView = getSubTitleView();
        if (!TextUtils.isEmpty(subtitle)) {
            subTitleView.setText(subtitle);
            subTitleView.setVisibility(0);
        } else {
            subTitleView.setVisibility(8);
        }

        TextView episodeView = getEpisodeView();
        if (!TextUtils.isEmpty(null)) {
            episodeView.setText(null);
            episodeView.setVisibility(0);
        } else {
            episodeView.setVisibility(8);
        }

        TextView durationView = getDurationView();
        // A zero or negative duration hides the duration row.
        if (duration > 0L) {
            Context context = getContext();
            TimeUnit unit = TimeUnit.MILLISECONDS;
            durationView.setText(ViewUtils.formatDuration(context, duration));
            durationView.setVisibility(0);
        } else {
            durationView.setVisibility(8);
        }

        TextView descriptionView = getDescriptionView();
        if (!TextUtils.isEmpty(description)) {
            descriptionView.setText(description);
            descriptionView.setVisibility(0);
        } else {
            descriptionView.setVisibility(8);
        }

        TextView startView = getStartView();
        TextView endView = getEndView();
        View liveProgressBar = getLiveProgressBar();
        // Equal start and end times, e.g. both 0, hide the times and the progress bar.
        if (startTime != endTime) {
            // A Long is formatted as epoch milliseconds in the default time zone.
            startView.setText(this.timeFormat.format(Long.valueOf(startTime)));
            endView.setText(this.timeFormat.format(Long.valueOf(endTime)));
            startView.setVisibility(0);
            endView.setVisibility(0);
            liveProgressBar.setVisibility(0);
        } else {
            startView.setVisibility(8);
            endView.setVisibility(8);
            liveProgressBar.setVisibility(8);
        }
    }

    /**
     * Does nothing when no adapter is set.
     */
    public final void setPlayingPosition(int position) {
        PlayerInfoAdapter adapter = getAdapter();
        if (adapter != null)
            adapter.setPlayingPosition(position);
    }
}

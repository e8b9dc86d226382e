/*
 * Fills a player's info panel for one media item. bindInfo hands the media unit to the adapter,
 * then shows each text field only when it has content. It shows the start and end times and the
 * live progress bar only for a time range. setPlayingPosition forwards the current item to the
 * adapter, and both methods rely on the PlayerInfoView base for its views and adapter.
 */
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
    /**
     * A 24-hour clock pattern for the start and end times, built once per view in the default
     * locale.
     */
    public final SimpleDateFormat timeFormat;

    public PlayerInfoMediaView(Context context) {
        super(context);
        this.timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
    }

    public final void bindInfo(String title, String subtitle, String description, long duration, long startTime, long endTime, MediaUnit mediaUnit) {
        PlayerInfoAdapter adapter = getAdapter();
        if (adapter != null)
            adapter.setMediaUnit(mediaUnit);
        // The list title shows only when the adapter has items after taking the media unit;
        // without an adapter it stays hidden.
        getListTitleView().setVisibility(adapter != null && adapter.getCount() > 0 ? View.VISIBLE : View.GONE);
        // bindInfo hides the image in every case.
        getImageView().setVisibility(View.GONE);

        TextView titleView = getTitleView();
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }

        TextView subTitleView = getSubTitleView();
        if (!TextUtils.isEmpty(subtitle)) {
            subTitleView.setText(subtitle);
            subTitleView.setVisibility(View.VISIBLE);
        } else {
            subTitleView.setVisibility(View.GONE);
        }

        TextView episodeView = getEpisodeView();
        if (!TextUtils.isEmpty(null)) {
            episodeView.setText(null);
            episodeView.setVisibility(View.VISIBLE);
        } else {
            episodeView.setVisibility(View.GONE);
        }

        TextView durationView = getDurationView();
        // A zero or negative duration hides the field.
        if (duration > 0L) {
            Context context = getContext();
            TimeUnit unit = TimeUnit.MILLISECONDS;
            durationView.setText(ViewUtils.formatDuration(context, duration));
            durationView.setVisibility(View.VISIBLE);
        } else {
            durationView.setVisibility(View.GONE);
        }

        TextView descriptionView = getDescriptionView();
        if (!TextUtils.isEmpty(description)) {
            descriptionView.setText(description);
            descriptionView.setVisibility(View.VISIBLE);
        } else {
            descriptionView.setVisibility(View.GONE);
        }

        TextView startView = getStartView();
        TextView endView = getEndView();
        View liveProgressBar = getLiveProgressBar();
        // Equal start and end times, e.g. both 0, mean there is no range to show. Otherwise both
        // values are formatted as HH:mm from epoch milliseconds.
        if (startTime != endTime) {
            startView.setText(this.timeFormat.format(Long.valueOf(startTime)));
            endView.setText(this.timeFormat.format(Long.valueOf(endTime)));
            startView.setVisibility(View.VISIBLE);
            endView.setVisibility(View.VISIBLE);
            liveProgressBar.setVisibility(View.VISIBLE);
        } else {
            startView.setVisibility(View.GONE);
            endView.setVisibility(View.GONE);
            liveProgressBar.setVisibility(View.GONE);
        }
    }

    public final void setPlayingPosition(int position) {
        PlayerInfoAdapter adapter = getAdapter();
        // Does nothing until an adapter is set.
        if (adapter != null)
            adapter.setPlayingPosition(position);
    }
}

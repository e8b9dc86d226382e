/*
 * Fills a player info panel from plain values: each text field gets its value and is shown when
 * non-empty, and hidden otherwise. Duration shows only when positive, and the start time, end time
 * and live progress bar show together only when the two times differ. An adapter, if set, receives
 * the media unit and the playing position.
 */
package fr.m6.m6replay.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import fr.m6.m6replay.adapter.playerinfo.PlayerInfoAdapter;
import fr.m6.m6replay.media.MediaTrackExtKt;
import fr.m6.m6replay.model.replay.MediaUnit;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class PlayerInfoView extends BasePlayerInfoView<PlayerInfoAdapter> {
    /**
     * This is an instance field, so each view builds its own format using the default locale at
     * construction time; format(long) reads the value as epoch milliseconds and prints 24-hour
     * hours and minutes in the default time zone.
     */
    public final DateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm", Locale.getDefault());

    public PlayerInfoView(Context context) {
        super(context);
    }

    public void update(String title, String subTitle, String date, String synopsis, long duration, long startTime, long endTime, MediaUnit mediaUnit) {
        PlayerInfoAdapter adapter = getAdapter();
        if (adapter != null) {
            adapter.setMediaUnit(mediaUnit);
        }
        // The item count is read after setMediaUnit, so the list title reflects the new media
        // unit; with no adapter the title is always hidden.
        getListTitleView().setVisibility(adapter != null && adapter.getCount() > 0 ? VISIBLE : GONE);
        getImageView().setVisibility(GONE);

        TextView titleView = getTitleView();
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
            titleView.setVisibility(VISIBLE);
        } else {
            titleView.setVisibility(GONE);
        }

        TextView subTitleView = getSubTitleView();
        if (!TextUtils.isEmpty(subTitle)) {
            subTitleView.setText(subTitle);
            subTitleView.setVisibility(VISIBLE);
        } else {
            subTitleView.setVisibility(GONE);
        }

        TextView dateView = getEpisodeView();
        if (!TextUtils.isEmpty(date)) {
            dateView.setText(date);
            dateView.setVisibility(View.VISIBLE);
        } else {
            dateView.setVisibility(View.GONE);
        }

        TextView durationView = getDurationView();
        // Duration is in milliseconds, so 90000 is formatted as 90 seconds; zero or a negative
        // value hides the view.
        if (duration > 0) {
            durationView.setText(MediaTrackExtKt.formatDuration(getContext(), duration, TimeUnit.MILLISECONDS));
            durationView.setVisibility(View.VISIBLE);
        } else {
            durationView.setVisibility(View.GONE);
        }

        TextView descriptionView = getDescriptionView();
        if (!TextUtils.isEmpty(synopsis)) {
            descriptionView.setText(synopsis);
            descriptionView.setVisibility(VISIBLE);
        } else {
            descriptionView.setVisibility(GONE);
        }

        TextView startView = getStartView();
        TextView endView = getEndView();
        ProgressBar liveProgressBar = getLiveProgressBar();
        // Equal times, for example both 0, hide the whole live range; any difference shows it,
        // even when endTime is earlier than startTime.
        if (startTime != endTime) {
            startView.setText(TIME_FORMAT.format(startTime));
            endView.setText(TIME_FORMAT.format(endTime));
            startView.setVisibility(VISIBLE);
            endView.setVisibility(VISIBLE);
            liveProgressBar.setVisibility(VISIBLE);
        } else {
            startView.setVisibility(GONE);
            endView.setVisibility(GONE);
            liveProgressBar.setVisibility(GONE);
        }
    }

    /**
     * Without an adapter the position is dropped and nothing is stored for later.
     */
    public void setPlayingPosition(int position) {
        PlayerInfoAdapter adapter = getAdapter();
        if (adapter != null) {
            adapter.setPlayingPosition(position);
        }
    }
}

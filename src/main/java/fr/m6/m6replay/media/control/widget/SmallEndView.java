/*
 * Compact countdown bar that inflates its layout into itself, applies a background color and
 * padding, and shows a title and subtitle. setCountdown rewrites the title with the remaining
 * whole seconds and the next item's title.
 */
package fr.m6.m6replay.media.control.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import app.media.loader.LoaderMessageCallback;

import fr.evradex.app.R;

import java.util.concurrent.TimeUnit;

public class SmallEndView extends LinearLayout {

    public TextView titleView;

    public TextView subtitleView;

    public String text;

    public Handler handler = new Handler(new LoaderMessageCallback(this, 1));

    public MediaControl.CountdownListener countdownListener;

    public SmallEndView(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        // With attachToRoot true the inflated children are added straight to this layout, so the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.player_clip_small_countdown_view, this, true);
        setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.player_buttons_bar_bg_color, null));

        // Padding
        int verticalPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        // The dp values are converted to pixels and truncated by the int cast; at density 2.0 this
        // gives 6 px vertical and 20 px horizontal padding.
        int horizontalPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);

        // Initialize views
        titleView = (TextView) findViewById(R.id.small_countdown_title);
        subtitleView = (TextView) findViewById(R.id.small_countdown_subtitle);
    }

    public void setTitle(final String title) {
        titleView.setText(title);
    }

    public void setSubTitle(final String subtitle) {
        subtitleView.setText(subtitle);
    }

    public final void setCountdown(long millis, String nextTitle) {
        // toSeconds truncates, so 4999 ms shows as 4 and anything under 1000 ms shows as 0.
        long seconds = TimeUnit.MILLISECONDS.toSeconds(millis);

        titleView.setText(getContext().getResources().getString(R.string.player_clipCountdown_title, seconds, nextTitle));
    }
}

/*
 * A vertical panel that shows information about the playing content above a list of related items.
 * The constructor inflates the panel and adds a header view to the list holding the title,
 * subtitle, episode, duration, description and image. It routes close clicks and item clicks to
 * the PlayerInfoListener through two small listener classes. Subclasses fill the header through
 * the getters and set an adapter of type T. clear resets the texts, the adapter and the time views
 * before reuse.
 */
package app.player.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import fr.m6.m6replay.widget.LiveProgressBar;
import fr.evradex.app.R;

import androidx.core.content.res.ResourcesCompat;

public class PlayerInfoView<T extends ListAdapter> extends LinearLayout
{
    public T adapter;
    public TextView description;
    public TextView duration;
    public TextView end;
    public TextView episode;
    public View header;
    public ImageView image;
    public ListView list;
    public View listTitle;
    /**
     * The click listeners read this field at click time, so a replacement takes effect on the next
     * click, and null makes clicks do nothing.
     */
    public PlayerInfoListener listener;
    public LiveProgressBar progressBar;
    public TextView start;
    public TextView subtitle;
    public TextView title;

    public PlayerInfoView(Context context)
    {
        super(context);
        LayoutInflater.from(getContext()).inflate(R.layout.player_info_view, this, true);
        setBackgroundColor(Color.WHITE);
        setOrientation(LinearLayout.VERTICAL);
        setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        Resources resource = getResources();
        Drawable drawable = ResourcesCompat.getDrawable(resource, R.drawable.player_info_divider_horizontal, null);
        setDividerDrawable(drawable);
        // 25 dp converted to pixels for the screen density; e.g. at density 2.0 this is 50 px on
        // the left and right.
        int padding = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25.0F, getResources().getDisplayMetrics());
        setPadding(padding, 0, padding, 0);
        this.header = findViewById(R.id.info_header);
        this.list = ((ListView)findViewById(R.id.list));
        // Inflated against the list for its layout params but not attached, because addHeaderView
        // attaches it.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.player_info_header_view, this.list, false);
        // The header is made non-selectable but still takes list position 0, which
        // InfoListItemClickListener subtracts.
        this.list.addHeaderView(view, null, false);
        this.listTitle = view.findViewById(R.id.list_title);
        this.image = ((ImageView)view.findViewById(R.id.image));
        this.title = ((TextView)view.findViewById(R.id.title));
        this.subtitle = ((TextView)view.findViewById(R.id.subtitle));
        this.episode = ((TextView)view.findViewById(R.id.episode));
        this.duration = ((TextView)view.findViewById(R.id.duration));
        this.description = ((TextView)view.findViewById(R.id.description));
        // start, end and the progress bar are looked up in the panel itself, not in the list
        // header.
        this.start = ((TextView)findViewById(R.id.start));
        this.end = ((TextView)findViewById(R.id.end));
        this.progressBar = ((LiveProgressBar)findViewById(R.id.progress_bar));
        View closeView = findViewById(R.id.close);
        this.image.setVisibility(View.GONE);
        this.progressBar.setMax(10000);
        this.progressBar.setProgressDrawable(R.drawable.bg_live_progressbar);
        this.list.setOnItemClickListener(new InfoListItemClickListener(this));
        closeView.setOnClickListener(new InfoCloseClickListener(this));
    }

    public final void clear()
    {
        this.image.setImageBitmap(null);
        this.title.setText(null);
        this.subtitle.setText(null);
        this.episode.setText(null);
        this.duration.setText(null);
        this.description.setText(null);
        this.start.setText(null);
        this.end.setText(null);
        // setAdapter(null) also detaches the adapter from the list, so the list empties.
        setAdapter(null);
        // Only these views are hidden; title, subtitle, episode and description keep their
        // visibility with empty text.
        this.duration.setVisibility(View.GONE);
        this.listTitle.setVisibility(View.GONE);
        this.start.setVisibility(View.GONE);
        this.end.setVisibility(View.GONE);
        this.progressBar.setVisibility(View.GONE);
    }

    public T getAdapter()
    {
        return this.adapter;
    }

    public TextView getDescriptionView()
    {
        return this.description;
    }

    public TextView getDurationView()
    {
        return this.duration;
    }

    public TextView getEndView()
    {
        return this.end;
    }

    public TextView getEpisodeView()
    {
        return this.episode;
    }

    public View getHeaderView()
    {
        return this.header;
    }

    public ImageView getImageView()
    {
        return this.image;
    }

    public ListView getInfoListView()
    {
        return this.list;
    }

    public View getListTitleView()
    {
        return this.listTitle;
    }

    public LiveProgressBar getLiveProgressBar()
    {
        return this.progressBar;
    }

    public TextView getStartView()
    {
        return this.start;
    }

    public TextView getSubTitleView()
    {
        return this.subtitle;
    }

    public TextView getTitleView()
    {
        return this.title;
    }

    public void setAdapter(T adapter)
    {
        this.adapter = adapter;
        // The field and the list get the same adapter, so getAdapter matches what the list shows
        // as long as callers go through this method.
        this.list.setAdapter(adapter);
    }

    public void setEmbedded(boolean embedded)
    {
        // Embedded mode hides the header view; the image is hidden in both modes.
        this.header.setVisibility(embedded ? View.GONE : View.VISIBLE);
        this.image.setVisibility(View.GONE);
    }

    public void setListener(PlayerInfoListener listener)
    {
        this.listener = listener;
    }

    public static abstract interface PlayerInfoListener
    {
        public abstract void onClose();

        /**
         * Positions exclude the list header and count from the adapter's first item.
         */
        public abstract void onItemSelected(int position);
    }
}

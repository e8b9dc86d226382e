package app.browse;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import fr.m6.m6replay.adapter.BasePlaylistAdapter;
import fr.m6.m6replay.model.replay.Clip;

/**
 * Reports a tap on a chapter to the adapter's item click listener, as ClipClickListener does for
 * clips: the tapped view, the holder's position and the chapter bound when this listener was
 * created.
 */
public final class ChapterClickListener implements View.OnClickListener {
    public final ChapterAdapter adapter;
    public final ChapterAdapter.ChapterViewHolder holder;
    public final Clip.Chapter chapter;

    public ChapterClickListener(ChapterAdapter adapter, ChapterAdapter.ChapterViewHolder holder, Clip.Chapter chapter) {
        this.adapter = adapter;
        this.holder = holder;
        this.chapter = chapter;
    }

    @Override
    public void onClick(View currentView) {
        RecyclerView.ViewHolder holder = this.holder;
        // The listener is read at tap time. When it is null the tap is ignored.
        BasePlaylistAdapter.Listener listener = adapter.mListener;
        if (listener != null) {
            listener.onItemClick(holder.itemView, holder.getAdapterPosition(), chapter);
        }
    }
}

/*
 * Shows a row of media cards of a fixed size from dimension resources and marks one as now
 * playing. Cards are filled either against mProgram or with each media's own program, and taps on
 * cards that are not playing are passed to the Listener.
 */
package fr.m6.m6replay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import fr.m6.m6replay.model.replay.Media;
import fr.m6.m6replay.model.replay.Program;
import fr.m6.m6replay.widget.media.MediaView;
import fr.evradex.app.R;

import java.util.List;

public class MediaListAdapter extends AbstractRecyclerViewAdapter<Media, RecyclerView.ViewHolder> {

    public int mLayoutId;
    public Program mProgram;
    /**
     * Index of the playing media; -1 (the initial value) means none is playing.
     */
    public int mPlayingPosition;
    public Listener mListener;

    public MediaListAdapter(Context context) {
        super(context, null);

        mLayoutId = R.layout.media_view_program_config_item;
        mPlayingPosition = -1;

        setItemSize(
                context.getResources().getDimensionPixelSize(R.dimen.program_subcategory_media_item_width),
                context.getResources().getDimensionPixelSize(R.dimen.program_subcategory_media_item_height));
    }

    public int getMediaCount() {
        return getItemCount();
    }

    @Override
    public long getItemId(int position) {
        // Positions outside the list get ID 0; inside it, the ID is the hash of the media's ID.
        long id = 0;

        if (position >= 0 && position < getMediaCount()) {
            Media media = mItems.get(position);
            id = media.getId().hashCode();
        }

        return id;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        return new ViewHolder(inflater.inflate(mLayoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) (holder);

        final Media media = mItems.get(position);

        // A width or height of 0 or less keeps the size from the layout file.
        if (mItemWidth > 0) {
            holder.itemView.getLayoutParams().width = mItemWidth;
        }
        if (mItemHeight > 0) {
            holder.itemView.getLayoutParams().height = mItemHeight;
        }
        // The width used for display is read back after resizing, so it is the layout width when
        // no item width is set.
        int width = holder.itemView.getLayoutParams().width;

        // With a program set, every media is shown against it; without one, each media is shown
        // with its own program.
        if (mProgram != null) {
            viewHolder.mediaView.setMedia(media);
            viewHolder.mediaView.setProgram(mProgram);
        } else {
            viewHolder.mediaView.setMediaWithProgram(media);
        }
        boolean isPlaying = position == mPlayingPosition;
        viewHolder.mediaView.setPlaying(isPlaying);
        viewHolder.mediaView.display(width);

        // The playing card gets no click listener, so tapping it does nothing.
        if (!isPlaying) {
            viewHolder.itemView.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mListener != null) {
                                mListener.onItemClick(media);
                            }
                        }
                    });
        } else {
            viewHolder.itemView.setOnClickListener(null);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    @Override
    public void setItems(List<Media> items) {
        // The list is stored as given, not copied, and the whole row is redrawn.
        mItems = items;

        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public MediaView mediaView;

        public ViewHolder(View itemView) {
            super(itemView);
            mediaView = itemView.findViewById(R.id.media);
        }
    }

    public interface Listener {
        public void onItemClick(Media media);
    }
}

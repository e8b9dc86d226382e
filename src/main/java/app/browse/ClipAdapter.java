/*
 * Lists the clips of the current media as MediaView tiles in a RecyclerView, with the same sizing
 * and playing rules as the chapter list. setData keeps the program and media unit, then passes
 * getMedia().clips to setItems. Each bind fills its MediaView with the media and the clip but no
 * chapter, and marks the tile at mSelectedPosition as playing. Every other tile gets a
 * ClipClickListener.
 */
package app.browse;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import fr.m6.m6replay.adapter.BasePlaylistAdapter;

import fr.m6.m6replay.model.Theme;
import fr.m6.m6replay.model.replay.Clip;
import fr.m6.m6replay.model.replay.Media;
import fr.m6.m6replay.model.replay.MediaUnit;
import fr.m6.m6replay.model.replay.Program;
import fr.m6.m6replay.widget.media.MediaView;
import fr.evradex.app.R;

import java.util.List;
import android.view.LayoutInflater;

public final class ClipAdapter extends BasePlaylistAdapter {
    public ClipAdapter(Context context, Theme theme) {
        super(context, null, theme);

        // Pixel sizes from resources; a value of zero or less leaves the inflated layout's size
        // untouched in onBindViewHolder.
        setItemSize(context.getResources().getDimensionPixelSize(R.dimen.program_subcategory_media_item_width)
            , context.getResources().getDimensionPixelSize(R.dimen.program_subcategory_media_item_height));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.media_view_playlist_grid_config_item, parent, false);
        return new ClipViewHolder(view, mTheme);
    }

    @Override
    public void setData(Program program, MediaUnit mediaUnit) {
        this.mProgram = program;
        this.mMediaUnit = mediaUnit;

        List<Clip> clipList = null;
        // No media means a null item list.
        Media media = getMedia();

        if (media != null) {
            clipList = media.clips;
        }

        setItems(clipList);
    }

    @Override
    public long getItemId(int position) {
        long itemId = 0;

        // Out-of-range positions give 0; otherwise the clip's mediaId is the id, so a clip with
        // mediaId 42 at position 3 reports 42.
        if (position >= 0 && position < getItemCount()) {
            itemId = ((Clip) getItem(position)).mediaId;
        }

        return itemId;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
        ClipViewHolder holder = (ClipViewHolder) holder1;

        Clip clip = (Clip) getItem(position);

        // Falls back to the program of getMedia() when none was given to setData.
        Program program = this.mProgram;
        if (program == null) {
            Media media = getMedia();
            if (media != null) {
                program = media.program;
            }
        }

        Media media = getMedia();


        if (mItemWidth > 0) {
            holder.itemView.getLayoutParams().width = mItemWidth;
        }

        if (mItemHeight > 0) {
            holder.itemView.getLayoutParams().height = mItemHeight;
        }

        // Taken after the overrides, so update() measures with the width actually set in the
        // layout params.
        int itemWidth = holder.itemView.getLayoutParams().width;

        holder.mediaView.setContent(media, clip, null);
        holder.mediaView.setProgram(program);


        boolean isPlaying = (position == mSelectedPosition);
        holder.mediaView.setPlaying(isPlaying);

        holder.mediaView.update(itemWidth);

        // The listener is set or cleared on each bind, because a recycled holder keeps the one
        // from its last position.
        if (!isPlaying) {
            holder.itemView.setOnClickListener(new ClipClickListener(this, holder, clip));
        } else {
            holder.itemView.setOnClickListener(null);
        }
    }


    public static final class ClipViewHolder extends RecyclerView.ViewHolder {
        public MediaView mediaView;

        public ClipViewHolder(View view, Theme theme) {
            super(view);

            mediaView = view.findViewById(R.id.media);
            mediaView.applyTheme(theme);
        }
    }
}

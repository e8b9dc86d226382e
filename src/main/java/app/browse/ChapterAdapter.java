/*
 * Lists the chapters of one clip as MediaView tiles in a RecyclerView. setData keeps the program
 * and media unit and passes the chapters of the unit's clip to setItems. onBindViewHolder then
 * sizes each tile from the pixel dimensions set in the constructor, fills it from getMedia(), the
 * unit's clip and the chapter, and marks the tile at mSelectedPosition as playing. Only tiles that
 * are not playing get a ChapterClickListener.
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

public final class ChapterAdapter extends BasePlaylistAdapter {
    public ChapterAdapter(Context context, Theme theme) {
        super(context, null, theme);

        // Width and height come from dimension resources already in pixels; onBindViewHolder
        // applies each one only when it is above zero.
        setItemSize(context.getResources().getDimensionPixelSize(R.dimen.program_subcategory_media_item_width)
            , context.getResources().getDimensionPixelSize(R.dimen.program_subcategory_media_item_height));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.media_view_playlist_grid_config_item, parent, false);
        return new ChapterViewHolder(view, mTheme);
    }

    @Override
    public void setData(Program program, MediaUnit mediaUnit) {
        this.mProgram = program;
        this.mMediaUnit = mediaUnit;

        // The list stays null when either the unit or its clip is missing, so one null check
        // covers both cases.
        List<Clip.Chapter> chapterList = null;
        Clip clip = mediaUnit != null ? mediaUnit.clip : null;

        if (clip != null) {
            chapterList = clip.chapters;
        }

        setItems(chapterList);
    }

    @Override
    public long getItemId(int position) {
        long itemId = 0;

        // Positions outside the item range get id 0. Inside it, the chapter's sequence is the id,
        // so two chapters sharing a sequence also share an id.
        if (position >= 0 && position < getItemCount()) {
            itemId = ((Clip.Chapter) getItem(position)).sequence;
        }

        return itemId;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
        ChapterViewHolder holder = (ChapterViewHolder) holder1;

        Clip.Chapter chapter = (Clip.Chapter) getItem(position);

        // When setData got no program, the program of getMedia() is used instead; the result can
        // still be null.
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

        // Read back after the overrides, so update() gets the resource width, or the layout's own
        // width when the resource value was not positive.
        int itemWidth = holder.itemView.getLayoutParams().width;

        holder.mediaView.setContent(media, mMediaUnit != null ? mMediaUnit.clip : null, chapter);
        holder.mediaView.setProgram(program);


        boolean isPlaying = (position == mSelectedPosition);
        holder.mediaView.setPlaying(isPlaying);

        holder.mediaView.update(itemWidth);

        // Holders are recycled, so the playing tile must clear any listener left from an earlier
        // binding.
        if (!isPlaying) {
            holder.itemView.setOnClickListener(new ChapterClickListener(this, holder, chapter));
        } else {
            holder.itemView.setOnClickListener(null);
        }
    }


    public static final class ChapterViewHolder extends RecyclerView.ViewHolder {
        public MediaView mediaView;

        public ChapterViewHolder(View view, Theme theme) {
            super(view);

            mediaView = view.findViewById(R.id.media);
            mediaView.applyTheme(theme);
        }
    }
}

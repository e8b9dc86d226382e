/*
 * Shows the clips of the current media as fixed-size media tiles, one clip per row. setData stores
 * the program and unit and loads the clip list of the unit's media. Binding gives each MediaView
 * the shared media plus that row's clip, and sizes the row from the stored item size. The row at
 * mSelectedPosition is shown as playing and ignores clicks; any other row reports its clip to
 * mListener.
 */
package fr.m6.m6replay.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import fr.m6.m6replay.model.Theme;
import fr.m6.m6replay.model.replay.Clip;
import fr.m6.m6replay.model.replay.Media;
import fr.m6.m6replay.model.replay.MediaUnit;
import fr.m6.m6replay.model.replay.Program;
import fr.m6.m6replay.widget.media.MediaView;
import fr.evradex.app.R;

// Extends the raw base adapter, items are cast when accessed
@SuppressWarnings({"unchecked", "rawtypes"})
public class ClipsPlaylistAdapter extends BasePlaylistAdapter {

    public interface Listener extends BasePlaylistAdapter.Listener<Clip> {
    }

    public ClipsPlaylistAdapter(Context context, Theme theme) {
        super(context, null, theme);
        Resources res = context.getResources();
        // The size comes from the same dimension resources the chapter adapter uses.
        setItemSize(res.getDimensionPixelSize(R.dimen.program_subcategory_media_item_width),
                res.getDimensionPixelSize(R.dimen.program_subcategory_media_item_height));
    }

    @Override
    public long getItemId(int position) {
        // Positions outside 0 to getItemCount() minus 1 return 0; in range, the clip's mId is the
        // id.
        return (position >= 0 && position < getItemCount()) ? ((Clip) getItem(position)).mId : 0;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        final Clip clip = (Clip) getItem(position);

        // Fall back to the program of the media
        Program program = mProgram != null ? mProgram : (getMedia() != null ? getMedia().mProgram : null);

        Media media = getMedia();

        // Add layout size constraint
        if (mItemWidth > 0) viewHolder.itemView.getLayoutParams().width = mItemWidth;
        // Only sizes above zero override the layout. For example, a WRAP_CONTENT height of -2
        // leaves the inflated height in place.
        if (mItemHeight > 0) viewHolder.itemView.getLayoutParams().height = mItemHeight;

        int width = viewHolder.itemView.getLayoutParams().width;

        // No chapter is passed, so the tile stands for the whole clip.
        viewHolder.mediaView.setMedia(media, clip, null);
        viewHolder.mediaView.setProgram(program);
        // Only the row whose position equals mSelectedPosition is marked playing.
        boolean selected = position == mSelectedPosition;
        viewHolder.mediaView.setPlaying(selected);
        viewHolder.mediaView.display(width);

        if (!selected) {
            viewHolder.itemView.setOnClickListener(v -> {
                if (mListener != null) {
                    // The clip is captured when the row is bound, while the position is read when
                    // the click happens.
                    mListener.onItemClick(viewHolder.itemView, viewHolder.getAdapterPosition(), clip);
                }
            });
        } else {
            // A recycled holder that becomes selected must drop the click listener it had from its
            // previous row.
            viewHolder.itemView.setOnClickListener(null);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.media_view_playlist_grid_config_item, parent, false), mTheme);
    }

    @Override
    public void setData(Program program, MediaUnit mediaUnit) {
        mProgram = program;
        mMediaUnit = mediaUnit;
        Media media = getMedia();
        // The clips come from the media, not from the unit's own clip; with no unit or no media,
        // the list is empty.
        setItems(media != null ? media.mClips : null);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public MediaView mediaView;

        public ViewHolder(View itemView, Theme theme) {
            super(itemView);
            mediaView = itemView.findViewById(R.id.media);
            mediaView.applyTheme(theme);
        }
    }
}

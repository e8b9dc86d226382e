/*
 * Base list adapter that draws each item into a MediaView and marks one row as playing. Subclasses
 * give the row layout and fill each MediaView from their own items, with the media taken from the
 * shared mMediaUnit. getView reuses rows through a Holder stored in the view tag, then refreshes
 * the content, the playing flag and the size. setPlayingPosition redraws the list only when the
 * index changes.
 */
package fr.m6.m6replay.adapter.playerinfo;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.sollevia.common.adapter.AbstractAdapter;

import fr.m6.m6replay.model.replay.Media;
import fr.m6.m6replay.model.replay.MediaUnit;
import fr.m6.m6replay.widget.media.MediaView;
import fr.evradex.app.R;

public abstract class AbstractPlayerInfoAdapter<T> extends AbstractAdapter<T> implements PlayerInfoAdapter {

    public class Holder {
        public MediaView mediaView;
        public Holder (View v) {
            mediaView = (MediaView) v.findViewById(R.id.media);
        }
    }

    public MediaUnit mMediaUnit;
    /**
     * Starts at -1, which matches no list position, so no row is marked as playing.
     */
    public int mPlayingPosition = -1;

    public AbstractPlayerInfoAdapter(Context context) {
        super(context);
    }

    public Media getMedia() {
        // Null until a media unit with a media is set.
        return mMediaUnit != null ? mMediaUnit.media : null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // Inflate and look up the MediaView once per new row, then cache the Holder in the tag so
        // recycled rows skip findViewById.
        if (convertView == null) {
            convertView = mInflater.inflate(getLayoutResId(), parent, false);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        updateMediaView(holder.mediaView, position);
        // Only the row whose position equals mPlayingPosition is flagged; with -1 none are.
        holder.mediaView.setPlaying(mPlayingPosition == position);
        View container = holder.mediaView.findViewById(R.id.media_container);
        holder.mediaView.update(container.getLayoutParams().width);

        return convertView;
    }

    public abstract int getLayoutResId();

    public abstract void updateMediaView (MediaView mediaView, int position);

    @Override
    public void setPlayingPosition(int playingPosition) {
        // Skipping the notify for an unchanged index avoids redrawing the whole list.
        if (mPlayingPosition != playingPosition) {
            mPlayingPosition = playingPosition;
            notifyDataSetChanged();
        }
    }
}

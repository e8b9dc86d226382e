/*
 * Lists the chapters of the current media unit's clip. setMediaUnit swaps the item list and
 * refreshes it, and each row gets the media, the clip and its own chapter.
 */
package fr.m6.m6replay.adapter.playerinfo;

import android.content.Context;

import fr.m6.m6replay.model.replay.Clip;
import fr.m6.m6replay.model.replay.MediaUnit;
import fr.m6.m6replay.widget.media.MediaView;
import fr.evradex.app.R;

public class ChaptersPlayerInfoAdapter extends AbstractPlayerInfoAdapter<Clip.Chapter> {

    public ChaptersPlayerInfoAdapter(Context context) {
        super(context);
    }

    @Override
    public void setMediaUnit(MediaUnit mediaUnit) {
        mMediaUnit = mediaUnit;
        Clip clip = mediaUnit != null ? mediaUnit.clip : null;
        // A null unit or clip leaves mItems null.
        mItems = clip != null ? clip.chapters : null;
        notifyDataSetChanged();
    }

    @Override
    public void updateMediaView(MediaView mediaView, int position) {
        // mItems is only set by setMediaUnit, so rows are filled only after that call.
        Clip.Chapter chapter = mItems.get(position);
        mediaView.setContent(getMedia(), mMediaUnit != null ? mMediaUnit.clip : null, chapter);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.media_view_playlist_clips_list_config_item;
    }
}

/*
 * Lists the clips of the current media unit's media. setMediaUnit swaps the item list and
 * refreshes it, and each row shows the media with one clip.
 */
package fr.m6.m6replay.adapter.playerinfo;

import android.content.Context;

import fr.m6.m6replay.model.replay.Clip;
import fr.m6.m6replay.model.replay.Media;
import fr.m6.m6replay.model.replay.MediaUnit;
import fr.m6.m6replay.widget.media.MediaView;
import fr.evradex.app.R;

public class ClipsPlayerInfoAdapter extends AbstractPlayerInfoAdapter<Clip> {

    public ClipsPlayerInfoAdapter(Context context) {
        super(context);
    }


    @Override
    public void setMediaUnit(MediaUnit mediaUnit) {
        mMediaUnit = mediaUnit;
        Media media = getMedia();
        // A null unit or media leaves mItems null.
        mItems = media != null ? media.clips : null;
        notifyDataSetChanged();
    }

    @Override
    public void updateMediaView(MediaView mediaView, int position) {
        Clip clip = mItems.get(position);
        // The chapter is null because each row stands for a whole clip.
        mediaView.setContent(getMedia(), clip, null);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.media_view_playlist_chapters_list_config_item;
    }
}

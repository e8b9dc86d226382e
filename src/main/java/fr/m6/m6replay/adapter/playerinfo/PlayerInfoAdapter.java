/*
 * List adapter contract for taking a media unit and the index of the playing row.
 */
package fr.m6.m6replay.adapter.playerinfo;

import android.widget.ListAdapter;

import fr.m6.m6replay.model.replay.MediaUnit;

public interface PlayerInfoAdapter extends ListAdapter {
    void setMediaUnit(MediaUnit mediaUnit);
    void setPlayingPosition(int pos);
}

/*
 * Binds each cast media queue item to a list row that shows its title, reusing recycled rows
 * through the Holder stored in the view tag.
 */
package fr.m6.m6replay.feature.cast.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.framework.media.MediaQueue
import com.google.android.gms.cast.framework.media.MediaQueueArrayAdapter

import fr.evradex.app.R

class MediaQueueListAdapter(mediaQueue: MediaQueue, context: Context) : MediaQueueArrayAdapter(mediaQueue, context, 0) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val oldTag: Holder
        val itemView: View

        // A new row is inflated without attaching it to parent and gets its Holder as tag. A
        // recycled row must carry that tag or the cast below fails.
        if (convertView == null) {
            val inflater = LayoutInflater.from(context)
            itemView = inflater.inflate(R.layout.media_view_playlist_chapters_list_config_item,
                    parent,
                    false)
            oldTag = Holder(itemView)
            itemView.tag = oldTag
        } else {
            oldTag = convertView.tag as Holder
            itemView = convertView
        }

        // Passing true lets the queue fetch an item that is not yet loaded. A null item or missing
        // metadata sets a null, empty title.
        val currentItem = mediaQueue!!.getItemAtIndex(position, true)
        oldTag.titleView.text = currentItem?.media?.metadata?.getString(MediaMetadata.KEY_TITLE)

        return itemView
    }
}

/*
 * Fills each row of a cast media queue list with the title of the queue item at that position. A
 * row view is inflated only when none is passed in for reuse, and it gets a MediaTitleHolder as
 * its tag, so reused rows just look up the holder and set the text.
 */
package app.cast2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.gms.cast.framework.media.MediaQueue
import com.google.android.gms.cast.framework.media.MediaQueueArrayAdapter
import fr.evradex.app.R

/**
 * Queue adapter showing the title of each item of the cast media queue.
 */
internal class ChapterQueueAdapter(queue: MediaQueue, context: Context) : MediaQueueArrayAdapter(queue, context, 0) {
    override fun getView(position: Int, containerViewholder: View?, viewGroup: ViewGroup): View {
        val holder: MediaTitleHolder
        var view = containerViewholder
        if (view == null) {
            view = LayoutInflater.from(context)
                .inflate(R.layout.media_view_playlist_chapters_list_config_item, viewGroup, false)
            holder = MediaTitleHolder(view)
            view.tag = holder
        } else {
            // A reused row carries the holder that was stored as its tag when the row was inflated
            // above.
            holder = view.tag as MediaTitleHolder
        }

        // get the item
        val item = mediaQueue.getItemAtIndex(position, true)

        // The item, its media or its metadata can be null; any of these makes the title null,
        // which clears text left over from the reused row.
        holder.titleView.text = item?.media?.metadata?.getString("com.google.android.gms.cast.metadata.TITLE")

        return view
    }
}

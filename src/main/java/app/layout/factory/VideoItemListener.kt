package app.layout.factory

import com.obnomex.component.layout.model.VideoItem

/**
 * Listener on video item
 */
interface VideoItemListener {

    /**
     * Called when user select a video item
     *
     * @param videoItem the video item
     */
    fun onVideoItemSelected(videoItem: VideoItem)
}

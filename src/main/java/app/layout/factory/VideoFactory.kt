/*
 * Factory contract for building a player state listener for one video item, or null.
 */
package app.layout.factory

import android.net.Uri
import com.obnomex.component.layout.model.VideoItem

interface VideoFactory : BaseFactory {
    fun createVideoItemLayout(
        title: String?,
        subtitle: String?,
        videoItem: VideoItem,
        contextUrl: Uri
    ): PlayerStateListener?
}

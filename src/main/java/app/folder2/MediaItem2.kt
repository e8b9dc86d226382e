package app.folder2

import android.net.Uri

/**
 * Interface for a media item.
 */
interface MediaItem2 {

    /**
     * The id.
     */
    val id: Int

    /**
     * The title or null.
     */
    val title: String?

    /**
     * The subtitle or null.
     */
    val subtitle: String?

    /**
     * The duration.
     */
    val duration: Long

    /**
     * The media url.
     */
    val uri: Uri?

    /**
     * The image url or null.
     */
    val imageUrl: String?

    /**
     * The size.
     */
    val size: Long

    /**
     * The description or null.
     */
    val description: String?

    /**
     * The rank.
     */
    val rank: Int
}

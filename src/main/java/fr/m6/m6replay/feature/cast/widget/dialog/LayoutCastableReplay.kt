/*
 * Adapts a VideoItem into layout content that can be displayed and resumed. The title, subtitle,
 * resume position, progress and image are all derived from the item. Only the item, the three
 * layout strings and the deeplink are written to the Parcel. After unparcelling, every derived
 * value is computed again from the restored item.
 */
package fr.m6.m6replay.feature.cast.widget.dialog

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.obnomex.component.layout.model.VideoItem
import fr.m6.m6replay.helper.image.Fit
import fr.m6.m6replay.model.Service
import fr.m6.m6replay.helper.image.ImageRequest
import java.util.concurrent.TimeUnit

data class LayoutCastableReplay(
    val videoItem: VideoItem,
    override val section: String,
    override val entityType: String,
    override val entityId: String,
    val deeplink: Uri
) : ResumableLayoutContent {

    /**
     * Joined with a dash, e.g. "Episode 3" and "Part 2" give "Episode 3 - Part 2"; a missing part
     * is left out, with its dash.
     */
    override val title = listOfNotNull(videoItem.title, videoItem.extraTitle).joinToString(" - ")

    override val subtitle = videoItem.description

    /**
     * This is true only when tcResume is present and above 0. A value of 90 gives true, with
     * resumeTimeMillis 90000. A null or 0 value gives false, with resumeTimeMillis 0.
     */
    override val hasResumeTime: Boolean = videoItem.video.progress.tcResume?.let { it > 0 } ?: false

    // Position is given in seconds
    override val resumeTimeMillis = TimeUnit.SECONDS.toMillis(videoItem.video.progress.tcResume?.toLong() ?: 0L)

    /**
     * Without a progress bar the progress is 0, the same value that an item with no progress
     * reports.
     */
    override val progress = videoItem.progressBar?.progressValue ?: 0

    /**
     * This content never provides a description.
     */
    override fun getDescription(context: Context): String? = null

    override fun getServiceLogo(context: Context): Drawable? = Service.createLogoDrawable(context, null)

    // Image sized to the screen width
    override fun getImageUri(context: Context): Uri? = videoItem.image?.let { image ->
        ImageRequest.FACTORY.create(image.id).apply {
            // The image width follows the screen width in pixels. If there is no image, the result
            // is null.
            width = context.resources.displayMetrics.widthPixels
            fit = Fit.MAX
        }.toUri()
    }

    override val deeplinkUri: Uri
        get() = deeplink

    override fun describeContents() = 0

    /**
     * The write order must match createFromParcel: item, section, entity type, entity id, then
     * deeplink.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(videoItem, flags)
        dest.writeString(section)
        dest.writeString(entityType)
        dest.writeString(entityId)
        dest.writeParcelable(deeplink, flags)
    }

    companion object CREATOR : Parcelable.Creator<LayoutCastableReplay> {

        /**
         * A null string or parcelable read here throws a NullPointerException through !!.
         */
        override fun createFromParcel(parcel: Parcel) = LayoutCastableReplay(
            parcel.readParcelable(LayoutCastableReplay::class.java.classLoader)!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readParcelable(LayoutCastableReplay::class.java.classLoader)!!
        )

        override fun newArray(size: Int) = arrayOfNulls<LayoutCastableReplay?>(size)
    }
}

/*
 * Wraps a replay media item as castable, resumable content. The title, subtitle, deeplink and
 * resume fields are computed from the media once at construction, and getDescription formats the
 * remaining time. Parcelling writes only the media, so the creator rebuilds every derived field
 * from it.
 */
package fr.m6.m6replay.feature.cast.widget.dialog

import android.content.Context
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import app.deeplink.UriFactoryHolder
import fr.m6.m6replay.media.formatDuration
import fr.m6.m6replay.helper.image.ImageRequest
import fr.m6.m6replay.helper.image.Fit
import fr.m6.m6replay.model.Service
import fr.m6.m6replay.model.replay.Media
import fr.evradex.app.R
import java.util.concurrent.TimeUnit

/**
 * A [Media] that can be casted.
 * @property media A [Media].
 */
data class CastableMedia(
    val media: Media
) : Replay(media.mediaKey), ResumableContent {

    /**
     * A program titled A with description B gives A - B; without a program or program title, the
     * description is used alone.
     */
    override val title =
        media.program?.title?.let { "$it - ${media.description}" } ?: media.description
    override val subtitle = media.summary
    override val deeplinkUri = UriFactoryHolder.instance.programUri(media.programId, media.mediaKey)
    /**
     * Uses the first clip's progress flag. It falls back to isWatched when there is no clip.
     */
    override val hasResumeTime = media.firstClip?.isProgressAllowed ?: media.isWatched
    /**
     * Both values come straight from the media, whereas getDescription takes its position from the
     * first clip when there is one.
     */
    override val resumeTimeMillis = media.watchedDuration
    override val progress = media.watchedPercent

    override fun getServiceLogo(context: Context) = Service.createLogoDrawable(context, media.mainService)

    override fun getDescription(context: Context): String? {
        // First clip values take priority. For example, a duration of 3600000 with a position of
        // 600000 leaves 3000000 to format. A total of zero or less returns null.
        val totalDuration = media.firstClip?.duration ?: media.duration
        val watchedPosition = media.firstClip?.progressPosition ?: resumeTimeMillis
        val remainingDuration = totalDuration - watchedPosition
        // takeIf is applied to the whole object, so a positive total alone decides whether a
        // string is produced.
        return takeIf { totalDuration > 0 }?.run {
            val unit = TimeUnit.MILLISECONDS
            context.getString(
                R.string.media_playbackRemaining_text,
                formatDuration(context, remainingDuration, unit)
            )
        }
    }

    /**
     * Returns null when there is no main image; otherwise it requests the image at the screen
     * width in pixels with MAX fit.
     */
    override fun getImageUri(context: Context): Uri? {
        return media.mainImage?.let {
            ImageRequest.FACTORY.create(it.url).apply {
                width = context.resources.displayMetrics.widthPixels
                fit = Fit.MAX
            }.toUri()
        }
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(media, flags)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CastableMedia> {
            // Reads back the single media written by writeToParcel, so both sides must keep the
            // same field order.
            override fun createFromParcel(parcel: Parcel) =
                CastableMedia(parcel.readParcelable(CastableMedia::class.java.classLoader))

            override fun newArray(size: Int) = arrayOfNulls<CastableMedia?>(size)
        }
    }
}

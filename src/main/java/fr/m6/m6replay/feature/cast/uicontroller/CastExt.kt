package fr.m6.m6replay.feature.cast.uicontroller

import android.content.Context
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastState
import com.google.android.gms.cast.framework.media.RemoteMediaClient

/**
 * The shared CastContext, or null when it cannot be had (no or outdated Google Play services,
 * missing cast options): the cast features are then hidden rather than crashing the app.
 */
fun Context.safeCastContext(): CastContext? =
    try {
        CastContext.getSharedInstance(this)
    } catch (e: Exception) {
        null
    }

/**
 * The cast state of this context; with no context (or when it throws), no device is available.
 */
fun CastContext?.getSafeCastState(): Int =
    try {
        this?.castState ?: CastState.NO_DEVICES_AVAILABLE
    } catch (e: Exception) {
        CastState.NO_DEVICES_AVAILABLE
    }

/**
 * The playback position of the casted media. A live stream spans its seekable range (or its
 * position alone while the receiver has sent no range); other media span 0 to their duration.
 * Null when nothing is loaded.
 */
fun RemoteMediaClient.getProgress(): Progress? {
    mediaInfo ?: return null
    val position = approximateStreamPosition
    if (isLiveStream) {
        val range = mediaStatus?.liveSeekableRange ?: return Progress(0, position, position)
        return Progress(range.startTime, position, range.endTime)
    }
    return Progress(0, position, streamDuration)
}

/*
 * Parses DASH manifests through ExoPlayer's DashManifestParser and changes only the clock-sync
 * element stored in the built manifest. The override receives every field the base parser read and
 * passes all of them unchanged to the superclass. The one exception is a dynamic (live) manifest
 * that lacks its own UTCTiming element: it gets the element given to the constructor instead.
 */
package fr.m6.m6replay.media.player.exoplayer

import android.net.Uri

import com.google.android.exoplayer2.source.dash.manifest.DashManifest
import com.google.android.exoplayer2.source.dash.manifest.DashManifestParser
import com.google.android.exoplayer2.source.dash.manifest.Period
import com.google.android.exoplayer2.source.dash.manifest.ProgramInformation
import com.google.android.exoplayer2.source.dash.manifest.UtcTimingElement

class CustomDashManifestParser(private val defaultUtcTimingElement: UtcTimingElement?) :
    DashManifestParser() {

    override fun buildMediaPresentationDescription(
        availabilityStartTime: Long,
        durationMs: Long,
        minBufferTimeMs: Long,
        dynamic: Boolean,
        minUpdateTimeMs: Long,
        timeShiftBufferDepthMs: Long,
        suggestedPresentationDelayMs: Long,
        publishTimeMs: Long,
        programInformation: ProgramInformation?,
        utcTiming: UtcTimingElement?,
        location: Uri?,
        periods: MutableList<Period>
    ): DashManifest {
        // Static manifests, and dynamic ones that declare their own UTCTiming, keep what they
        // parsed. If the constructor value is null, a dynamic manifest without one still ends up
        // with none.
        val actualUtcTiming = if (dynamic && utcTiming == null) {
            defaultUtcTimingElement
        } else {
            utcTiming
        }
        return super.buildMediaPresentationDescription(
            availabilityStartTime,
            durationMs,
            minBufferTimeMs,
            dynamic,
            minUpdateTimeMs,
            timeShiftBufferDepthMs,
            suggestedPresentationDelayMs,
            publishTimeMs,
            programInformation,
            actualUtcTiming,
            location,
            periods
        )
    }
}

/*
 * Parses DASH manifests with the stock parser but supplies a UTC timing element when the manifest
 * lacks one. Only the final assembly step is overridden, so every parsed field except utcTiming
 * passes through unchanged.
 */
package app.playback3

import android.net.Uri
import com.google.android.exoplayer2.source.dash.manifest.DashManifest
import com.google.android.exoplayer2.source.dash.manifest.DashManifestParser
import com.google.android.exoplayer2.source.dash.manifest.Period
import com.google.android.exoplayer2.source.dash.manifest.ProgramInformation
import com.google.android.exoplayer2.source.dash.manifest.ServiceDescriptionElement
import com.google.android.exoplayer2.source.dash.manifest.UtcTimingElement

// Dynamic manifests without their own UTC timing element get the fallback one.
class FallbackChunkSource(
    private val fallbackUtcTiming: UtcTimingElement?
) : DashManifestParser() {

    /**
     * A manifest's own timing element always wins; otherwise the fallback applies only when
     * dynamic is true, so static manifests keep null, and a null fallback also leaves it null.
     */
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
        serviceDescription: ServiceDescriptionElement?,
        location: Uri?,
        periods: List<Period>,
    ): DashManifest = super.buildMediaPresentationDescription(
        availabilityStartTime,
        durationMs,
        minBufferTimeMs,
        dynamic,
        minUpdateTimeMs,
        timeShiftBufferDepthMs,
        suggestedPresentationDelayMs,
        publishTimeMs,
        programInformation,
        utcTiming ?: fallbackUtcTiming?.takeIf { dynamic
        },
        serviceDescription,
        location,
        periods
    )
}

/*
 * Supplies the track label texts and the list of language codes from Android resources through the
 * given Context. Each getter reads its resource again on every call, so the current
 * configuration's strings are used.
 */
package fr.m6.m6replay.feature.track.mapper

import android.content.Context
import fr.evradex.app.R
import tracklabel.TrackLabelStrings

class TrackLanguageResourcesProviderImpl(private val context: Context) : TrackLabelStrings {
    override fun getAudioLabel() =
        context.getString(R.string.player_trackAudioDescription_text)

    override fun getSubtitleLabel() =
        context.getString(R.string.all_appDisplayLanguage)

    /**
     * Codes in this array make formatLanguageName return the display-language string.
     */
    override fun getAvailableLabels() =
        context.resources.getStringArray(R.array.player_appDisplayLanguageCodes)

    override fun getSubtitleOffLabel() =
        context.getString(R.string.player_tracksOriginalVersion_text)

    override fun getSubtitleForcedLabel() =
        context.getString(R.string.player_trackClosedCaptions_text)

    override fun getSubtitleHearingImpairedLabel() =
        context.getString(R.string.player_trackOpenCaptions_text)
}

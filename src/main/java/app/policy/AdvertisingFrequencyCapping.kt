package app.policy

import android.content.Context
import app.time.TimeRepository
import fr.m6.m6replay.feature.layout.model.AdvertisingCapping
import java.time.Duration

/**
 * Transforms the [AdvertisingCapping] class sent by the server for a capping into a
 * frequency capping.
 * Preference key and freeze duration are specific to a capping, retrieved from the object.
 */
class AdvertisingFrequencyCapping (
    private val capping: AdvertisingCapping, context: Context, timeRepository: TimeRepository
) : ElapsedTimeCapping(context, timeRepository) {

    override fun getPreferenceKey(): String {
        // The capping type is the preference key, so cappings of one type share a single freeze
        // timestamp.
        return capping.type
    }

    override fun getFreezeDuration(): Duration {
        // The server duration is in seconds; e.g. 600 freezes for ten minutes.
        return Duration.ofSeconds(capping.durationInSeconds.toLong())
    }
}

/*
 * Builds a ContentRatingManager from the given ratings, reading its settings from ConfigStore and
 * the parental control preference. Fields are injected from the scope during init, so config and
 * context are set before get() can use them.
 */
package fr.m6.m6replay.common.inject

import android.content.Context
import app.config.ConfigStore
import fr.m6.m6replay.model.replay.rating.ContentRating
import javax.inject.Inject
import javax.inject.Provider
import app.policy.ContentRatingManager
import app.folder2.SettingsPreferences
import toothpick.Scope
import toothpick.Toothpick

class ContentRatingManagerProvider(scope: Scope, private val ratings: Collection<ContentRating>) : Provider<ContentRatingManager<ContentRating>> {

    @Inject
    lateinit var config: ConfigStore

    @Inject
    lateinit var context: Context

    init {
        Toothpick.inject(this, scope)
    }

    /**
     * Turns an hours-h-minutes string into total minutes; for example "1h30" gives 1*60+30 = 90,
     * while null or a string that does not split into exactly two parts gives -1.
     */
    private fun parseDuration(aString: String?): Long =
        aString?.let {
            val items = aString.split("h".toRegex())
            if (items.size == 2) {
                val hours = items[0].toLong()
                val minutes = items[1].toLong()
                return hours * 60 + minutes
            }
            return -1
        } ?: -1


    override fun get(): ContentRatingManager<ContentRating> {
        val manager = ContentRatingManager(ratings.toTypedArray())
        val rangeStart = parseDuration(config.getStringValue("smadProhibStart"))
        val rangeEnd = parseDuration(config.getStringValue("smadProhibStop"))

        // The time-constrained range and its starting rating are set only when both bounds parsed;
        // otherwise these three fields stay as the constructor left them.
        if (rangeStart != -1L && rangeEnd != -1L) {
            manager.rangeStart = rangeStart
            manager.rangeEnd = rangeEnd
            manager.restrictedFrom = manager.findRating(config.getStringValue("contentRatingTimeConstrainedLevelCode"), manager.lastRating)
        }

        manager.useSecondary = SettingsPreferences.isParentalControlEnabled(context)

        // A missing or unmatched max level code keeps the manager's existing upperBound, while
        // minRating below takes the lookup result as it is, even when that result is null.
        manager.upperBound = manager.findRating(config.getStringValue("contentRatingParentalControlMaxLevelCode"), null)
                ?: manager.upperBound
        manager.minRating = manager.findRating(config.getStringValue("contentRatingWarningLevelCode"), null)

        return manager
    }

}

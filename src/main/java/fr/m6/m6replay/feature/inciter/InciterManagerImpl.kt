/*
 * Decides whether a premium inciter should be shown, and records when it has been shown. isEnabled
 * reads two config values, the index from coldStartHandler and an int preference. onUpdate writes
 * the current index into that same preference, so calling onUpdate after showing the inciter makes
 * isEnabled return false until the index changes.
 */
package fr.m6.m6replay.feature.inciter

import android.content.Context
import android.preference.PreferenceManager
import androidx.core.content.edit
import app.config.ConfigStore
import app.folder2.Indexed
import fr.m6.m6replay.feature.premium.domain.subscription.usecase.HasUserSubscriptionsUseCase
import fr.m6.m6replay.feature.premium.domain.subscription.usecase.IsLoadingUserSubscriptionsUseCase
import fr.evradex.app.R
import app.session.SessionSource
import app.state.StateCallback

class InciterManagerImpl(
    private val context: Context,
    private val isLoadingUserSubscriptionsUseCase: IsLoadingUserSubscriptionsUseCase,
    private val hasUserSubscriptionsUseCase: HasUserSubscriptionsUseCase,
    private val userManager: SessionSource,
    private val config: ConfigStore,
    private val coldStartHandler: Indexed
) : StateCallback {

    override fun onUpdate() {
        PreferenceManager.getDefaultSharedPreferences(context).edit {
            putInt(context.getString(R.string.premium_inciter_shown_cold_start_number), coldStartHandler.index)
        }
    }

    override fun isEnabled(): Boolean {
            if (isLoadingUserSubscriptionsUseCase.execute()) {
                // Loading user subscriptions, return false for the moment
                return false
            }

            val inciterFrequency = config.getIntValue("premiumInciterFrequency")
            // A frequency of 0 turns the inciter off, and it also keeps the modulo below from
            // dividing by zero.
            val success = inciterFrequency != 0

            val isFreemiumOn = config.getIntValue("freemiumOn") == 1

            return if (!success || !isFreemiumOn) {
                false
            } else {
                val index = coldStartHandler.index
                // With a frequency of 3, indexes 0, 3 and 6 qualify, while 4 does not.
                val isInciterEvent = index % inciterFrequency == 0

                val preferences = PreferenceManager.getDefaultSharedPreferences(context)
                // The default of -1 applies while no index has been recorded yet.
                val alreadyShown = preferences.getInt(context.getString(R.string.premium_inciter_shown_cold_start_number), -1) == index

                // The && chain short-circuits, so the subscription use case runs only once the
                // earlier checks pass.
                !alreadyShown
                        && isInciterEvent
                        && userManager.isLoggedIn()
                        && !hasUserSubscriptionsUseCase.execute()
            }
        }
}

/*
 * Converts any stream error into an error state whose message is user-facing text from the view
 * model's resource manager, keeping the original error as the cause.
 */
package fr.m6.m6replay.feature.settings.subscriptions.viewmodel

import fr.m6.m6replay.inappbilling.InAppBillingException
import fr.m6.m6replay.model.State

import io.reactivex.functions.Function

class ErrorStateMapper(val viewModel: SettingsSubscriptionsViewModel) : Function<Throwable, State<*>> {
    override fun apply(error: Throwable): State<*> {
        // Billing failures get a message chosen by their response code; every other error gets the
        // generic message.
        return if (error is InAppBillingException) {
            State.Error(
                Throwable(
                    viewModel.settingsSubscriptionsResourceManager.getErrorMessage(error.result.response),
                    error
                )
            )
        } else
            State.Error(
                Throwable(
                    viewModel.settingsSubscriptionsResourceManager.genericErrorMessage,
                    error
                )
            )
    }
}

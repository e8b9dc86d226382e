/*
 * Builds the alert shown when a load fails, taking every text from EntityLayoutResourceManager.
 * The texts depend on whether the error is a NoConnectivityException and on withRetry, which
 * AppDestinationViewModel fills from isDownloadToGoEnabled.
 */
package fr.m6.m6replay.feature.layout.presentation

import fr.m6.m6replay.feature.layout.model.NoConnectivityException
import layout.EntityLayoutResourceManager
import app.destination.AlertModel

class AlertModelFactory(
    private val entityLayoutResourceManager: EntityLayoutResourceManager
) {
    /**
     * The when branches are checked in order, so the combined check must stay first; otherwise a
     * NoConnectivityException with withRetry would fall into the plain no-connectivity case.
     * secondaryActionListener is used only in that first case.
     */
    fun createAlertModel(
        error: Throwable,
        withRetry: Boolean,
        primaryActionListener: () -> Unit,
        secondaryActionListener: () -> Unit
    ): AlertModel {
        return when {
            // This is the only case with a second button, labelled with the cancel text, alongside
            // its own retry message.
            error is NoConnectivityException && withRetry -> {
                AlertModel(
                        title = entityLayoutResourceManager.noConnectivityTitle(),
                        message = entityLayoutResourceManager.noConnectivityRetryMessage(),
                        primaryAction = entityLayoutResourceManager.retryActionLabel(),
                        primaryActionListener = primaryActionListener,
                        primaryActionContentDescription = entityLayoutResourceManager.retryActionDescription(),
                        secondaryAction = entityLayoutResourceManager.cancelActionLabel(),
                        secondaryActionListener = secondaryActionListener,
                        secondaryActionContentDescription = entityLayoutResourceManager.cancelActionLabel()
                )
            }
            // A connectivity failure without withRetry offers only the retry button.
            error is NoConnectivityException -> {
                AlertModel(
                        title = entityLayoutResourceManager.noConnectivityTitle(),
                        message = entityLayoutResourceManager.noConnectivityMessage(),
                        primaryAction = entityLayoutResourceManager.retryActionLabel(),
                        primaryActionListener = primaryActionListener,
                        primaryActionContentDescription = entityLayoutResourceManager.retryActionDescription()
                )
            }
            else -> {
                // Any other error gets the generic texts but still offers retry.
                AlertModel(
                        title = entityLayoutResourceManager.genericTitle(),
                        message = entityLayoutResourceManager.genericMessage(),
                        primaryAction = entityLayoutResourceManager.retryActionLabel(),
                        primaryActionListener = primaryActionListener,
                        primaryActionContentDescription = entityLayoutResourceManager.retryActionDescription()
                )
            }
        }
    }
}

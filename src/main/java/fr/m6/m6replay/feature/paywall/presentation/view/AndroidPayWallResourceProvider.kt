/*
 * Supplies the strings for a subscription or paywall dialog by implementing SubscriptionLabels,
 * reading each label from Android string resources through the given Context every time a property
 * is read. Each getter maps to a fixed resource id, and dismiss() does nothing.
 */
package fr.m6.m6replay.feature.paywall.presentation.view

import android.content.Context
import fr.evradex.app.R
import app.subscription.labels.SubscriptionLabels

class AndroidPayWallResourceProvider(private val context: Context) : SubscriptionLabels {

    override val title: String
        get() {
            return context.getString(R.string.inAppBilling_responseGeneric_error_android)
        }

    override val message: String
        get() {
            return context.resources.getString(R.string.paywall_logout_action)
        }

    override val confirmLabel: String
        get() {
            return context.resources.getString(R.string.paywall_login_action)
        }

    override val cancelLabel: String
        get() {
            return context.resources.getString(R.string.paywall_inciter_text)
        }

    override fun dismiss() {
    }

    override val detailLabel: String
        get() {
            return context.resources.getString(R.string.paywall_subscribe_action)
        }
}

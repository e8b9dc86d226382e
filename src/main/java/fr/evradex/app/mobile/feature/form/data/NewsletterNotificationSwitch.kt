/*
 * Leaves the notification switch builder unchanged, as the lambda body is empty.
 */
package fr.evradex.app.mobile.feature.form.data

import app.form2.NotificationSwitchBuilder

val NewsletterNotificationSwitch: (NotificationSwitchBuilder) -> Unit = {}

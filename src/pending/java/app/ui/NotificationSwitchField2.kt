/*
 * Copies the notification title and label from communications data onto the switch builder, then
 * applies a preset block.
 */
package app.ui

import communications.CommunicationsApi
import app.form2.NotificationSwitchBuilder
import fr.evradex.app.mobile.feature.form.data.NewsletterNotificationSwitch

class NotificationSwitchField(
    private val data: CommunicationsApi
) : (NotificationSwitchBuilder) -> Unit {

    private val configure: NotificationSwitchBuilder.() -> Unit = NewsletterNotificationSwitch

    override fun invoke(builder: NotificationSwitchBuilder): Unit = builder.run {
        title = data.notificationTitle
        label = data.notificationLabel

        // Applied last, so the preset overrides the title or label if it sets them.
        configure()
    }
}

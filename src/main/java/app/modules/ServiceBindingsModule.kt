/*
 * A Toothpick module whose constructor argument selects one of three binding sets, all registered
 * in init. Each binding maps a requested type to the implementation class, or for the String, to
 * the fixed instance that the scope supplies on injection.
 */
package app.modules

import app.consent3.ConsentConfig
import app.form4.FormItem2
import app.form4.FormProvider
import solution.NotificationCenterSolution
import partnersconsent.PartnersConsentConfig
import com.obnomex.notificationcenter.noop.NoOpNotificationCenterSolution
import com.obnomex.feature.notificationcenter.inject.NotificationCenterItemTemplateId
import com.obnomex.feature.notificationcenter.presentation.AndroidNotificationCenterResourceProvider
import resources.NotificationCenterResourceProvider
import fr.m6.m6replay.feature.accountinformation.data.AndroidChangePasswordResourceProvider
import fr.m6.m6replay.feature.accountinformation.data.DefaultChangePasswordFormFactory
import fr.m6.m6replay.feature.consent.inject.IxviZoUrlProviderImpl
import fr.m6.m6replay.feature.consent.inject.PartnersConsentConfigImpl
import toothpick.config.Module

/**
 * Target 1 binds the change-password form types, 2 binds the consent configs, and any other value
 * binds the notification center: the no-op solution, the screen's texts and its item template.
 */
class ServiceBindingsModule(target: Int) : Module() {

    init {
        when (target) {
            1 -> {
                // The singleton() call makes the scope hand out one shared instance of each
                // implementation instead of a new one per injection.
                bind(FormItem2::class.java).to(AndroidChangePasswordResourceProvider::class.java).singleton()
                bind(FormProvider::class.java).to(DefaultChangePasswordFormFactory::class.java).singleton()
            }
            2 -> {
                bind(ConsentConfig::class.java).to(IxviZoUrlProviderImpl::class.java).singleton()
                bind(PartnersConsentConfig::class.java).to(PartnersConsentConfigImpl::class.java).singleton()
            }
            else -> {
                bind(NotificationCenterSolution::class.java).to(NoOpNotificationCenterSolution::class.java).singleton()
                // Without singleton(), each injection of NotificationCenterResourceProvider gets a
                // new AndroidNotificationCenterResourceProvider.
                bind(NotificationCenterResourceProvider::class.java).to(AndroidNotificationCenterResourceProvider::class.java)
                // The NotificationCenterItemTemplateId qualifier keeps this plain String binding
                // distinct, so only injection points carrying that qualifier receive
                // "HorizontalCard".
                bind(String::class.java).withName(NotificationCenterItemTemplateId::class.java).toInstance("HorizontalCard")
            }
        }
    }
}

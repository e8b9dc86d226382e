/*
 * Toothpick module that installs exactly one of three binding groups, chosen by its constructor
 * argument, mapping interfaces to concrete classes for injection. Because the groups exclude each
 * other, a scope that needs more than one group must install several modules with different
 * variants.
 */
package di

import consent3.ConsentSource
import app.consent.shared.FormRepository
import app.feedback.ActivityPredicate
import app.feedback.FeedbackEntryFilter
import app.feedback.FeedbackFragmentFactory
import app.session.SessionSource
import store.NavigationEventSource
import com.obnomex.feature.consent.device.data.DefaultDeviceConsentRepository
import com.obnomex.feature.consent.device.data.api.DeviceConsentServerImpl
import fr.m6.m6replay.feature.qualityimprovement.DefaultFeedbackCampaignActivityFilter
import fr.m6.m6replay.feature.qualityimprovement.DefaultFeedbackEntryFilter
import fr.m6.m6replay.feature.qualityimprovement.DefaultFeedbackFragmentFactory
import fr.m6.m6replay.user.GigyaUserManager
import fr.m6.m6replay.user.GigyaUserStore
import toothpick.config.Module

class DependencyModule(variant: Int) : Module() {

    init {
        // 1: user bindings, 2: feedback bindings, anything else: device consent bindings
        when (variant) {
            1 -> {
                bind(SessionSource::class.java).to(GigyaUserManager::class.java)
                bind(NavigationEventSource::class.java).to(GigyaUserStore::class.java)
            }
            2 -> {
                bind(FeedbackEntryFilter::class.java).to(DefaultFeedbackEntryFilter::class.java)
                bind(FeedbackFragmentFactory::class.java).to(DefaultFeedbackFragmentFactory::class.java)
                bind(ActivityPredicate::class.java).to(DefaultFeedbackCampaignActivityFilter::class.java)
            }
            else -> {
                // Only the consent bindings are singletons, so every injection in a scope using
                // this module shares one consent server instance and one repository instance.
                bind(ConsentSource::class.java).to(DeviceConsentServerImpl::class.java).singleton()
                bind(FormRepository::class.java).to(DefaultDeviceConsentRepository::class.java).singleton()
            }
        }
    }
}

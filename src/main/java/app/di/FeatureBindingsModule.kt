/*
 * Toothpick module that installs one group of interface-to-implementation bindings, chosen by the
 * constructor argument: video tracks, communications, link account, device and platform info,
 * search, parental control, consent, or billing for any other value. One instance installs only
 * one group, so a scope that needs several groups needs one module per value. Bindings marked
 * singleton give one shared instance per scope that installs the module. The others create a new
 * implementation instance on each injection.
 */
package app.di

import billing.store.StoreBillingApi
import app.billing2.BillingPurchaser
import communicationsresources.CommunicationsApi as CommunicationsResourcesProvider
import app.functions2.StartupSource as ConsentStateSource
import account.AccountName
import fr.m6.m6replay.billing.google.data.repository.GoogleStoreBillingRepository
import fr.m6.m6replay.billing.google.presentation.GoogleStoreBillingPurchaser
import fr.m6.m6replay.feature.communications.presentation.DefaultCommunicationsResourceProvider
import fr.m6.m6replay.feature.linkaccount.presentation.LinkAccountFormFactoryImpl
import fr.m6.m6replay.feature.linkaccount.presentation.LinkAccountResourcesProviderImpl
import fr.m6.m6replay.feature.parentalcontrol.presentation.DefaultParentalControlResourceProvider
import fr.m6.m6replay.feature.platform.AndroidDeviceNameProvider
import fr.m6.m6replay.feature.platform.DeviceIdProviderImpl
import fr.m6.m6replay.feature.platform.DeviceModelProviderImpl
import fr.m6.m6replay.feature.platform.ScreenSizeProviderImpl
import fr.m6.m6replay.feature.search.inject.annotation.SearchProgramContentTemplateId
import fr.m6.m6replay.feature.track.mapper.TrackLanguageMapperImpl
import fr.m6.m6replay.feature.track.mapper.TrackLanguageResourcesProviderImpl
import fr.m6.m6replay.feature.track.data.mapper.TrackMapperImpl
import fr.m6.m6replay.feature.track.mediator.TrackChooserMediatorImpl
import fr.m6.m6replay.feature.track.preferred.PreferredTracksManagerImpl
import fr.m6.m6replay.feature.track.preferred.TrackPreferencesImpl
import fr.m6.m6replay.media.anim.sideview.SideViewPresenter
import fr.m6.m6replay.media.anim.sideview.TransitionManagerSideViewPresenter
import fr.m6.m6replay.plugin.consent.bedrock.gdpr.BedrockGdprDeviceConsentStateProvider
import linkaccount.LinkAccountTexts
import app.form3.FormSubmitter
import parentalcontrolresources.ParentalControlResourceProvider as ParentalControlResourcesProvider
import analytics.ConsentAnalytics
import deviceinfo.DeviceInfoProvider
import deviceinfo.PlatformInfoProvider
import app.player.tracks.TrackSelector
import app.player.tracks.PlayerTrackListener
import toothpick.config.Module
import fr.m6.m6replay.feature.track.data.mapper.TrackMapper
import tracklabel.TrackLabelFormatter
import tracklabel.TrackNameResolver
import tracklabel.TrackLabelStrings
import app.player4.PlayerHost

/**
 * Capability bindings: interfaces and inject-annotated leaf classes.
 * [i] selects the feature/platform area whose bindings are installed.
 */
class FeatureBindingsModule(i: Int) : Module() {

    init {
        // Branches match exact values. Anything outside 1 to 7, including 0 and negatives, falls
        // through to the billing bindings in the else branch.
        when (i) {
            5 -> {
                // -- Video tracks --
                bind(TrackSelector::class.java).to(TrackPreferencesImpl::class.java).singleton()
                // The formatter and the label strings are singletons, so every injection point in
                // the scope sees the same instances.
                bind(TrackLabelFormatter::class.java).to(TrackLanguageMapperImpl::class.java).singleton()
                bind(TrackLabelStrings::class.java).to(TrackLanguageResourcesProviderImpl::class.java).singleton()
                // The simple name TrackMapperImpl here is the imported data.mapper class. The
                // TrackNameResolver binding below spells out the feature.track.mapper class of the
                // same simple name in full to keep the two apart.
                bind(TrackMapper::class.java).to(TrackMapperImpl::class.java).singleton()
                // Without singleton(), each injection of PlayerHost gets its own
                // TrackChooserMediatorImpl. The listener and side-view bindings that follow work
                // the same way.
                bind(PlayerHost::class.java).to(TrackChooserMediatorImpl::class.java)
                // The tracks' names that the chooser shows.
                bind(TrackNameResolver::class.java).to(fr.m6.m6replay.feature.track.mapper.TrackMapperImpl::class.java).singleton()
                bind(PlayerTrackListener::class.java).to(PreferredTracksManagerImpl::class.java)
                bind(SideViewPresenter::class.java).to(TransitionManagerSideViewPresenter::class.java)
            }

            2 -> {
                // -- Communications --
                bind(CommunicationsResourcesProvider::class.java).to(DefaultCommunicationsResourceProvider::class.java)
            }

            // Both link-account bindings are unscoped, so each injection builds a new instance.
            3 -> {
                // -- Link account --
                bind(FormSubmitter::class.java).to(LinkAccountFormFactoryImpl::class.java)
                bind(LinkAccountTexts::class.java).to(LinkAccountResourcesProviderImpl::class.java)
            }

            1 -> {
                // -- Device identity / platform info --
                bind(ConsentAnalytics::class.java).to(DeviceIdProviderImpl::class.java).singleton()
                bind(PlatformInfoProvider::class.java).to(ScreenSizeProviderImpl::class.java).singleton()
                bind(AccountName::class.java).to(AndroidDeviceNameProvider::class.java).singleton()
                bind(DeviceInfoProvider::class.java).to(DeviceModelProviderImpl::class.java).singleton()
            }

            // Binds a plain String qualified by the SearchProgramContentTemplateId annotation.
            // Only injections of String carrying that qualifier receive the fixed value "Jacket".
            7 -> {
                // -- Search --
                bind(String::class.java).withName(SearchProgramContentTemplateId::class.java).toInstance("Jacket")
            }

            4 -> {
                // -- Parental control --
                bind(ParentalControlResourcesProvider::class.java).to(DefaultParentalControlResourceProvider::class.java)
            }

            // The imported StartupSource type, aliased here as ConsentStateSource, is served by
            // the Bedrock GDPR device consent provider.
            6 -> {
                // -- Consent --
                bind(ConsentStateSource::class.java).to(BedrockGdprDeviceConsentStateProvider::class.java)
            }

            else -> {
                // -- Billing / purchasing (Google Play) --
                bind(StoreBillingApi::class.java).to(GoogleStoreBillingRepository::class.java)
                // Reached for every value not matched above. Both billing bindings are unscoped,
                // so each injection gets a new instance.
                bind(BillingPurchaser::class.java)
                    .to(GoogleStoreBillingPurchaser::class.java)
            }
        }
    }
}

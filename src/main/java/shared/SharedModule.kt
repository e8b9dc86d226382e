package shared

import app.events.AdCallback
import app.events.DeepLinkCallback
import app.events.ExceptionCallback
import app.events.LayoutCallback
import app.events.LogCallback
import app.events.NavigationCallback
import app.events.ProfileCallback
import app.events.SearchCallback
import app.events.SearchHistoryCallback
import app.events.ShareCallback
import app.events.SplashCallback
import app.events.SubscriptionListener
import app.folder2.Dismissible
import app.layout.factory.VideoFactoryHolder
import app.layout.factory.VideoFactoryList
import app.listener.ReplayListener
import events.AdEventListener
import events.AnalyticsListener
import fr.evradex.app.media.reporter.estat.SaltoEstatInfoProvider
import fr.m6.m6replay.analytics.graphite.GraphiteTaggingPlan
import fr.m6.m6replay.helper.AndroidFirstSessionManager
import fr.m6.m6replay.media.reporter.estat.binder.EstatInfoProvider
import fr.m6.m6replay.media.session.SessionIdStore
import tagging.TaggingPlanSet
import toothpick.config.Module
import ui.labels.Labeled

/**
 * Analytics bindings shared by every screen. Variant 5 binds the event callbacks to the
 * TaggingPlanSet, which passes each event on to the registered tagging plans, and the sessions
 * and reporter lists that the plans and the player read; any other value binds nothing.
 */
class SharedModule(variant: Int) : Module() {

    init {
        if (variant == 5) {
            // The screens report through these interfaces; the Application registers the plans.
            bind(SplashCallback::class.java).toInstance(TaggingPlanSet)
            bind(LayoutCallback::class.java).toInstance(TaggingPlanSet)
            bind(DeepLinkCallback::class.java).toInstance(TaggingPlanSet)
            bind(AdCallback::class.java).toInstance(TaggingPlanSet)
            bind(ExceptionCallback::class.java).toInstance(TaggingPlanSet)
            bind(app.events.ErrorCallback::class.java).toInstance(TaggingPlanSet)
            bind(AdEventListener::class.java).toInstance(TaggingPlanSet)
            bind(AnalyticsListener::class.java).toInstance(TaggingPlanSet)
            bind(SearchCallback::class.java).toInstance(TaggingPlanSet)
            bind(tagging.DeviceConsentTaggingPlan::class.java).toInstance(TaggingPlanSet)
            bind(tagging.TaggingPlan::class.java).toInstance(TaggingPlanSet)
            bind(tagging.NotificationCenterTaggingPlan::class.java).toInstance(TaggingPlanSet)
            bind(tagging.MandatorilyExplicitAccountConsentTaggingPlan::class.java).toInstance(TaggingPlanSet)
            bind(analytics.MandatorilyExplicitIxviZoTaggingPlan::class.java).toInstance(TaggingPlanSet)
            bind(tagging.DevicesRepository::class.java).toInstance(TaggingPlanSet)
            bind(tagging.ProfileTaggingPlan::class.java).toInstance(TaggingPlanSet)
            bind(tagging.ContinuousWatchingTaggingPlan::class.java).toInstance(TaggingPlanSet)
            bind(tagging.FreeCouponTaggingPlan::class.java).toInstance(TaggingPlanSet)
            bind(tagging.DownloadTaggingPlan::class.java).toInstance(TaggingPlanSet)
            bind(tagging.NewsletterTaggingPlan::class.java).toInstance(TaggingPlanSet)
            bind(tagging.PasswordTaggingPlan::class.java).toInstance(TaggingPlanSet)
            // Only the Graphite plan takes these logs (the downloader's).
            bind(LogCallback::class.java).to(GraphiteTaggingPlan::class.java)
            bind(NavigationCallback::class.java).to(GraphiteTaggingPlan::class.java)
            bind(ReplayListener::class.java).toInstance(TaggingPlanSet)
            bind(app.events.ErrorTrackingCallback::class.java).toInstance(TaggingPlanSet)
            // The parts of ReplayListener that screens and use cases ask for by themselves.
            bind(ProfileCallback::class.java).toInstance(TaggingPlanSet)
            bind(SearchHistoryCallback::class.java).toInstance(TaggingPlanSet)
            bind(ShareCallback::class.java).toInstance(TaggingPlanSet)
            bind(SubscriptionListener::class.java).toInstance(TaggingPlanSet)
            // The live control's taps, sent as bag events.
            bind(app.events.ExtendedBagTrackingCallback::class.java).toInstance(TaggingPlanSet)

            bind(Dismissible::class.java).to(AndroidFirstSessionManager::class.java).singleton()
            // One store: the session manager writes the session id that the Labeled readers read.
            val sessionIdStore = SessionIdStore()
            bind(Labeled::class.java).toInstance(sessionIdStore)
            bind(ui.labels.ResultCallback2::class.java).toInstance(sessionIdStore)

            // The reporter factories of live and replay items. The Application adds the eStat ones
            // and the player reads the same lists, so each is one instance.
            bind(VideoFactoryList::class.java).toInstance(VideoFactoryList())
            bind(VideoFactoryHolder::class.java).toInstance(VideoFactoryHolder())
            // The eStat serial and stream names of this app.
            bind(EstatInfoProvider::class.java).to(SaltoEstatInfoProvider::class.java).singleton()
        }
    }
}

package app.events.dispatch

import android.app.Application
import app.ui.listeners.OperatorState
import com.obnomex.feature.consent.common.model.ConsentDetails
import com.obnomex.plugin.lorrovia.data.LorroviaRepositoryImpl
import fr.m6.m6replay.viewmodel.Event
import fr.m6.m6replay.analytics.facebook.FacebookAnalyticsTaggingPlan
import fr.m6.m6replay.analytics.feature.TcfTaggingPlan
import fr.m6.m6replay.analytics.newrelic.NewRelicTaggingPlan
import fr.m6.m6replay.feature.account.presentation.AccountViewModel
import fr.m6.m6replay.feature.operator.OperatorDetector
import fr.m6.m6replay.feature.sso.presentation.SsoPresenter
import fr.m6.m6replay.model.Geoloc
import fr.m6.m6replay.plugin.consent.bedrock.tcf.common.domain.TcfStateManager
import fr.m6.m6replay.plugin.consent.bedrock.tcf.common.presentation.TcfMainViewModel
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger

/**
 * One consumer type serves several callbacks: kind picks the branch and fixes how target and t are
 * cast. Any kind other than 0 to 5 falls to the last branch, and a mismatched target throws
 * ClassCastException.
 */
class TrackingConsumer<T : Any>(val target: Any, val kind: Int) : io.reactivex.rxjava3.functions.Consumer<T> {

    override fun accept(t: T) {
        when (kind) {
            0 -> {
                val repository = target as LorroviaRepositoryImpl
                val details = t as ConsentDetails
                repository.consent = details.consent
            }
            1 -> {
                val plan = target as FacebookAnalyticsTaggingPlan
                val hasConsented = t as Boolean
                if (!hasConsented) {
                    // Without consent the logger is cleared before the refresh.
                    plan.logger.clear()
                }
                plan.refresh()
                // Read after refresh, so the enabled flag goes to whichever logger refresh leaves
                // in place.
                val logger = plan.logger
                // Store the consent in the SDK user settings. The SDK records the choice and the
                // current time, and shields the write against its own crashes.
                FacebookSdk.setAutoLogAppEventsEnabled(hasConsented)
                // activateApp runs with the application context only when consent is given.
                if (hasConsented) {
                    val context = FacebookSdk.getApplicationContext()
                    AppEventsLogger.activateApp(context as Application, FacebookSdk.getApplicationId())
                }
                // The second setting is written the same way.
                FacebookSdk.setAdvertiserIDCollectionEnabled(hasConsented)

                // The logger is switched last, after both settings are written.
                logger.enabled = hasConsented
            }
            2 -> {
                val plan = target as NewRelicTaggingPlan
                t as String
                // The string value is not used. Every emission tracks the same event with no
                // attributes.
                plan.trackEvent("BrFrontProfileSelection", emptyMap())
            }
            3 -> {
                val viewModel = target as AccountViewModel
                t as Throwable
                viewModel.handleError()
            }
            4 -> {
                val detector = target as OperatorDetector
                val geoloc = t as Geoloc
                val operatorName = geoloc.operatorName
                // A null operator name is not saved, but the state still becomes Resolved.
                if (operatorName != null) {
                    detector.store.save(operatorName)
                }
                detector.setState(OperatorState.Resolved)
            }
            5 -> {
                val presenter = target as SsoPresenter
                // This cast is unchecked, so the element types are not verified here.
                @Suppress("UNCHECKED_CAST")
                presenter.items = t as List<Nothing>
                presenter.refresh()
            }
            else -> {
                val viewModel = target as TcfMainViewModel
                val effect = t as TcfStateManager.ManagerEffect
                // Accepted closes the screen and tracks the main layer with accept-all. Failure
                // shows an error state. Any other effect does nothing.
                if (effect is TcfStateManager.ManagerEffect.Accepted) {
                    viewModel.navigationEvents.postValue(Event(TcfMainViewModel.NavigationEvent.Close))
                    viewModel.taggingPlan.trackLayer(TcfTaggingPlan.Layer.MAIN)
                    viewModel.taggingPlan.trackConsentMode(TcfTaggingPlan.ConsentMode.ACCEPT_ALL)
                } else if (effect == TcfStateManager.ManagerEffect.Failure) {
                    viewModel.state.f(
                        TcfMainViewModel.State.Error(
                            viewModel.resourceProvider.getErrorTitle(),
                            viewModel.resourceProvider.getErrorMessage()
                        )
                    )
                }
            }
        }
    }
}

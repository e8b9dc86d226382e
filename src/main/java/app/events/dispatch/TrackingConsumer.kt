package app.events.dispatch

import android.app.Application
import app.ui.listeners.OperatorState
import com.obnomex.feature.consent.common.model.ConsentDetails
import com.obnomex.plugin.lorrovia.data.LorroviaRepositoryImpl
import event.Event
import fr.m6.m6replay.analytics.facebook.FacebookAnalyticsTaggingPlan
import fr.m6.m6replay.analytics.feature.TcfTaggingPlan
import fr.m6.m6replay.analytics.newrelic.NewRelicTaggingPlan
import fr.m6.m6replay.feature.account.presentation.AccountViewModel
import fr.m6.m6replay.feature.operator.OperatorDetector
import fr.m6.m6replay.feature.sso.presentation.SsoPresenter
import fr.m6.m6replay.model.Geoloc
import fr.m6.m6replay.plugin.consent.bedrock.tcf.common.domain.TcfStateManager
import fr.m6.m6replay.plugin.consent.bedrock.tcf.common.presentation.TcfMainViewModel
import m7.v_2

/**
 * One consumer type serves several callbacks: kind picks the branch and fixes how target and t are
 * cast. Any kind other than 0 to 5 falls to the last branch, and a mismatched target throws
 * ClassCastException.
 */
class TrackingConsumer<T : Any?>(val target: Any, val kind: Int) : i10.e_2<T> {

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
                // Store the consent in the SDK user settings
                if (!e8.a_2.b(v_2::class.java)) {
                    // Each setting records the choice and the current time. Errors go to e8.a_2.a
                    // and do not escape the consumer.
                    try {
                        val setting = v_2.d
                        setting.a = hasConsented
                        setting.b = System.currentTimeMillis()
                        if (v_2.a.get()) {
                            v_2.i.j(setting)
                        } else {
                            v_2.i.e()
                        }
                    } catch (e: Throwable) {
                        e8.a_2.a(e, v_2::class.java)
                    }
                }
                // u7.d_2.c runs with the application context only when consent is given.
                if (hasConsented) {
                    val context = m7.f_2.b()
                    u7.d_2.c(context as Application, m7.f_2.c())
                }
                // The second setting, v_2.e, is written the same way under the same guard.
                if (!e8.a_2.b(v_2::class.java)) {
                    try {
                        val setting = v_2.e
                        setting.a = hasConsented
                        setting.b = System.currentTimeMillis()
                        if (v_2.a.get()) {
                            v_2.i.j(setting)
                        } else {
                            v_2.i.e()
                        }
                    } catch (e: Throwable) {
                        e8.a_2.a(e, v_2::class.java)
                    }
                }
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
                    viewModel.navigationEvents.k(Event(TcfMainViewModel.NavigationEvent.Close))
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

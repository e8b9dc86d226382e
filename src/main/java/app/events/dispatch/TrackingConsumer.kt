/*
 * Adapts RxJava Consumer callbacks to side effects on a held target. Each accepted value is cast
 * according to kind; it is then either stored on the target or only type-checked before a fixed
 * action runs.
 */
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
 * cast (SsoPresenter passes kind 5). Another kind does nothing, and a mismatched target throws
 * ClassCastException.
 */
class TrackingConsumer<T : Any>(val target: Any, val kind: Int) : io.reactivex.rxjava3.functions.Consumer<T> {

    override fun accept(t: T) {
        when (kind) {
            // The repository's ready field takes the value of details.consent on every emission,
            // so a later emission overwrites an earlier one.
            0 -> {
                val repository = target as LorroviaRepositoryImpl
                val details = t as ConsentDetails
                repository.ready = details.consent
            }
            // The value must be a String but its content is unused; a non-String throws before
            // anything is tracked, and every emission sends the same event with no attributes.
            2 -> {
                val plan = target as NewRelicTaggingPlan
                t as String
                plan.trackEvent("BrFrontProfileSelection", emptyMap())
            }
            // The Throwable is only cast, never inspected, so the view model posts its result
            // whichever error arrives.
            3 -> {
                val viewModel = target as AccountViewModel
                t as Throwable
                viewModel.postResult()
            }
            // The list is assigned unchecked, so element types are not verified here, and it is
            // stored before routeToOperator runs.
            5 -> {
                val presenter = target as SsoPresenter
                @Suppress("UNCHECKED_CAST")
                presenter.operators = t as List<Nothing>
                presenter.routeToOperator()
            }
        }
    }
}

/*
 * Turns operator detection into a cast restriction status and reports enabled boxes to tagging on
 * the main thread. The result is shared through a lazily subscribed BehaviorSubject, and
 * resolution launches a deep link.
 */
package fr.m6.m6replay.feature.cast.restriction

import android.content.Context

import tagging.TaggingPlanSet
import fr.m6.m6replay.deeplink.DeepLinkCreatorV4
import fr.m6.m6replay.deeplink.DeepLinkHandler
import fr.m6.m6replay.feature.cast.CastRestrictionStatus
import fr.m6.m6replay.feature.cast.safeCastState
import fr.m6.m6replay.feature.operator.OperatorDetector
import fr.m6.m6replay.feature.operator.OperatorDetectorStatus

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.BehaviorSubject

class OperatorCastRestrictionManager(
    operatorDetector: OperatorDetector,
    private val context: Context,
    private val deepLinkCreator: DeepLinkCreatorV4
) : CastRestrictionManager {
    /**
     * Each pair holds the status and, only in the enabled case, the operator name used for
     * reporting.
     */
    private val _status: Observable<CastRestrictionStatus> =
        operatorDetector.status
            .map { status ->
                when (status) {
                    is OperatorDetectorStatus.KnownOperator -> {
                        // A status that is not detectable gives UNAVAILABLE. A detectable status
                        // with hasTvBox false or null gives DISABLED.
                        if (status.isTvBoxDetectable) {
                            if (status.hasTvBox == true) {
                                val operator = when {
                                    // Case-insensitive substring match, checked in order.
                                    // "x-Alice" gives FREE and "BYTEL" gives BYTEL. A name
                                    // containing both free and bytel stays FREE, and no match
                                    // gives a null operator.
                                    status.operatorName?.contains("free", true) == true ||
                                        status.operatorName?.contains("alice", true) == true
                                    -> CastRestrictionOperator.FREE
                                    status.operatorName?.contains("bytel", true) == true
                                    -> CastRestrictionOperator.BYTEL
                                    else -> null
                                }
                                Pair(CastRestrictionStatus.ENABLED(operator), status.operatorName)
                            } else {
                                Pair(CastRestrictionStatus.DISABLED, null)
                            }
                        } else {
                            Pair(CastRestrictionStatus.UNAVAILABLE, null)
                        }
                    }
                    else -> Pair(CastRestrictionStatus.UNAVAILABLE, null)
                }

            }
            .distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                // Reporting needs a name, so ENABLED with a null operatorName is emitted but not
                // reported. The flag passed is whether safeCastState() returns 2.
                // distinctUntilChanged above keeps equal consecutive pairs from being reported
                // twice.
                if (it.first is CastRestrictionStatus.ENABLED
                    && it.second != null
                ) {
                    TaggingPlanSet.reportCastRestrictionBoxEvent(
                        it.second!!, context.safeCastState() == 2
                    )
                }
            }
            .map { it.first }

    /**
     * The first getStatus call subscribes the chain once. Later callers share it and receive the
     * latest status immediately.
     */
    private val statusSubject: Observable<CastRestrictionStatus> by lazy {
        _status.subscribeWith(BehaviorSubject.create<CastRestrictionStatus>())
    }

    override fun getStatus(): Observable<CastRestrictionStatus> {
        return statusSubject
    }

    /**
     * Uses the Context passed in, not the one given to the constructor.
     */
    override fun startResolution(context: Context) {
        DeepLinkHandler.launchUri(context, deepLinkCreator.createOperatorCastResolutionLink())
    }

}

/*
 * Derives cast restriction from the signed-in account's paired boxes. Account state changes
 * trigger a box list fetch, and the first box decides the operator. Enabled results are reported
 * to tagging, and the outcome is shared through a lazily subscribed BehaviorSubject. Resolution
 * does nothing.
 */
package fr.m6.m6replay.feature.cast.restriction

import android.content.Context

import com.sollevia.gigya.GigyaManager

import tagging.TaggingPlanSet
import fr.m6.m6replay.feature.cast.CastRestrictionStatus
import fr.m6.m6replay.feature.cast.safeCastState
import fr.m6.m6replay.feature.pairing.domain.usecase.GetBoxListUseCase

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.BehaviorSubject

class PairedBoxCastRestrictionManager(
    private val context: Context,
    private val getBoxListUseCase: GetBoxListUseCase,
    private val gigyaManager: GigyaManager
) : CastRestrictionManager {
    /**
     * Events with state 2 are dropped. The chain starts with UNAVAILABLE so subscribers get a
     * value before any account event.
     */
    private val _status: Observable<CastRestrictionStatus> =
        gigyaManager.accountStateObservable()
            .filter { it.state != 2 }
            .flatMap { state ->
                if (state.state != 1) {
                    Observable.just(Pair(CastRestrictionStatus.UNAVAILABLE, null))
                } else {
                    // Each state-1 event starts a fetch whose results merge in arrival order. A
                    // fetch error becomes UNAVAILABLE instead of ending the stream.
                    getBoxListUseCase.execute()
                        .map { boxes ->
                            if (boxes.isNotEmpty()) {
                                // Only the first box counts: boxId "abc-Bytel" gives BYTEL, and
                                // one containing free or alice gives FREE, otherwise null. An
                                // empty list gives UNAVAILABLE.
                                val operator = when {
                                    boxes.first().boxId?.contains("free", true) == true ||
                                        boxes.first().boxId?.contains("alice", true) == true
                                    -> CastRestrictionOperator.FREE
                                    boxes.first().boxId?.contains("bytel", true) == true
                                    -> CastRestrictionOperator.BYTEL
                                    else -> null
                                }
                                Pair(CastRestrictionStatus.ENABLED(operator), boxes.first())
                            } else {
                                Pair(CastRestrictionStatus.UNAVAILABLE, null)
                            }
                        }
                        .toObservable()
                        .onErrorReturnItem(Pair(CastRestrictionStatus.UNAVAILABLE, null))
                }
            }
            .startWith(Pair(CastRestrictionStatus.UNAVAILABLE, null))
            .distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                // Reports the boxId and boxType of the first box, plus whether safeCastState()
                // returns 2, on the main thread.
                if (it.first is CastRestrictionStatus.ENABLED
                    && it.second != null
                ) {
                    TaggingPlanSet.reportCastRestrictionManualPairingEvent(
                        it.second!!.boxId,
                        it.second!!.boxType,
                        context.safeCastState() == 2
                    )
                }
            }
            .map { it.first }

    private val statusSubject: Observable<CastRestrictionStatus> by lazy {
        _status.subscribeWith(BehaviorSubject.create<CastRestrictionStatus>())
    }

    override fun getStatus(): Observable<CastRestrictionStatus> {
        return statusSubject
    }

    override fun startResolution(context: Context) {
    }

}

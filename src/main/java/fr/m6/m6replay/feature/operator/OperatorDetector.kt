package fr.m6.m6replay.feature.operator

import app.ui.listeners.OperatorListener
import app.ui.listeners.OperatorState
import fr.m6.m6replay.feature.geolocation.usecase.CheckGeolocationChangesUseCase
import fr.m6.m6replay.feature.geolocation.usecase.GetGeolocationUseCase
import fr.m6.m6replay.model.Geoloc
import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit
import javax.inject.Singleton

/**
 * Finds the user's internet operator from the ASN of the geolocation, validates it with the
 * validator made for that ASN, and keeps the latest [OperatorState].
 *
 * The listener bound for the detector is also the app's validator factory (the same class
 * implements both), so validators are asked from it; without one, every ASN stays unknown.
 */
@Singleton
class OperatorDetector(
    getGeolocationUseCase: GetGeolocationUseCase,
    checkGeolocationChangesUseCase: CheckGeolocationChangesUseCase,
    private val operatorListener: OperatorListener
) {
    val operatorSubject: BehaviorSubject<OperatorState> = BehaviorSubject.createDefault<OperatorState>(OperatorState.Unknown)

    /**
     * The validator of the current ASN, kept so that a resolution screen can be asked from it.
     */
    var currentOperatorValidator: OperatorValidator? = null
        private set

    private var validation: Disposable? = null

    private var detectedGeoloc: Geoloc? = null

    /**
     * The same states for the cast screens, which read them through RxJava 2.
     */
    val status: io.reactivex.Observable<OperatorDetectorStatus> = io.reactivex.Observable.create { emitter ->
        val disposable = operatorSubject.subscribe({ state -> emitter.onNext(toStatus(state)) }, emitter::onError, emitter::onComplete)
        emitter.setCancellable(disposable::dispose)
    }

    init {
        // The geolocation now (cached or asked for), then each change of it; a failed request leaves
        // the state unknown.
        getGeolocationUseCase.execute(false).subscribe({ detect(it) }, {})
        checkGeolocationChangesUseCase.execute().subscribe({ detect(it) }, {})
    }

    fun setState(state: OperatorState) {
        operatorSubject.onNext(state)
    }

    /**
     * A validated operator: its installation id, if any, goes to the listener too.
     */
    fun updateState(state: OperatorState.KnownOperator) {
        setState(state)
        state.installationId?.let { operatorListener.onInstallationId(it) }
    }

    @Synchronized
    private fun detect(geoloc: Geoloc) {
        // Both sources can bring the same geolocation: the operator only changes with the ASN.
        if (detectedGeoloc != null && detectedGeoloc?.asn == geoloc.asn) {
            return
        }
        detectedGeoloc = geoloc
        validation?.dispose()
        currentOperatorValidator?.cleanup()
        val validator = geoloc.asn?.let { asn -> (operatorListener as? OperatorValidatorFactory)?.createFromAsn(asn) }
        currentOperatorValidator = validator
        if (validator == null) {
            setState(OperatorState.Unknown)
            return
        }
        // Each failure waits the next delay of RETRY_DELAYS before a new attempt; once they are
        // used up, the operator stays unknown.
        validation = validator.validate(true)
            .retryWhen { errors ->
                errors.zipWith(Flowable.range(0, RETRY_DELAYS.size), BiFunction { _: Throwable, count: Int -> count })
                    .flatMap { count -> Flowable.timer(RETRY_DELAYS[count], TimeUnit.SECONDS) }
            }
            .subscribe({ status ->
                updateState(OperatorState.KnownOperator(validator.name, status.installationId, status.isTvBoxDetectable, status.hasTvBox, status.resolutionCode))
            }, {
                setState(OperatorState.Unknown)
            })
    }

    private fun toStatus(state: OperatorState): OperatorDetectorStatus = when (state) {
        is OperatorState.KnownOperator -> OperatorDetectorStatus.KnownOperator(state.operatorName, state.installationId, state.isTvBoxDetectable, state.hasTvBox, state.resolutionCode)
        else -> OperatorDetectorStatus.UnknownOperator
    }

    companion object {
        /**
         * Seconds to wait before each new validation attempt.
         */
        @JvmField
        val RETRY_DELAYS: Array<Long> = arrayOf(2L, 10L, 30L)
    }
}

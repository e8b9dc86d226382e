/*
 * Turns each pairing of the latest login result and the latest operator state into an auto-pairing
 * status, which statusSubject publishes. The init block subscribes as soon as the collector is
 * built. toBellaVioState decides whether a pair qualifies, and registerBellaVio asks the server
 * and maps its answer. Any failure in that request yields BellaVioNotReady. Both steps read the
 * mode from remote config on their own, each at the time it runs.
 */
package fr.m6.m6replay.feature.bellavio

import app.account.AuthSession
import app.account.LoginResult
import app.authentication.model.AuthenticationRequest
import fr.m6.m6replay.feature.bellavio.data.model.BellaVioNotReady
import fr.m6.m6replay.feature.bellavio.data.model.BellaVioState as PairingState
import fr.m6.m6replay.feature.bellavio.data.parser.BellaVioResultListParser
import app.callback4.ComponentFactory2
import io.reactivex.rxjava3.subjects.BehaviorSubject
import javax.inject.Singleton
import fr.m6.m6replay.feature.authentication.AuthenticationType
import fr.m6.m6replay.feature.bellavio.domain.usecase.BellaVioStatusUseCase
import fr.m6.m6replay.feature.operator.OperatorDetector
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import app.ui.listeners.OperatorState
import app.profile3.AccountInfo
import app.data.RemoteConfig
import app.callbacks.MultiplexCallback

/**
 * The remote config value must match an BellaVioMode constant name exactly, case included,
 * since it is parsed with valueOf.
 */
private const val KEY_BELLAVIO_MODE = "bellavioMode"

// Operators for which auto-pairing is available
private val freeTypes = arrayOf("free")

@Singleton
class BellaVioDataCollector(
        operatorDetector: OperatorDetector,
        accountProvider: AuthSession,
        private val bellaVioStatusUseCase: BellaVioStatusUseCase,
) {
    // This is the intermediate result of toBellaVioState: either the three values that
    // registerBellaVio sends, or a shared marker meaning no request is made.
    sealed class BellaVioState {
        data class Valid(val uid: String,
                         val operatorName: String,
                         val installationId: String) : BellaVioState()

        class UnavailableState : BellaVioState() {
            companion object {
                /**
                 * UnavailableState has no fields and no equals override, so toBellaVioState always
                 * returns this single instance and equal checks compare by reference.
                 */
                val instance = UnavailableState()
            }
        }
    }

    // The lower-case names are the exact strings expected from remote config; off disables
    // collection, forced sends 1 as the last request argument, and every mode is passed on to
    // BellaVioReadyFinder.
    enum class BellaVioMode {
        off, on, forced, collectOnly
    }

    // It starts with BellaVioNotReady so subscribers see a value before the first pair is
    // evaluated, and it replays the latest status to each new subscriber.
    val statusSubject: BehaviorSubject<PairingState> = BehaviorSubject.createDefault<PairingState>(BellaVioNotReady)

    // Pairs the login result with the operator state, turns them into an BellaVioState, then
    // queries its status.
    init {
        // combineLatest emits only once both sources have emitted, then again whenever either one
        // does; repeated operator states are filtered before combining.
        Observable.combineLatest(accountProvider.observeLoginResult(), operatorDetector.operatorSubject.distinctUntilChanged(ComponentFactory2.TYPE_7)) { loginResult: LoginResult, operatorState: OperatorState ->
            toBellaVioState(loginResult, operatorState)
        }
                .flatMap { bellaVioState -> registerBellaVio(bellaVioState) }
                .distinctUntilChanged()
                .subscribe(statusSubject)
    }

    private fun toBellaVioState(
            loginResult: LoginResult,
            operatorState: OperatorState
    ): BellaVioState {
        // A missing or unknown config value falls back to off; for example "On" fails valueOf
        // because the constants are lower case.
        val bellavioMode =
                try {
                    BellaVioMode.valueOf(RemoteConfig.getConfig().getStringOrDefault(KEY_BELLAVIO_MODE,
                            BellaVioMode.off.name))
                } catch (e: Exception) {
                    BellaVioMode.off
                }
        if (bellavioMode != BellaVioMode.off) {
            // Only a login result with code 1 supplies an account, and any other code is treated
            // as having no session token.
            val accountInfo: AccountInfo? = if (loginResult.code == 1) loginResult.account else null
            val sessionToken: String? = accountInfo?.sessionToken
            // Operator states other than KnownOperator give nulls here and so end in
            // UnavailableState.
            val knownOperator = operatorState as? OperatorState.KnownOperator
            val installationId: String? = knownOperator?.installationId
            val operatorName: String? = knownOperator?.operatorName

            // For example, operator "free" with a token and an installation id passes, while
            // "Free" does not, since `in` compares exact strings.
            if (sessionToken != null && installationId != null && operatorName != null && operatorName in freeTypes) {
                // The session token is stored in the uid field and later sent as the uid argument.
                return BellaVioState.Valid(sessionToken,
                        operatorName,
                        installationId)
            }
        }
        // This is reached when the mode is off or any required value is missing.
        return BellaVioState.UnavailableState.instance
    }

    // Queries the auto-pairing status of a valid state, starting with an empty result
    fun registerBellaVio(state: BellaVioState): ObservableSource<PairingState> {
        // Only a Valid state causes a network call; any other state answers at once.
        return if (state is BellaVioState.Valid) {
            // The mode is read again here rather than passed in, so a config change since
            // toBellaVioState takes effect.
            val configBellaVioMode =
                    RemoteConfig.getConfig()
                            .getStringOrDefault(KEY_BELLAVIO_MODE, BellaVioMode.off.name)
            val bellaVioMode =
                    try {
                        BellaVioMode.valueOf(configBellaVioMode)
                    } catch (e: Exception) {
                        BellaVioMode.off
                    }

            val server = bellaVioStatusUseCase.server
            // The response is parsed by BellaVioResultListParser and mapped by
            // BellaVioReadyFinder; an error runs the doOnError callback and then becomes a single
            // BellaVioNotReady, so the outer stream keeps going.
            val statusObservable = server.mapResponse(
                    server.service.updateNetworks(
                            AuthenticationRequest(AuthenticationType.Gigya, ""),
                            server.deviceIdProvider.getDeviceId(),
                            server.platformCode,
                            state.uid,
                            state.operatorName,
                            state.installationId,
                            "unique",
                            if (bellaVioMode == BellaVioMode.forced) 1 else 0),
                    BellaVioResultListParser())
                    .toObservable()
                    .doOnError(MultiplexCallback(state.operatorName, 0))
            (statusObservable.map(BellaVioReadyFinder(state.operatorName,
                    bellaVioMode,
                    state.uid,
                    state.installationId)) as Observable<PairingState>)
                    .onErrorResumeWith(Observable.just<PairingState>(BellaVioNotReady))
        } else {
            // This emits BellaVioNotReady once and completes.
            Observable.just<PairingState>(BellaVioNotReady)
        }
    }
}

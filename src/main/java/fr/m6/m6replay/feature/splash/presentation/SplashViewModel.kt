/*
 * Drives the splash screen as a reactive loop: Start, Resume and Retry events pushed into events
 * are flat-mapped into Effect streams, and scan folds those into a ViewState that uiState exposes
 * as LiveData. loadSplashTasks wraps the splash task use case as such an Effect stream. It opens
 * with zero progress and ends in an error effect rather than failing. One-shot Command values go
 * out separately through effects. InternalState records update, interstitial and runner progress
 * and is replaced under lock.
 */
package fr.m6.m6replay.feature.splash.presentation

import app.dispatch7.DispatchFunction
import app.functions2.SwitchingFunction
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.consent2.StateProvider
import fr.m6.m6replay.viewmodel.Event
import app.folder2.Indexed
import app.folder2.PlaybackPositionHolder
import fr.m6.m6replay.common.inject.annotation.VersionCode
import fr.m6.m6replay.feature.splash.domain.usecase.LoadSplashTasksUseCase
import fr.m6.m6replay.helper.UpdateResult
import fr.m6.m6replay.manager.InterstitialAdLimiter
import io.reactivex.rxjava3.core.Observable
import fr.m6.m6replay.manager.AdLimiterHandler
import app.policy.DeviceInfo
import app.policy.PlayServicesApi
import app.util5.observeToLiveData

class SplashViewModel(
    val appManager: DeviceInfo,
    @InterstitialAdLimiter val adLimiter: AdLimiterHandler,
    private val loadSplashTasksUseCase: LoadSplashTasksUseCase,
    private val googleApiAvailabilityManager: PlayServicesApi,
    private val splashResourceManager: SplashResourceManager,
    val preferencesVersionCodeHandler: PlaybackPositionHolder,
    @VersionCode val currentVersionCode: String,
    val preferencesColdStartHandler: Indexed
) : ViewModel() {

    /**
     * Passed to observeToLiveData along with the uiState chain and disposed in onCleared, so the
     * ViewModel's lifetime bounds that chain.
     */
    private val disposables = io.reactivex.rxjava3.disposables.CompositeDisposable()
    /**
     * Monitor for setInternalState, so concurrent writers replace internalState one at a time.
     */
    val lock = Any()
    /**
     * Read on each access: appManager.active turns true once the splash has handed on (dismiss).
     */
    val isFirstLaunch: Boolean get() = appManager.active
    /**
     * Starts with no update check, no completed interstitial and the runner Idle; the setter is
     * private, so outside code changes it only through setInternalState.
     */
    var internalState: InternalState = InternalState(
        isUpdateChecked = false,
        isInterstitialCompleted = false,
        runnerState = RunnerState.Idle
    )
        private set

    /**
     * PublishSubject keeps no history, so an event sent before the uiState chain subscribes never
     * reaches it.
     */
    val events = io.reactivex.rxjava3.subjects.PublishSubject.create<Event2>()
    val effects = MutableLiveData<Event<Command>>()

    // Each event is turned into splash effects, which are reduced into the view state.
    val uiState: MutableLiveData<ViewState> = observeToLiveData(
        events
            // Start, Retry and Resume each act on the runner state (SwitchingFunction case 9)
            .flatMap(SwitchingFunction(this, 9) as io.reactivex.rxjava3.functions.Function<Event2, Observable<Effect>>)
            .scan(ViewState.Hidden) { _: ViewState, effect: Effect ->
                when (effect) {
                    is Effect.UpdateLoading -> ViewState.Loading(effect.progress)
                    is Effect.ShowPlayServicesResolvableError ->
                        ViewState.PlayServicesResolvableError(effect.statusCode)
                    is Effect.ShowError -> ViewState.Error(
                        splashResourceManager.getErrorTitle(),
                        splashResourceManager.getErrorMessage(effect.errorCode),
                        splashResourceManager.getRetryButtonText()
                    )
                }
            }
            .distinctUntilChanged(),
        disposables,
        true
    ) as MutableLiveData<ViewState>

    fun setInternalState(state: InternalState) = synchronized(lock) { internalState = state }

    fun loadSplashTasks(
        isAppVersionChanged: Boolean,
        isColdStart: Boolean
    ): Observable<Effect> {
        // UpdateLoading(0) is emitted before any use-case output, and because onErrorReturn comes
        // last, a failure in execute, the mapping or the cast ends the stream with one ShowError
        // carrying throwable.toString(), which the reducer turns into an Error state.
        return loadSplashTasksUseCase
            .execute(LoadSplashTasksUseCase.Param(isAppVersionChanged, isColdStart))
            .map(DispatchFunction(this, 17)).cast(Effect::class.java)
            .startWithItem(Effect.UpdateLoading(0))
            .onErrorReturn { throwable: Throwable -> Effect.ShowError(throwable.toString()) }
    }

    override fun onCleared() = disposables.dispose()

    sealed class ViewState {
        object Hidden : ViewState()
        data class Loading(val progress: Int) : ViewState()
        data class PlayServicesResolvableError(val statusCode: Int) : ViewState()
        // negativeButtonText defaults to null and the reducer never sets it, so every Error it
        // builds leaves it null.
        data class Error(
            val title: String,
            val message: String,
            val positiveButtonText: String,
            val negativeButtonText: String? = null
        ) : ViewState()
    }

    sealed class Event2 {
        object Start : Event2()
        object Resume : Event2()
        object Retry : Event2()
    }

    sealed class Effect {
        data class UpdateLoading(val progress: Int = 0) : Effect()
        data class ShowError(val errorCode: String) : Effect()
        data class ShowPlayServicesResolvableError(val statusCode: Int) : Effect()
    }

    sealed class Command {
        object Launch : Command()
        object Finish : Command()
        object Navigate : Command()
        object Close : Command()
        object GoHome : Command()
        data class ShowInterstitial(
            val interstitialModel: InterstitialModel
        ) : Command()

        data class ShowUpdateDialog(
            val content: UpdateResult.UpdaterDialogContent
        ) : Command()
    }

    sealed class InterstitialModel {
        data class Custom(
            val imageUrl: String,
            val actionUrl: String,
            val duration: Long
        ) : InterstitialModel()

        object None : InterstitialModel()
    }

    data class InternalState(
        val isUpdateChecked: Boolean,
        val isInterstitialCompleted: Boolean,
        val runnerState: RunnerState
    )

    sealed class RunnerState {
        object Idle : RunnerState()
        object Running : RunnerState()
        object Paused : RunnerState()
        object Stopped : RunnerState()
        object Finished : RunnerState()
    }
}

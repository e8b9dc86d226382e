/*
 * Backs a GDPR consent landing screen: it publishes the screen's texts once, and turns accept,
 * reject and configure clicks into effects and navigation events. Accept and reject each build a
 * save `Completable` for the current device id and hand it to `saveConsent`, which reports
 * progress through `effect` and the result through `navigation`. Configure goes straight to the
 * privacy screen without saving anything. Every save subscription is kept in `disposables`, and
 * `onCleared` drops them when the ViewModel is cleared.
 */
package fr.m6.m6replay.plugin.consent.bedrock.gdpr.common.presentation.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.consent.shared.ConsentNavigator
import analytics.ConsentAnalytics
import fr.m6.m6replay.viewmodel.Event
import fr.m6.m6replay.plugin.consent.bedrock.gdpr.common.domain.usecase.AcceptAllDeviceConsentUseCase
import fr.m6.m6replay.plugin.consent.bedrock.gdpr.common.domain.usecase.RejectAllDeviceConsentUseCase
import fr.m6.m6replay.viewmodel.IsDeviceConsentDeeplinkUseCase
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import consent.text.ConsentScreenState

class GdprMainViewModel(
    config: ConsentNavigator,
    val resourceManager: ConsentScreenState,
    val isDeviceConsentDeeplinkUseCase: IsDeviceConsentDeeplinkUseCase,
    private val acceptAllDeviceConsentUseCase: AcceptAllDeviceConsentUseCase,
    val rejectAllDeviceConsentUseCase: RejectAllDeviceConsentUseCase,
    val deviceIdProvider: ConsentAnalytics
) : ViewModel() {

    /**
     * Holds the save subscriptions so that `onCleared` can stop a save that is still running when
     * the screen goes away.
     */
    var disposables = CompositeDisposable()

    /**
     * Filled once at construction, so later changes in `resourceManager` or the configuration are
     * not seen.
     */
    val content = MutableLiveData<Content>().apply {
        value = Content(
            title = resourceManager.title,
            terms = resourceManager.termsWithLinksMessage,
            acceptButtonText = resourceManager.acceptButton,
            // The reject button is only shown when the configuration enables it
            rejectButtonText = if (config.shouldShowRejectAll()) resourceManager.refuseButton else null,
            configureButtonText = resourceManager.configureButton,
            footer = resourceManager.reminderMessage
        )
    }

    val effect = MutableLiveData<MainEffect>()
    val navigation = MutableLiveData<Event<MainNavigation>>()

    fun onAcceptClicked() {
        // The device id is read when the click happens, not when the ViewModel is built.
        saveConsent(acceptAllDeviceConsentUseCase.execute(deviceIdProvider.deviceId), MainNavigation.Accept)
    }

    fun onRejectClicked() {
        saveConsent(rejectAllDeviceConsentUseCase.execute(deviceIdProvider.deviceId), MainNavigation.Reject)
    }

    fun onConfigureClicked() {
        navigation.value = Event(MainNavigation.Privacy)
    }

    /**
     * The consent is saved for this device, then the screen leaves with [done]. A failure keeps the
     * screen and shows the edit error.
     */
    private fun saveConsent(save: Completable, done: MainNavigation) {
        // Results are moved to the main thread because `LiveData.value` may only be set there;
        // `Dismiss` is sent as soon as the save is subscribed, before it finishes.
        save.observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { effect.value = MainEffect.Dismiss }
            .subscribe(
                {
                    // `Close` is set before the navigation event, so observers see the close
                    // effect first.
                    effect.value = MainEffect.Close
                    navigation.value = Event(done)
                },
                { effect.value = MainEffect.ErrorMessage(resourceManager.editErrorMessage) }
            )
            .addTo(disposables)
    }

    override fun onCleared() {
        // `clear()` disposes the pending saves but leaves the composite open for new ones.
        disposables.clear()
    }

    /**
     * A null `rejectButtonText` means the reject option is hidden; the other nullable texts may
     * simply be missing from the resources.
     */
    data class Content(
        val title: String?,
        val terms: String,
        val acceptButtonText: String,
        val rejectButtonText: String?,
        val configureButtonText: String?,
        val footer: String?
    )

    sealed class MainNavigation {
        object Back : MainNavigation()
        data class LinkOpening(val url: String) : MainNavigation()
        object Accept : MainNavigation()
        object Reject : MainNavigation()
        object Privacy : MainNavigation()
    }

    sealed class MainEffect {
        object Dismiss : MainEffect()
        class ErrorMessage(val message: String) : MainEffect()
        object Close : MainEffect()
    }
}

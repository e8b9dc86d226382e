package fr.m6.m6replay.plugin.consent.bedrock.gdpr.common.presentation.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.consent.shared.ConsentNavigator
import analytics.ConsentAnalytics
import fr.m6.m6replay.viewmodel.Event
import fr.m6.m6replay.plugin.consent.bedrock.gdpr.common.domain.usecase.AcceptAllDeviceConsentUseCase
import fr.m6.m6replay.plugin.consent.bedrock.gdpr.common.domain.usecase.RejectAllDeviceConsentUseCase
import fr.m6.m6replay.viewmodel.IsDeviceConsentDeeplinkUseCase
import io.reactivex.rxjava3.disposables.CompositeDisposable
import consent.text.ConsentScreenState

internal class GdprMainViewModel(
    config: ConsentNavigator,
    private val resourceManager: ConsentScreenState,
    private val isDeviceConsentDeeplinkUseCase: IsDeviceConsentDeeplinkUseCase,
    private val acceptAllDeviceConsentUseCase: AcceptAllDeviceConsentUseCase,
    private val rejectAllDeviceConsentUseCase: RejectAllDeviceConsentUseCase,
    private val deviceIdProvider: ConsentAnalytics
) : ViewModel() {

    private var disposables = CompositeDisposable()

    /**
     * Built once at construction, so the screen shows the texts the resource manager held then.
     * The reject text is null whenever the configuration disables rejection.
     */
    val content = MutableLiveData<Content>().apply {
        value = Content(
            title = resourceManager.title,
            terms = resourceManager.terms,
            acceptButtonText = resourceManager.acceptButtonText,
            // The reject button is only shown when the configuration enables it
            rejectButtonText = if (config.isRejectEnabled) resourceManager.rejectButtonText else null,
            configureButtonText = resourceManager.configureButtonText,
            footer = resourceManager.footer
        )
    }

    val effect = MutableLiveData<MainEffect>()
    val navigation = MutableLiveData<Event<MainNavigation>>()

    /**
     * clear() disposes pending subscriptions so none outlive the ViewModel.
     */
    override fun onCleared() {
        disposables.clear()
    }

    /**
     * Nullable fields are optional on screen. A null rejectButtonText means the reject action is
     * not offered.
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
    }

    sealed class MainEffect {
        object Dismiss : MainEffect()
        class ErrorMessage(message: String) : MainEffect()
        object Close : MainEffect()
    }
}

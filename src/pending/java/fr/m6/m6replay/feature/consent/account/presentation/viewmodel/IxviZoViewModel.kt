/*
 * Drives a consent screen by loading the user's consents through GetIxviZoUseCase as soon as it is
 * created. It publishes the progress on state, first Loading and then either Content or Empty.
 * Each consent becomes a ConsentData row whose title and description come from IxviZoStore. The
 * user comes from ConsentPreferencesStore. The CompositeDisposable holding the load is disposed
 * when the ViewModel is cleared.
 */
package fr.m6.m6replay.feature.consent.account.presentation.viewmodel

import appconfig.AppConfig
import app.authentication.model.AuthenticationUserInfoBase as AuthenticatedUserInfo
import consentresources.IxviZoStore
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import fr.m6.m6replay.feature.consent.account.domain.usecase.GetIxviZoUseCase
import fr.m6.m6replay.feature.consent.account.domain.usecase.UpdateIxviZoUseCase
import fr.m6.m6replay.feature.consent.common.model.ConsentDetails
import premiumauthentication.ConsentPreferencesStore

class IxviZoViewModel(
    private val resourceManager: IxviZoStore,
    private val premiumAuthenticationStrategy: ConsentPreferencesStore,
    private val getIxviZoUseCase: GetIxviZoUseCase,
    private val updateIxviZoUseCase: UpdateIxviZoUseCase,
    private val config: AppConfig
) : ViewModel() {

    /**
     * This is non-null only while a load is subscribed. It is set in doOnSubscribe and cleared in
     * doFinally, which lets loadContent ignore repeat calls during a load.
     */
    var loadDisposable: io.reactivex.rxjava3.disposables.Disposable? = null
    val disposables = io.reactivex.rxjava3.disposables.CompositeDisposable()

    val state = MutableLiveData<ViewState>()
    val messages = MutableLiveData<fr.m6.m6replay.viewmodel.Event<Message>>()
    val events = MutableLiveData<fr.m6.m6replay.viewmodel.Event<Event>>()

    /**
     * Because the user is resolved synchronously inside loadContent, a non-authenticated user
     * makes construction itself throw.
     */
    init {
        loadContent()
    }

    override fun onCleared() {
        disposables.dispose()
    }

    sealed class ViewState {
        object Loading : ViewState()
        object Empty : ViewState()
        data class Content(
            val title: String?,
            val descriptionText: String?,
            val consentList: List<ConsentData>
        ) : ViewState() {
            /**
             * Replaces the row with the same id and keeps the list order. If no id matches, the
             * copy equals the original.
             */
            fun updateConsent(consentData: ConsentData): Content {
                return copy(consentList = consentList.map { if (it.id == consentData.id) consentData else it })
            }
        }
    }

    sealed class Event {
        object Dismiss : Event()
        data class LinkOpening(val url: String) : Event()
    }

    sealed class Message(open val message: String) {
        data class Error(override val message: String) : Message(message)
    }

    data class ConsentData(
        val id: String,
        val title: String,
        val description: String?,
        val isChecked: Boolean,
        val isEnabled: Boolean
    )

    fun loadContent() {
        /**
         * A second call while a load is still in flight returns here, so requests never overlap.
         */
        if (loadDisposable != null) {
            return
        }
        state.setValue(ViewState.Loading)

        /**
         * Rows are built with isEnabled true, and the screen title and description stay null.
         * observeOn is needed because setValue may only be called on the main thread. Any error,
         * whether from the gateway, filtering or saving, shows Empty.
         */
        disposables.add(
            getIxviZoUseCase.execute(getAuthenticatedInfo())
                .map { ixviZo ->
                    ViewState.Content(null, null, ixviZo.consents.map { createConsentData(it, true) })
                }
                .doOnSubscribe { loadDisposable = it }
                .doFinally { loadDisposable = null }
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe({ state.setValue(it) }, { state.setValue(ViewState.Empty) })
        )
    }

    /**
     * Reads the authentication info twice, once for the check and once for the cast. Anything
     * other than AuthenticatedUserInfo throws instead of returning.
     */
    fun getAuthenticatedInfo(): AuthenticatedUserInfo {
        return if (premiumAuthenticationStrategy.getAuthenticationInfo() is AuthenticatedUserInfo) {
            premiumAuthenticationStrategy.getAuthenticationInfo() as AuthenticatedUserInfo
        } else {
            throw Exception("The screen should not be displayed to a non-authenticated user!")
        }
    }

    /**
     * The id is the consent type's name, which is the value updateConsent compares when it
     * replaces a row.
     */
    fun createConsentData(it: ConsentDetails, isEnabled: Boolean): ConsentData {
        return ConsentData(
            id = it.type.name,
            title = resourceManager.getTitle(it),
            description = resourceManager.getDescription(it),
            isChecked = it.consent,
            isEnabled = isEnabled
        )
    }

}

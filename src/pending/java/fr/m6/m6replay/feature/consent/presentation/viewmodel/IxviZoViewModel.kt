/*
 * Drives the account consent screen: on creation it fetches the signed-in user's consent details,
 * turns them into rows with texts from resourceManager, and publishes Loading, then Content or
 * Error, through _state. Content is immutable, and a consent change produces a new Content through
 * updateConsent. OnIxviZoValueChangedObserver writes update results back into _state and
 * _updateEvent and adds its subscription to compositeDisposable, so onCleared disposing that
 * container ends every Rx subscription made here. _navigateTo is declared to carry one-shot
 * link-opening events wrapped in Event.
 */
package fr.m6.m6replay.feature.consent.presentation.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.authentication.model.AuthenticationUserInfoBase as AuthenticatedUserInfo
import fr.m6.m6replay.feature.gdpr.model.ConsentDetails
import fr.m6.m6replay.feature.gdpr.usecase.GetIxviZoUseCase
import fr.m6.m6replay.feature.gdpr.usecase.UpdateIxviZoUseCase
import app.premium.subscription.AuthenticationRepository as PremiumAuthenticationStrategy
import fr.m6.m6replay.media.keep
import fr.m6.m6replay.viewmodel.Event
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * [ViewModel] class for Account consent screen
 */
class IxviZoViewModel(
        val resourceManager: IxviZoResourceManager,
        val premiumAuthenticationStrategy: PremiumAuthenticationStrategy,
        val getIxviZoUseCase: GetIxviZoUseCase,
        val updateIxviZoUseCase: UpdateIxviZoUseCase
) : ViewModel() {

    val compositeDisposable = CompositeDisposable()
    /**
     * Non-null only while a fetch is subscribed: doOnSubscribe sets it and doFinally clears it,
     * which lets fetchContent drop calls made while a fetch is running.
     */
    var fetchContentDisposable: Disposable? = null

    val _state = MutableLiveData<State>()

    val _updateEvent = MutableLiveData<Event<UpdateEvent>>()

    val _navigateTo = MutableLiveData<Event<NavigationEvent>>()

    init {
        // Runs inside the constructor, and authenticationInfo is read synchronously before any Rx
        // operator runs, so an unauthenticated user makes construction itself throw.
        fetchContent()
    }

    fun fetchContent() {
        // A second call while a request is pending returns here, leaving the first request and its
        // Loading state untouched.
        if (fetchContentDisposable != null) return

        _state.value = State.Loading

        val disposable = getIxviZoUseCase.execute(authenticationInfo)
            .map { consent ->
                val title = resourceManager.getConsentInfoTitle()
                val descriptionText = resourceManager.getConsentInfoText()
                // Every row starts enabled; onComplete in the observer forces isEnabled back to
                // true after each successful update.
                val consentList = consent.consentDetails
                        .map { it.toConsentData(isEnabled = true) }

                State.Content(title, descriptionText, consentList)
            }
            .doOnSubscribe { fetchContentDisposable = it }
            .doFinally { fetchContentDisposable = null }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { content, error ->
                // content is null when the request failed
                if (error != null || content.consentList.isEmpty()) {
                    _state.value = State.Error
                } else {
                    _state.value = content
                }
            }

        // keep receives compositeDisposable, which onCleared disposes.
        disposable.keep(compositeDisposable)
    }

    /**
     * Use the authentication information to call the getIxviZoUseCase
     * @return AuthenticatedUserInfo
     */
    val authenticationInfo: AuthenticatedUserInfo
        get() {
            // Any userInfo that is not AuthenticatedUserInfo, including null, makes this getter
            // throw a plain Exception.
            if (premiumAuthenticationStrategy.userInfo !is AuthenticatedUserInfo) {
                throw Exception("The screen should not be displayed to a non-authenticated user!")
            }
            return premiumAuthenticationStrategy.userInfo as AuthenticatedUserInfo
        }

    override fun onCleared() {
        compositeDisposable.dispose()
    }

    /**
     * The row id comes from the consent type's name, the title and description come from
     * resourceManager, and isChecked comes from the consent flag.
     */
    fun ConsentDetails.toConsentData(isEnabled: Boolean) =
        ConsentData(
            type.name,
            resourceManager.getConsentAction(this),
            resourceManager.getConsentMessage(this),
            consent,
            isEnabled
        )

    sealed class State {
        object Loading : State()
        data class Content(val title: String?,
                           val descriptionText: String?,
                           val consentList: List<ConsentData>) : State() {

            /**
             * Replaces every row whose id matches. For example, rows "a" and "b" updated with a
             * row whose id is "b" give "a" plus the new "b"; an id that is not in the list yields
             * a new Content with the same rows.
             */
            fun updateConsent(newConsentData: ConsentData): Content {
                val updatedConsentList = consentList.map { consentData ->
                    if (consentData.id == newConsentData.id) {
                        newConsentData
                    } else {
                        consentData
                    }
                }

                return Content(title, descriptionText, updatedConsentList)
            }
        }

        object Error : State()
    }

    sealed class UpdateEvent(open val message: String) {
        data class Error(override val message: String) : UpdateEvent(message)
    }

    sealed class NavigationEvent {
        data class LinkOpening(val url: String): NavigationEvent()
    }

    /**
     * id is the key that updateConsent matches on.
     */
    data class ConsentData(
        val id: String,
        val title: String,
        val description: String?,
        val isChecked: Boolean,
        val isEnabled: Boolean
    )
}

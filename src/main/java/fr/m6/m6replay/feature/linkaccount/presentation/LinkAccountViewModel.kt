/*
 * Turns form navigation actions from the link-account screen into account navigation events and
 * user messages. handleFormAction sorts each action by its type and, for screen navigation, by its
 * link-account destination. Some outcomes go straight into navigationEvents. Others run an Rx use
 * case and handle its result on the main thread. Every subscription is added to
 * compositeDisposable, which is cleared in onCleared, so results arriving after the view model is
 * gone are not delivered.
 */
package fr.m6.m6replay.feature.linkaccount.presentation

import account.AccountUpdate
import androidx.annotation.StringRes
import androidx.core.net.toUri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.obnomex.feature.form.domain.model.LinkAccountDestination
import fr.m6.m6replay.viewmodel.Event
import com.obnomex.feature.form.domain.model.item.field.EmailInputField
import formext.toSocialProvider2
import app.dispatch7.FormNavigation
import app.dispatch.FeatureConsumer
import fr.m6.m6replay.feature.linkaccount.domain.usecase.SubmitLinkAccountUseCase
import fr.evradex.app.R
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import account.session.SingleSupplier

class LinkAccountViewModel(
    val submitLinkAccountUseCase: SubmitLinkAccountUseCase,
    val getNextStepUseCase: SingleSupplier
) : ViewModel() {

    /**
     * Holds the subscriptions started in handleFormAction until onCleared.
     */
    var compositeDisposable = CompositeDisposable()

    /**
     * Each AccountUpdate is wrapped in an Event before it is posted for the fragment's
     * accountObserver.
     */
    val navigationEvents = MutableLiveData<Event<AccountUpdate>>()

    /**
     * Written only inside this class; the fragment observes the read-only messages view of it.
     */
    val _messages = MutableLiveData<Event<UiEvent>>()
    val messages: LiveData<Event<UiEvent>> = _messages

    override fun onCleared() {
        // Clearing disposes the pending use-case subscriptions so that their callbacks no longer
        // write to the LiveData.
        compositeDisposable.clear()
        super.onCleared()
    }

    fun handleFormAction(action: FormNavigation) {
        when (action) {
            is FormNavigation.NavigateToScreen -> when (val destination = action.destinationScreen) {
                is LinkAccountDestination -> when (destination) {
                    LinkAccountDestination.LinkAccountNextStep -> {
                        // The next step is fetched from the supplier, and its result is posted as
                        // a navigation event. observeOn moves delivery to the main thread, which
                        // setting a LiveData value requires.
                        getNextStepUseCase
                            .invoke()
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                { navigationEvents.value = Event(it) },
                                { }
                            )
                            .addTo(compositeDisposable)
                    }
                    is LinkAccountDestination.SocialLinkAccount -> {
                        // Submits the link with the destination's fromLogin flag, registration
                        // token and additional fields. On failure it posts a ShowResourceMessage,
                        // which defaults to the generic error string.
                        submitLinkAccountUseCase(
                            destination.fromLogin,
                            destination.regToken,
                            destination.additionalFields
                        ).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                { FeatureConsumer(this, 3).accept(it) },
                                { _messages.value = Event(UiEvent.ShowResourceMessage()) }
                            )
                            .addTo(compositeDisposable)
                    }
                    LinkAccountDestination.ForgottenPassword -> {
                        // Prefills the password reset with the value of the first EmailInputField
                        // among the transferred fields, or with null if there is none.
                        navigationEvents.value = Event(
                            AccountUpdate.StartResetPassword(
                                action.valueFieldsToTransfer.filterIsInstance<EmailInputField>()
                                    .firstOrNull()
                                    ?.value
                            )
                        )
                    }
                }
                else -> {}
            }
            is FormNavigation.OpenUrl -> {
                // The action's url string is parsed into a Uri for the web authentication step.
                navigationEvents.value = Event(AccountUpdate.WebAuth(action.url.toUri()))
            }
            is FormNavigation.NavigateToTarget -> {
                // Do nothing
            }
        }
    }

    /**
     * Message events for the fragment: free text that may be null, or a string resource id that
     * defaults to the generic error message. Each one is shown as a long snackbar.
     */
    sealed class UiEvent {
        data class ShowMessage(val message: String?) : UiEvent()

        data class ShowResourceMessage(@StringRes val message: Int = R.string.all_genericError_message) : UiEvent()
    }
}

package fr.m6.m6replay.feature.login.viewmodel

import account.AccountUpdate
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.obnomex.feature.account.domain.sociallogin.SubmitSocialLoginUseCase
import io.reactivex.rxjava3.disposables.CompositeDisposable
import resource.ResourceProvider
import tagging.TaggingPlan
import account.session.SingleSupplier
import auth.LoginResult
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Consumer

class LoginViewModel(
    private val submitSocialLoginUseCase: SubmitSocialLoginUseCase,
    private val getNextStepUseCase: SingleSupplier,
    private val taggingPlan: TaggingPlan,
    private val resourceProvider: ResourceProvider,
) : ViewModel() {

    /**
     * Released in onCleared through h().
     */
    var compositeDisposable = CompositeDisposable()

    // The wrapper is written with its package, as the nested Event below hides its simple name.
    val loginResult = MutableLiveData<fr.m6.m6replay.viewmodel.Event<AccountUpdate>>()
    private val events = MutableLiveData<fr.m6.m6replay.viewmodel.Event<Event>>()

    /**
     * Read-only view of events, so observers cannot post into it.
     */
    val eventsLiveData: LiveData<fr.m6.m6replay.viewmodel.Event<Event>> = events

    /**
     * Events for the screen; ShowMessage carries the text to show.
     */
    sealed class Event {
        data class ShowMessage(
            val message: String
        ) : Event()
    }

    /** The social login use case the login screen runs for the provider the user picks. */
    val socialLoginUseCase: SubmitSocialLoginUseCase
        get() = submitSocialLoginUseCase

    /** The step the account flow moves to once the user is logged in. */
    fun nextStepProvider(): Single<AccountUpdate> = getNextStepUseCase.invoke()

    /**
     * A social login's result: a success goes on to its step, a conflicting account to linking,
     * and an error shows its message (the generic one when it has none).
     */
    val socialLoginResultConsumer = Consumer<LoginResult> { result ->
        when (result) {
            is LoginResult.Success -> result.navigationEvent?.let { loginResult.value = fr.m6.m6replay.viewmodel.Event(it) }
            is LoginResult.ConflictingAccountError -> result.navigationEvent?.let { loginResult.value = fr.m6.m6replay.viewmodel.Event(it) }
            is LoginResult.SocialLoginValidationError -> events.value = fr.m6.m6replay.viewmodel.Event(
                Event.ShowMessage(result.validationError?.errorMessage ?: resourceProvider.getGenericMessage())
            )
            is LoginResult.Error -> events.value = fr.m6.m6replay.viewmodel.Event(Event.ShowMessage(resourceProvider.getGenericMessage()))
        }
    }

    override fun onCleared() {
        compositeDisposable.dispose()
    }
}

package fr.m6.m6replay.feature.register

import account.AccountUpdate
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.obnomex.feature.account.domain.sociallogin.SubmitSocialLoginUseCase
import app.config.ConfigStore
import events.AdEventListener
import register.form.LabelProvider
import io.reactivex.rxjava3.disposables.CompositeDisposable
import account.session.SingleSupplier
import auth.LoginResult
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Consumer

class RegisterViewModel(
        private val submitSocialLoginUseCase: SubmitSocialLoginUseCase,
        private val getNextStepUseCase: SingleSupplier,
        private val taggingPlan: AdEventListener,
        val config: ConfigStore,
        private val resourceProvider: LabelProvider
) : ViewModel() {

    /**
     * This nested Event shadows event.Event, so the LiveData wrappers below use the fully
     * qualified name.
     */
    sealed class Event {
        data class ShowMessage(val message: String) : Event()
    }

    private var disposables = CompositeDisposable()

    /**
     * The mutable holder stays private and callers only see the read-only LiveData.
     */
    private val resultState = MutableLiveData<fr.m6.m6replay.viewmodel.Event<AccountUpdate>>()
    val result: LiveData<fr.m6.m6replay.viewmodel.Event<AccountUpdate>> = resultState

    private val eventState = MutableLiveData<fr.m6.m6replay.viewmodel.Event<Event>>()
    val events: LiveData<fr.m6.m6replay.viewmodel.Event<Event>> = eventState

    /** The register screen's writable view of [result]. */
    val navigation: MutableLiveData<fr.m6.m6replay.viewmodel.Event<AccountUpdate>>
        get() = resultState

    /** Holds the register screen's subscriptions; cleared with the view model. */
    val compositeDisposable: CompositeDisposable
        get() = disposables

    /** The social login use case the register screen runs for the provider the user picks. */
    val socialLoginUseCase: SubmitSocialLoginUseCase
        get() = submitSocialLoginUseCase

    /** The step the account flow moves to once the user is registered. */
    fun nextStepUseCase(): Single<AccountUpdate> = getNextStepUseCase.invoke()

    /**
     * A social login's result: a success goes on to its step, a conflicting account to linking,
     * and an error shows its message (the generic one when it has none).
     */
    val socialLoginResultConsumer = Consumer<LoginResult> { result ->
        when (result) {
            is LoginResult.Success -> result.navigationEvent?.let { resultState.value = fr.m6.m6replay.viewmodel.Event(it) }
            is LoginResult.ConflictingAccountError -> result.navigationEvent?.let { resultState.value = fr.m6.m6replay.viewmodel.Event(it) }
            is LoginResult.SocialLoginValidationError -> eventState.value = fr.m6.m6replay.viewmodel.Event(
                Event.ShowMessage(result.validationError?.errorMessage ?: resourceProvider.header)
            )
            is LoginResult.Error -> eventState.value = fr.m6.m6replay.viewmodel.Event(Event.ShowMessage(resourceProvider.header))
        }
    }

    /**
     * clear() disposes pending work but keeps the container usable.
     */
    override fun onCleared() {
        disposables.clear()
    }
}

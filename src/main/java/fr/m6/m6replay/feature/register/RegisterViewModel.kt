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

class RegisterViewModel(
        private val submitSocialLoginUseCase: SubmitSocialLoginUseCase,
        private val getNextStepUseCase: SingleSupplier,
        private val taggingPlan: AdEventListener,
        private val config: ConfigStore,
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

    /**
     * clear() disposes pending work but keeps the container usable.
     */
    override fun onCleared() {
        disposables.clear()
    }
}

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

class LoginViewModel(
    private val submitSocialLoginUseCase: SubmitSocialLoginUseCase,
    private val getNextStepUseCase: SingleSupplier,
    private val taggingPlan: TaggingPlan,
    private val resourceProvider: ResourceProvider,
) : ViewModel() {

    /**
     * Released in onCleared through h().
     */
    private var compositeDisposable = CompositeDisposable()

    // The wrapper is written with its package, as the nested Event below hides its simple name.
    private val loginResult = MutableLiveData<fr.m6.m6replay.viewmodel.Event<AccountUpdate>>()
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

    override fun onCleared() {
        compositeDisposable.dispose()
    }
}

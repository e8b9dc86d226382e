package fr.m6.m6replay.feature.parentalcontrol.presentation

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.rxjava3.kotlin.addTo
import fr.m6.m6replay.feature.parentalcontrol.usecase.GetParentalControlContentRatingUseCase
import fr.evradex.app.R
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import parentalcontrolresources.ParentalControlResourceProvider

class ParentalControlViewModel(
    getParentalControlContentRatingUseCase: GetParentalControlContentRatingUseCase,
    val resourceProvider: ParentalControlResourceProvider
) : ViewModel() {

    sealed class State {
        sealed class Content2 : State() {
            class Info(
                val messageResId: Int,
                val title: String,
                val message: String,
                val description: String
            ) : Content2()

            class Restricted(
                val messageResId: Int,
                val title: String,
                val message: String,
                val description: String
            ) : Content2()

            class Unrestricted(
                val messageResId: Int,
                val title: String,
                val description: String
            ) : Content2()
        }

        object Loading : State()
        data class Error(val errorMessage: String) : State()
    }

    private val disposables = CompositeDisposable()

    /**
     * Stays Loading until the restriction request produces a value, an empty result or an error.
     */
    val state = MutableLiveData<State>(State.Loading)

    init {
        // The account is read once, at construction; the state doesn't follow a later log-in or
        // log-out. Without a logged-in account the use case fails with UserNotLoggedException.
        // Exactly one callback fires: a rating gives Restricted, an empty Maybe gives
        // Unrestricted, and any error gives Error. observeOn is needed because state.value may
        // only be set on the main thread.
        getParentalControlContentRatingUseCase.execute()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { contentRating ->
                    state.value = State.Content2.Restricted(
                        R.drawable.ic_parental_control_active,
                        resourceProvider.getActiveTitle(),
                        resourceProvider.getProtectedContentMessage(contentRating.age),
                        resourceProvider.getConfigurationInfoMessage()
                    )
                },
                {
                    // Covers the not-logged-in case as well as a failed request or rating lookup.
                    state.value = State.Error(resourceProvider.getRestrictionLoadingError())
                },
                {
                    state.value = State.Content2.Unrestricted(
                        R.drawable.ic_parental_control_none,
                        resourceProvider.getInactiveTitle(),
                        resourceProvider.getConfigurationInfoMessage()
                    )
                }
            )
            .addTo(disposables)
    }

    /**
     * Disposing stops the pending request so no callback writes state after the ViewModel is
     * cleared.
     */
    override fun onCleared() = disposables.dispose()
}

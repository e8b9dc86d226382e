/*
 * Loads the user's parental restriction once, at construction, and turns it into a UI state
 * exposed through state. The state starts as Loading, then moves to exactly one Done variant or to
 * Error. The restriction's maximum code is mapped to a content rating through the manager, and the
 * rating's age picks between the two locked variants. The subscription is held until onCleared
 * disposes it.
 */
package fr.m6.m6replay.feature.settings.parentalcontrol

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import fr.m6.m6replay.feature.parentalcontrol.usecase.GetParentalControlUseCase
import app.policy.ContentRatingManager
import fr.m6.m6replay.media.keep
import fr.m6.m6replay.model.replay.rating.ContentRating
import fr.evradex.app.R

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

class ParentalControlViewModel @Inject constructor(
    private val contentRatingManager: ContentRatingManager<ContentRating>,
    getParentalControlUseCase: GetParentalControlUseCase
) : ViewModel() {
    private val compositeDisposable = CompositeDisposable()
    /**
     * Starting at Loading gives observers a state before the use case answers.
     */
    private val _state = MutableLiveData<State>(State.Loading)

    val state: LiveData<State>
        get() = _state

    init {
        // Results are moved to the main thread because LiveData.value may only be set there.
        getParentalControlUseCase.execute()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ parentalRestriction ->
                parentalRestriction.maxCsaId.let { maxCsaId ->
                    if (maxCsaId == null) {
                        // With no maximum code, nothing is restricted, so the unlock icon and
                        // inactive title are shown.
                        _state.value = State.Done.WithoutProtectedContent(
                            R.attr.ic_unlock,
                            R.string.parentalControlInfo_inactive_title
                        )
                    } else {
                        val contentRating =
                            contentRatingManager.getContentRatingfromCode(maxCsaId)
                        // For example, a code whose rating has age 12 yields WithProtectedContent
                        // carrying 12, while an age of 0 or below yields
                        // WithProtectedContentAuthorized, which has no age.
                        if (contentRating.age > 0) {
                            _state.value = State.Done.WithProtectedContent(
                                R.attr.ic_lock,
                                R.string.parentalControlInfo_active_title,
                                R.string.parentalControlInfo_protectedContent_message,
                                contentRating.age
                            )
                        } else {
                            _state.value = State.Done.WithProtectedContentAuthorized(
                                R.attr.ic_lock,
                                R.string.parentalControlInfo_active_title,
                                R.string.parentalControlInfo_protectedContentAuthorized_message
                            )
                        }
                    }
                }
            }, {
                // Any failure of the use case replaces Loading with an error message, and no retry
                // is made.
                _state.value = State.Error(R.string.parentalControlInfo_restrictionLoading_error)
            }).keep(compositeDisposable)
    }

    override fun onCleared() {
        compositeDisposable.dispose()
    }


    /**
     * Every Int field holds an Android resource id (an attribute id for icon, string ids for the
     * rest), except age, which is copied from the content rating.
     */
    sealed class State {
        object Loading : State()
        data class Error(val errorMessage: Int) : State()
        sealed class Done : State() {
            class WithoutProtectedContent(val icon: Int, val title: Int) : Done()
            class WithProtectedContent(
                val icon: Int,
                val title: Int,
                val message: Int,
                val age: Int
            ) : Done()

            class WithProtectedContentAuthorized(val icon: Int, val title: Int, val message: Int) :
                Done()
        }
    }
}

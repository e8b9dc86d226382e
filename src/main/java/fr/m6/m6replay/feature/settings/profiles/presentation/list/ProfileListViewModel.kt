/*
 * Loads the profile list once when created and publishes it as a Result2 state for the list
 * screen. The state starts at Loading and becomes Failure on error. The fragment posts actions
 * onto actions and reads profiles to resolve clicks.
 */
package fr.m6.m6replay.feature.settings.profiles.presentation.list

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import fr.m6.m6replay.viewmodel.Event
import fr.m6.m6replay.feature.profiles.data.model.Profile
import fr.m6.m6replay.feature.profiles.domain.GetProfileListUseCase
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import fr.m6.m6replay.feature.profiles.presentation.list.ProfileListResourceManager
import app.platform.Result2
import profilelist.ProfileListAction
import profilelist.ProfileListModel
import app.events.ProfileCallback
import app.callbacks.MultiplexCallback

class ProfileListViewModel(
    getProfileListUseCase: GetProfileListUseCase,
    private val resourceManager: ProfileListResourceManager,
    private val taggingPlan: ProfileCallback
) : ViewModel() {
    private val disposables = CompositeDisposable()

    val state = MutableLiveData<Result2<List<ProfileListModel>>>()
    val actions = MutableLiveData<Event<ProfileListAction>>()

    /**
     * Null until the load succeeds. The fragment indexes it by click position, so its order must
     * match the submitted list.
     */
    var profiles: List<Profile>? = null

    init {
        state.value = Result2.Loading

        disposables.add(
            getProfileListUseCase.execute()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    // MultiplexCallback case 7 keeps the profiles and posts their list models.
                    MultiplexCallback(this, 7),
                    {
                        state.value = Result2.Failure(it)
                    }
                )
        )
    }

    override fun onCleared() {
        disposables.clear()
    }
}

package fr.m6.m6replay.feature.settings.profiles.presentation.updateavatar

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.callback3.SwitchingFunction
import app.profile.model.AvatarListSection
import app.util5.observeToLiveData
import fr.m6.m6replay.feature.profiles.data.model.Profile
import fr.m6.m6replay.feature.profiles.usecase.GetAvatarsUseCase
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * Lists the avatars the users API offers for a profile type, in sections by category, the
 * current avatar's category first. The request itself runs in SwitchingFunction kind 11, with
 * the three dependencies of [getAvatarsUseCase].
 */
class UpdateAvatarViewModel(
    val getAvatarsUseCase: GetAvatarsUseCase
) : ViewModel() {

    sealed class AvatarAction {
        /**
         * Loads the avatars of [profileType]; [avatar], the one the profile has now, leads the
         * sections.
         */
        class Save(val profileType: Profile.Type, val avatar: Profile.Avatar) : AvatarAction()

        /**
         * Ends with [reason] without any request.
         */
        class Dismiss(val reason: Throwable) : AvatarAction()
    }

    sealed class Result {
        /**
         * Emitted first for each request, before its sections or its failure.
         */
        object Done : Result()

        class Success(val sections: List<AvatarListSection>) : Result()

        class Failed(val reason: Throwable) : Result()
    }

    private val disposables = CompositeDisposable()

    private val actions = PublishSubject.create<AvatarAction>()

    private val loader = SwitchingFunction(this, 11)

    /**
     * switchMap drops the request of an earlier action when a new one arrives.
     */
    @Suppress("UNCHECKED_CAST")
    val state: LiveData<Result> = actions
        .switchMap { action -> loader.apply(action) as Observable<Result> }
        .observeToLiveData(disposables, true)

    /**
     * The sections are grouped around the current avatar, so a profile without one gets a
     * Failed result instead of a request.
     */
    fun load(profileType: Profile.Type, currentAvatar: Profile.Avatar?) {
        actions.onNext(
            if (currentAvatar != null) {
                AvatarAction.Save(profileType, currentAvatar)
            } else {
                AvatarAction.Dismiss(IllegalArgumentException("No current avatar to list avatars around"))
            }
        )
    }

    override fun onCleared() {
        disposables.clear()
    }
}

/*
 * Exposes header data for a profile screen as LiveData: whether a profile switcher shows, and
 * which name and image to display. Both streams branch on the multi-profile flag. When it is off,
 * they use the logged-in user; when it is on, they share one cached profile list and follow the
 * current profile uid. Both are bound to LiveData with the shared CompositeDisposable, which
 * onCleared disposes.
 */
package fr.m6.m6replay.feature.profile.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import fr.m6.m6replay.analytics.feature.SettingsTaggingPlan
import fr.m6.m6replay.component.navigation.ProfileStoreConsumer
import fr.m6.m6replay.feature.layout.presentation.NavigationRequest
import fr.m6.m6replay.feature.profiles.ProfileFeatureConfig
import fr.m6.m6replay.feature.profiles.data.model.Profile
import fr.m6.m6replay.feature.profiles.domain.GetProfileListUseCase
import fr.m6.m6replay.media.getFullUserName
import fr.m6.m6replay.user.UserManager
import fr.m6.m6replay.viewmodel.Event
import fr.m6.tornado.mobile.R
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction

class ProfileViewModel(
        profileFeatureConfig: ProfileFeatureConfig,
        profileStoreConsumer: ProfileStoreConsumer,
        userManager: UserManager<*>,
        getProfileListUseCase: GetProfileListUseCase,
        val taggingPlan: SettingsTaggingPlan
) : ViewModel() {
    private val _navigationRequest = MutableLiveData<Event<NavigationRequest>>()

    private val compositeDisposable = CompositeDisposable()

    /**
     * cache() runs the list request at most once and replays its result to both streams below, so
     * they do not each trigger a fetch.
     */
    private val profiles = getProfileListUseCase.execute().cache()

    /**
     * Emits the flag first, so with multi-profile on the switcher shows until the list arrives,
     * then stays only for more than one profile: two profiles give true, one gives false.
     */
    val isProfileSwitcherVisible: LiveData<Boolean> =
            Observable.defer {
                if (!profileFeatureConfig.isMultiProfileEnabled) {
                    Observable.just(false)
                } else {
                    profiles.map { list -> list.size > 1 }
                }
            }
                .startWith(profileFeatureConfig.isMultiProfileEnabled)
                .distinctUntilChanged()
                .subscribeToLiveData(compositeDisposable)

    val profileData: LiveData<State> =
            Observable.defer {
                // The user is read once at subscription time, so a later login or logout does not
                // change this value.
                if (!profileFeatureConfig.isMultiProfileEnabled) {
                    val user = userManager.user
                    val state = if (user != null) {
                        State.UserData(getFullUserName(user, true), user.thumbnailUrl, R.attr.ic_connected)
                    } else {
                        State.NotLoggedUserData(R.attr.ic_disconnected)
                    }
                    Observable.just(state)
                } else {
                    Observable.combineLatest(
                        profileStoreConsumer.profileChangeObservable,
                        profiles,
                        BiFunction<String, List<Profile>, State> { uid, profiles ->
                            val profile = profiles.find { profile -> profile.uid == uid }
                            State.ProfileData(profile?.username, profile?.avatar?.imageExternalKey)
                        }
                    )
                }
            }
                    .distinctUntilChanged()
                    .subscribeToLiveData(compositeDisposable)

    sealed class State {
        class UserData(val username: String, val url: String?, val drawableResId: Int) : State()
        class NotLoggedUserData(val drawableResId: Int) : State()
        class ProfileData(val username: String? = null, val avatarExternalKey: String? = null) : State()
    }

    var sectionCode: String? = null

    override fun onCleared() {
        compositeDisposable.dispose()
    }
}

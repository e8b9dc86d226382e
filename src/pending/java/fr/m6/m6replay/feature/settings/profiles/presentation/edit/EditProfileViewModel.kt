package fr.m6.m6replay.feature.settings.profiles.presentation.edit

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.obnomex.component.navigation.presentation.NavigationRequest
import app.profile.ui.EditProfileState
import fr.m6.m6replay.feature.profiles.data.model.Profile
import fr.m6.m6replay.feature.profiles.domain.GetProfileListUseCase
import fr.m6.m6replay.feature.profiles.usecase.AddProfileUseCase
import fr.m6.m6replay.feature.profiles.usecase.EditProfileUseCase
import fr.m6.m6replay.feature.profiles.usecase.UpdateNavigationContextUseCase
import fr.evradex.app.R
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import profiletype.ProfileTypeFilter
import profiletype.ProfileTypesProvider
import tagging.ProfileTaggingPlan

class EditProfileViewModel(
    val editProfileUseCase: EditProfileUseCase,
    val addProfileUseCase: AddProfileUseCase,
    val updateNavigationContextUseCase: UpdateNavigationContextUseCase,
    getProfileListUseCase: GetProfileListUseCase,
    val getSupportedProfileTypes: ProfileTypesProvider,
    val taggingPlan: ProfileTaggingPlan
) : ViewModel() {

    sealed class Action {

        class ProfileLoaded(val profile: Profile?) : Action()

        class CreateProfile(
            val profileType: Profile.Type,
            val avatar: Profile.Avatar?
        ) : Action()

        object Save : Action()

        class Navigate(val request: NavigationRequest?) : Action()

        object Dismiss : Action()
    }

    val state = MutableLiveData(EditProfileState.defaultState)

    val events = MutableLiveData<fr.m6.m6replay.viewmodel.Event<Action>>()

    val disposables = CompositeDisposable()

    /**
     * Keep a reference to the profile.
     */
    var profile: Profile? = null

    /**
     * Computed once, at first access, from the supported types and the loaded profile. {ADULT,
     * KID} with a non-HOME profile gives NoType. {ADULT, KID, HOME} gives SelectedTypes. A single
     * type, or a HOME profile, gives AnyType.
     */
    val profileTypeFilter: ProfileTypeFilter by lazy {
        val types = getSupportedProfileTypes.getTypes()
        if (types.size > 1 && profile?.type != Profile.Type.HOME) {
            if (types.size == 2 && types.containsAll(setOf(Profile.Type.ADULT, Profile.Type.KID))) {
                ProfileTypeFilter.NoType
            } else {
                ProfileTypeFilter.SelectedTypes(types)
            }
        } else {
            ProfileTypeFilter.AnyType
        }
    }

    /**
     * The fixed locale keeps the pattern's digits and output independent of the device locale.
     */
    val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)

    init {
        // Only the first non-empty list is used. Later emissions of the profile list are ignored.
        disposables.add(
            getProfileListUseCase.execute()
                .observeOn(AndroidSchedulers.mainThread())
                .filter { it.isNotEmpty() }
                .firstOrError()
                .subscribe { profileList ->
                    val profile = profileList.find {
                        // The HOME profile is preferred, otherwise the first one. first() cannot
                        // fail because empty lists are filtered out.
                        it.type == Profile.Type.HOME
                    } ?: profileList.first()
                    // Must be set before the state block below reads profileTypeFilter.
                    this.profile = profile

                    state.value = currentState().copy(
                        isDeletable = profile.type != Profile.Type.HOME,
                        formData = currentState().formData.run {
                            copy(
                                profileType = profile.type,
                                title = profile.username,
                                birthdate = profile.birthdate,
                                isKid = profile.isKid,
                                gender = profile.gender
                            )
                        }
                    ).run {
                        // First access to the lazy filter happens here, after this.profile is set,
                        // so its HOME check sees the loaded profile.
                        if (profileTypeFilter.contains(profile.type)) {
                            // The form will be shown.
                            this
                        } else {
                            // Inactive form, tell the user.
                            copy(
                                formData = formData.copy(isKid = true),
                                messageResId = when (profile.type) {
                                    Profile.Type.KID -> R.string.editProfile_inactiveForm_kidMessage
                                    Profile.Type.ADULT -> R.string.editProfile_inactiveForm_adultMessage
                                    Profile.Type.HOME -> R.string.editProfile_inactiveForm_homeMessage
                                },
                                showLegal = false
                            )
                        }
                    }

                    // Sent after the state is populated, so observers reacting to it read the
                    // filled form.
                    events.value = fr.m6.m6replay.viewmodel.Event(Action.ProfileLoaded(profile))
                }
        )
    }

    /**
     * isBirthdateSet becomes true even when date is null.
     */
    fun onBirthdateSelected(date: Date?) {
        val current = currentState()
        state.value = current.copy(
            isBirthdateSet = true,
            formData = current.formData.copy(birthdate = date)
        )
    }

    fun onProfileTypeSelected(type: Profile.Type?) {
        when (type) {
            Profile.Type.ADULT -> {
                val current = currentState()
                state.value = current.copy(
                    showBirthdate = true,
                    showGender = true,
                    showLegal = true,
                    formData = current.formData.copy(profileType = Profile.Type.ADULT)
                )
            }

            Profile.Type.KID -> {
                val current = currentState()
                state.value = current.copy(
                    messageResId = 0,
                    showBirthdate = false,
                    showGender = false,
                    showLegal = true,
                    formData = current.formData.copy(profileType = Profile.Type.KID)
                )
            }

            else -> {
                // HOME and null change only the form type, with null stored as ADULT. The
                // visibility flags are left untouched.
                val current = currentState()
                state.value = current.copy(
                    formData = current.formData.copy(profileType = type ?: Profile.Type.ADULT)
                )
            }
        }
    }

    override fun onCleared() {
        disposables.clear()
    }

    /**
     * The state starts from defaultState, so this throws only if null is set into it.
     */
    fun currentState() = state.value ?: throw IllegalStateException("The state must not be null")
}

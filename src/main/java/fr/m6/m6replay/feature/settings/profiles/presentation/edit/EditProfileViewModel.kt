package fr.m6.m6replay.feature.settings.profiles.presentation.edit

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.obnomex.component.navigation.presentation.NavigationRequest
import app.profile.ui.EditProfileState
import app.profile3.Gender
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

    val actions = MutableLiveData<fr.m6.m6replay.viewmodel.Event<Action>>()

    val disposables = CompositeDisposable()

    /**
     * Keep a reference to the profile.
     */
    var profile: Profile? = null

    // Type of the profile loaded from the list when the screen got none.
    private var loadedProfileType: Profile.Type? = null

    /**
     * Computed once, at first access, from the supported types and the loaded profile. {ADULT,
     * KID} with a non-HOME profile gives NoType. {ADULT, KID, HOME} gives SelectedTypes. A single
     * type, or a HOME profile, gives AnyType.
     */
    val profileTypeFilter: ProfileTypeFilter by lazy {
        val types = getSupportedProfileTypes.types.orEmpty()
        if (types.size > 1 && (profile?.type ?: loadedProfileType) != Profile.Type.HOME) {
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
                .subscribe({ profileList ->
                    // A profile given to the screen (set by the fragment) is the one edited.
                    if (this.profile != null) return@subscribe
                    val profile = profileList.find {
                        // The HOME profile is preferred, otherwise the first one. first() cannot
                        // fail because empty lists are filtered out.
                        it.type == Profile.Type.HOME
                    } ?: profileList.first()
                    // Only the form is filled: the screen got no profile, so saving adds one
                    // (updateProfile) and this.profile stays null.
                    loadedProfileType = profile.type

                    state.value = currentState().copy(
                        isDeletable = profile.type != Profile.Type.HOME,
                        formData = currentState().formData.run {
                            copy(
                                profileType = profile.type,
                                profileName = profile.username,
                                birthdate = parseBirthdate(profile.birthdate),
                                gender = profile.gender,
                                avatar = profile.avatar
                            )
                        }
                    ).run {
                        // First access to the lazy filter happens here, after the loaded type is kept,
                        // so its HOME check sees the loaded profile.
                        if (profileTypeFilter.contains(profile.type)) {
                            // The form will be shown.
                            this
                        } else {
                            // Inactive form, tell the user.
                            copy(
                                messageResId = when (profile.type) {
                                    Profile.Type.KID -> R.string.editProfile_inactiveForm_kidMessage
                                    Profile.Type.ADULT -> R.string.editProfile_inactiveForm_adultMessage
                                    Profile.Type.HOME -> R.string.editProfile_inactiveForm_homeMessage
                                }
                            )
                        }
                    }

                    // Sent after the state is populated, so observers reacting to it read the
                    // filled form.
                    actions.value = fr.m6.m6replay.viewmodel.Event(Action.ProfileLoaded(profile))
                }, { state.value = currentState().withMessageResId(R.string.profile_listLoading_error) })
        )
    }

    /**
     * A date given here passed validation (or was cleared), so the birthdate counts as valid.
     */
    fun onBirthdateSelected(date: Date?) {
        val current = currentState()
        state.value = current.copy(
            isBirthdateValid = true,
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
                    formData = current.formData.copy(profileType = Profile.Type.ADULT)
                )
            }

            Profile.Type.KID -> {
                val current = currentState()
                state.value = current.copy(
                    messageResId = 0,
                    showBirthdate = false,
                    showGender = false,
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

    fun onGenderSelected(gender: Gender?) {
        val current = currentState()
        state.value = current.copy(formData = current.formData.copy(gender = gender))
    }

    /**
     * Opens the avatar choice for the type and avatar the form holds now.
     */
    fun launchUpdateAvatar() {
        val formData = currentState().formData
        actions.value = fr.m6.m6replay.viewmodel.Event(Action.CreateProfile(formData.profileType, formData.avatar))
    }

    /**
     * Saves the form: the edited profile is updated (and the navigation context refreshed when it
     * is the current one), or a new profile is created when the screen got none. Save is sent once
     * it is done; a failure shows the generic error and keeps the form.
     */
    fun updateProfile() {
        val current = currentState()
        val formData = current.formData
        val profile = profile
        val birthdate = formData.birthdate?.let { dateFormat.format(it) }
        state.value = current.copy(isSaving = true)
        val save = if (profile != null) {
            editProfileUseCase.execute(
                EditProfileUseCase.Param(profile.uid, formData.profileName, formData.profileType, birthdate, formData.gender?.value, formData.avatar?.id)
            )
                .andThen(
                    updateNavigationContextUseCase.execute(UpdateNavigationContextUseCase.Event.ProfileUpdated(profile.uid))
                        .ignoreElement()
                        .onErrorComplete()
                )
                .doOnComplete { taggingPlan.reportProfileUpdateSuccess(profile.type != formData.profileType, formData.profileType) }
                .doOnError { taggingPlan.reportProfileUpdateError(profile.type != formData.profileType, formData.profileType, it.javaClass.simpleName) }
        } else {
            addProfileUseCase.execute(
                AddProfileUseCase.Param(formData.profileName, formData.profileType, birthdate, formData.gender?.value, formData.avatar?.id)
            )
                .doOnComplete { taggingPlan.reportProfileCreateSuccess(formData.profileType) }
                .doOnError { taggingPlan.reportProfileCreateError(formData.profileType, it.javaClass.simpleName) }
        }
        disposables.add(
            save.observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        state.value = currentState().copy(isSaving = false)
                        actions.value = fr.m6.m6replay.viewmodel.Event(Action.Save)
                    },
                    { state.value = currentState().withMessageResId(R.string.editProfile_generic_error) }
                )
        )
    }

    // An unparseable stored birth date becomes null rather than failing the screen.
    fun parseBirthdate(birthdate: String?): Date? = birthdate?.let {
        try {
            dateFormat.parse(it)
        } catch (e: java.text.ParseException) {
            null
        }
    }

    override fun onCleared() {
        disposables.clear()
    }

    /**
     * The state starts from defaultState, so this throws only if null is set into it.
     */
    fun currentState() = state.value ?: throw IllegalStateException("The state must not be null")

    // The form is shown for every type when any type goes; without a type selector (adult or kid
    // by the kid switch), for all but the home profile; else for the selected types.
    private fun ProfileTypeFilter.contains(type: Profile.Type): Boolean = when (this) {
        ProfileTypeFilter.AnyType -> true
        ProfileTypeFilter.NoType -> type != Profile.Type.HOME
        is ProfileTypeFilter.SelectedTypes -> type in types
    }
}

/*
 * Edits an existing profile or fills in a new one, keeping all form values in the view model's
 * state LiveData as immutable copies. onCreate seeds that state from the navigation argument, or
 * opens an add form when there is none. onCreateView inflates the layout, sets up the birth-date
 * validator and the gender dropdown, then wires the widgets to the view model. onViewCreated
 * renders state through StateObserver and reacts to one-shot actions and to avatars chosen on the
 * avatar screen. views must be assigned before bindListeners runs, because that method does
 * nothing while views is null.
 */
package fr.m6.m6replay.feature.settings.profiles.presentation.edit

import app.profile3.Gender
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.ViewAnimator
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import com.obnomex.utils.toothpick.scopedInjectedFactoryProducer
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.android.material.textfield.TextInputLayout
import app.profile.ui.EditProfileFragmentArgs
import app.profile.ui.EditProfileState
import app.destination.NavigationHandler
import app.profile.ui.ActionEditProfileToDeleteProfile
import app.profile.ui.ActionEditProfileToUpdateAvatar
import app.profile.ui.ProfileFormData
import app.ui.handlers.StateObserver
import fr.m6.m6replay.viewmodel.Event
import fr.m6.m6replay.viewmodel.EventObserver
import fr.m6.m6replay.feature.profiles.data.model.Profile
import fr.m6.m6replay.feature.settings.profiles.presentation.edit.EditProfileViewModel.Action
import fr.m6.m6replay.feature.settings.profiles.presentation.updateavatar.SharedUpdateAvatarViewModel
import fr.m6.m6replay.fragment.findParent
import fr.m6.tornado.molecule.CoverView
import fr.m6.tornado.molecule.DropdownSelectorView
import fr.m6.tornado.molecule.dateinput.DateInputLayout
import fr.m6.tornado.molecule.dateinput.DateInputLayoutListener
import fr.m6.tornado.molecule.dateinput.DateInvalid
import fr.m6.tornado.molecule.dateinput.DateValid
import fr.m6.tornado.molecule.dateinput.DateValidator
import fr.m6.tornado.molecule.dateinput.DateValidatorResult
import fr.m6.tornado.widget.actionsEditText.ActionsEditText
import fr.evradex.app.R
import fr.m6.m6replay.helper.image.cancelLoad
import fr.m6.tornado.mobile.hideKeyboard
import java.text.ParseException
import java.util.Calendar
import java.util.Date

/**
 * Every widget callback reads viewModel.currentState(), changes a field with copy and writes it
 * back to viewModel.state, so updates replace the whole state rather than mutating it.
 */
class EditProfileFragment : Fragment() {

    /**
     * The view model comes from a factory injected through the fragment's scope, so it outlives
     * configuration changes together with the form state it holds.
     */
    val viewModel: EditProfileViewModel by viewModels(
        factoryProducer = scopedInjectedFactoryProducer()
    )
    /**
     * Scoped to the profiles_graph navigation graph, so the avatar screen inside that graph gets
     * this same instance; that is how a chosen avatar travels back to this form.
     */
    private val sharedAvatarViewModel: SharedUpdateAvatarViewModel by navGraphViewModels(
        R.id.profiles_graph
    )

    // Setup Date Fields
    private val maxDate: Calendar = Calendar.getInstance()

    /**
     * Same day and time as now, but in 1875, so the birth-date validator accepts dates from that
     * moment up to maxDate, the instant this fragment was built.
     */
    private val minDate: Calendar = Calendar.getInstance().apply {
        set(Calendar.YEAR, 1875)
    }

    // The leading null entry stands for "no gender selected".
    val genders: List<Gender?> = listOf(null) + Gender.values()

    /**
     * A null profile means the add form; a non-null one is the profile to edit.
     */
    private val navArgs: EditProfileFragmentArgs by navArgs()

    /**
     * Set only between onCreateView and onDestroyView; callbacks check it so that none of them
     * touch views that have been released.
     */
    @JvmField
    var views: EditProfileViews? = null

    @JvmField
    val backPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            if (viewModel.currentState().canSubmit) {
                viewModel.actions.value = Event(Action.Dismiss)
            }
        }
    }

    @JvmField
    val nameTextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
        }

        override
        fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override
        fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            views?.let {
                val name = it.nameEditText.text.toString()
                val state = viewModel.currentState()
                viewModel.state.value = state.copy(
                    isProfileNameError = name.isBlank(),
                    formData = state.formData.copy(profileName = name)
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val profile = navArgs.profile
        // Without a profile given, the view model loads the one to edit.
        if (profile != null && viewModel.profile == null) {
            // The viewModel.profile == null guard seeds state only once per view model, so a
            // recreated fragment keeps the user's edits instead of resetting them to the argument.
            viewModel.profile = profile
            // Only the birth date is converted, from the profile's stored value into the form's
            // type by the view model; the other profile fields go in unchanged.
            val data = ProfileFormData(
                profile.type,
                profile.username,
                viewModel.parseBirthdate(profile.birthdate),
                profile.gender,
                profile.avatar,
                viewModel.profileTypeFilter
            )
            // Kid and home profiles hide birth date and gender, and the home profile can't be
            // deleted. Only adult profiles keep the defaults of EditProfileState.create.
            viewModel.state.value = when (profile.type) {
                Profile.Type.ADULT -> EditProfileState.create(data)
                Profile.Type.KID -> EditProfileState.create(data).copy(showBirthdate = false, showGender = false)
                Profile.Type.HOME -> EditProfileState.create(data).copy(showBirthdate = false, showGender = false, isDeletable = false)
            }
        }
        // The add form, opened anew: it starts as an adult's (birth date and gender shown) and
        // offers the profile types as the edit form does; no profile exists yet to delete.
        if (profile == null && savedInstanceState == null) {
            // The savedInstanceState == null check limits this to the first creation, so a
            // restored add form keeps what was typed.
            val state = viewModel.currentState()
            viewModel.state.value = state.copy(
                showGender = true,
                showBirthdate = true,
                profileExists = false,
                formData = state.formData.copy(profileSelectionMode = viewModel.profileTypeFilter)
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_editprofile, container, false)
        val views = EditProfileViews(view)

        // Calendar is Comparable, so the range test is inclusive at both ends; a birth date of
        // tomorrow falls after maxDate and yields DateInvalid with the generic field error.
        views.dobInputLayout.setValidator(object : DateValidator {
            override fun validateDate(date: Date): DateValidatorResult {
                val cal = Calendar.getInstance().apply {
                    time = date
                }

                return if (cal in minDate..maxDate) {
                    DateValid
                } else {
                    DateInvalid(getString(R.string.account_field_error))
                }
            }
        })

        // Setup Gender Selector
        views.genderSelector.apply {
            // The hint combines the optional-field format string with the gender label.
            setHint(
                resources.getString(
                    R.string.form_optional_hint,
                    resources.getString(R.string.editProfile_genre_hint)
                )
            )

            // Labels are built in the same order as genders, so an adapter position indexes
            // genders directly; position 0, the null entry, shows the default hint, as does any
            // Gender other than MALE or FEMALE.
            val genderLabelList = genders.map {
                val id = when (it) {
                    Gender.MALE -> R.string.form_genderMale_text
                    Gender.FEMALE -> R.string.form_genderFemale_text
                    else -> R.string.form_genderDefault_hint
                }
                context.getString(id)
            }
            val adapter = ArrayAdapter(
                context,
                R.layout.dropdown_menu_popup_item,
                genderLabelList
            )
            setAdapter(adapter)
            // Starts on the null entry, meaning no gender is selected.
            setSelection(0)

            setOnItemClickListener { _, _, position, _ ->
                val gender = genders[position]
                // Choosing position 0 sends null, which clears the gender.
                viewModel.onGenderSelected(gender)
            }
        }

        // Must come before bindListeners, which skips all wiring while views is null.
        this.views = views

        bindListeners()

        return view
    }

    /**
     * Adds listeners each time it runs, so it is called once per created view.
     */
    fun bindListeners() {
        views?.let { views ->
            views.nameEditText.addTextChangedListener(nameTextWatcher)

            views.dobInputLayout.setListener(object : DateInputLayoutListener {
                override fun onDateInvalid() {
                    // An emptied field clears the optional birth date and its error; non-empty
                    // text that fails parsing or the range only marks the date invalid, leaving
                    // the last valid date in the form data.
                    if (views.dobEditText.text.isNullOrEmpty()) {
                        viewModel.onBirthdateSelected(null)
                        views.dobInputLayout.setError(null)
                    } else {
                        viewModel.state.value = viewModel.currentState().copy(isBirthdateValid = false)
                    }
                }

                override fun onDateValid(date: Date) {
                    viewModel.onBirthdateSelected(date)
                }
            })

            // The switch toggles only between KID and ADULT; HOME is never chosen here.
            views.kidSwitch.setOnCheckedChangeListener { _, isChecked ->
                viewModel.onProfileTypeSelected(if (isChecked) Profile.Type.KID else Profile.Type.ADULT)
            }

            views.saveButton.setOnClickListener {
                viewModel.updateProfile()
            }

            views.deleteButton.setOnClickListener {
                // viewModel.profile is null on the add form, so tapping delete there does nothing.
                viewModel.profile?.let { findNavController().navigate(ActionEditProfileToDeleteProfile(it)) }
            }

            views.updateAvatarButton.setOnClickListener {
                viewModel.launchUpdateAvatar()
            }
        }
    }

    override fun onDestroyView() {
        // The keyboard is hidden and the cover image load cancelled while views still exist, so no
        // load finishes into a released view.
        view?.hideKeyboard()
        views?.coverView?.imageView?.cancelLoad()
        views = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Bound to the view lifecycle, the callback is removed with the view, so a recreated view
        // does not stack a second one.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)

        // Kinds 5 and up are StateObserver's edit-profile branch, which binds the whole form.
        viewModel.state.observe(viewLifecycleOwner, StateObserver(this, 5))

        // Actions arrive wrapped in Event and are unwrapped by EventObserver before this handler
        // runs.
        viewModel.actions.observe(viewLifecycleOwner, EventObserver { action: Action ->
            when (action) {
                // The loaded profile is already in the state.
                is Action.ProfileLoaded -> Unit

                // Saved: the screen closes.
                Action.Save -> findNavController().popBackStack()

                is Action.CreateProfile -> findNavController().navigate(
                    ActionEditProfileToUpdateAvatar(action.profileType, action.avatar)
                )

                // Asks before discarding: the positive button pops the back stack, and the
                // negative one only closes the dialog, leaving the form as it was.
                Action.Dismiss -> {
                    MaterialAlertDialogBuilder(requireContext())
                        .setMessage(R.string.editProfile_discardChanges_message)
                        .setPositiveButton(
                            R.string.editProfile_discardChanges_action
                        ) { dialog, id -> findNavController().popBackStack() }
                        .setNegativeButton(R.string.all_cancel) { dialog, id -> }
                        .create().show()
                }

                is Action.Navigate ->
                    action.request?.let { request -> findParent<NavigationHandler>()?.handleNavigation(request) }
            }
        })

        // Only the avatar inside formData changes; every other field in the state is kept.
        sharedAvatarViewModel.avatarLiveData
            .observe(viewLifecycleOwner, EventObserver { avatar: Profile.Avatar ->
                val state = viewModel.currentState()
                viewModel.state.value = state.copy(formData = state.formData.copy(avatar = avatar))
            })
    }

    companion object { const val CLASS_INIT = 0 }

    /**
     * Looks up each widget once by id when the layout is inflated, so the fragment does not call
     * findViewById again on every update.
     */
    class EditProfileViews(view: View) {
        val coverView: CoverView = view.findViewById(R.id.coverView_editProfile)
        val kidSwitch: SwitchMaterial = view.findViewById(R.id.switch_editProfile_kid)
        val typeSelector: DropdownSelectorView =
            view.findViewById(R.id.selector_editprofile_type)
        val profileTypeAnimator: ViewAnimator =
            view.findViewById(R.id.viewAnimator_editprofile_profileType)
        val nameInputLayout: TextInputLayout =
            view.findViewById(R.id.textInputLayout_editProfile_profilename)
        val dobInputLayout: DateInputLayout =
            view.findViewById(R.id.textInputLayout_editProfile_dob)
        val nameEditText: ActionsEditText =
            view.findViewById(R.id.editText_editProfile_profilename)
        val dobEditText: ActionsEditText = view.findViewById(R.id.editText_editProfile_dob)
        val genderSelector: DropdownSelectorView =
            view.findViewById(R.id.dropdown_editProfile_gender)
        val deleteButton: Button = view.findViewById(R.id.button_editProfile_delete)
        val saveButton: Button = view.findViewById(R.id.button_editProfile_save)
        val updateAvatarButton: Button = view.findViewById(R.id.button_editProfile_updateAvatar)
        val loadingFrame: FrameLayout = view.findViewById(R.id.frameLayout_editProfile_loading)
        val errorView: TextView = view.findViewById(R.id.textView_editProfile_error)
    }
}

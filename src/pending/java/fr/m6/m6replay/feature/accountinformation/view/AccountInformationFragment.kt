/*
 * Shows an editable account form whose fields, buttons, error text and password dialog are all
 * driven by AccountInformationViewModel's LiveData. onCreateView inflates the layout, wires the
 * form container and the button listeners, and keeps the views in a ViewHolder. onViewCreated then
 * subscribes to the view model's streams and asks it to load the fields. Editing an ordinary field
 * sets the shared state to DIRTY, which reveals save and cancel and makes a back press ask before
 * leaving. Injection in onCreate must come first, because onCreateView reads formFactory.
 */
package fr.m6.m6replay.feature.accountinformation.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputLayout
import fr.m6.m6replay.feature.accountinformation.viewmodel.AccountInformationViewModel
import fr.m6.m6replay.feature.profile.factory.FormFactory
import fr.m6.m6replay.feature.profile.formcontainer.FormContainerView
import fr.m6.m6replay.feature.profile.model.Field
import fr.m6.m6replay.feature.profile.model.field.PasswordDisplayField
import fr.m6.m6replay.feature.settings.updatepassword.presentation.UpdatePasswordDialogFragment
import fr.m6.m6replay.fragment.BaseFragment
import fr.m6.m6replay.inject.getInjectedFactoryProducer
import fr.m6.m6replay.inject.getScope
import fr.m6.m6replay.media.resolveDrawableAttribute
import fr.m6.m6replay.media.setVisibleWithTransition
import fr.m6.m6replay.viewmodel.Event
import fr.m6.tornado.mobile.hideKeyboard
import fr.m6.tornado.mobile.setEnabledWithChildren
import fr.m6.tornado.mobile.setErrorAndEditTextError
import fr.evradex.app.R
import toothpick.Toothpick
import javax.inject.Inject

class AccountInformationFragment : BaseFragment() {

    /**
     * Toothpick sets this in onCreate; reading it any earlier throws, because it is lateinit.
     */
    @Inject
    lateinit var formFactory: FormFactory

    /**
     * The factory comes from the injection scope, and the view model is scoped to this fragment,
     * so it outlives any single view.
     */
    private val viewModel: AccountInformationViewModel by viewModels(factoryProducer = getInjectedFactoryProducer())
    /**
     * Non-null only between onCreateView and onDestroyView; the observers reach views through it
     * with safe calls, so they do nothing once it is cleared.
     */
    private var viewHolder: ViewHolder? = null

    override fun onBackPressed(): Boolean {
        // Only a DIRTY form intercepts the press, returning true while the dialog is open; every
        // other state defers to BaseFragment.
        return when (viewModel.state.value) {
            AccountInformationViewModel.FormState.DIRTY -> {
                MaterialAlertDialogBuilder(requireContext())
                    .setMessage(R.string.accountInformation_discardChanges_message)
                    .setPositiveButton(R.string.accountInformation_discardChanges_action) { _, _ ->
                        viewModel.reloadFields()
                        // Re-enters the activity's back handling, which can reach this method
                        // again and check the state once more.
                        activity?.onBackPressed()
                    }
                    .setNegativeButton(R.string.all_cancel) { _, _ -> }
                    .create()
                    .show()

                true
            }
            else -> super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before onCreateView, the first place that reads formFactory.
        Toothpick.inject(this, getScope(this))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_accountinformation, container, false)
        val vh = ViewHolder(view).also { viewHolder = it }

        val toolbar = vh.toolbar
        toolbar.setTitle(R.string.accountInformation_title)

        // Set up arrow navigation if needed
        if (resources.getBoolean(R.bool.settings_displayUpNavigation)) {
            val context = toolbar.context
            toolbar.navigationIcon = context.resolveDrawableAttribute(R.attr.ic_arrowleftwithbase)
            toolbar.setNavigationContentDescription(R.string.all_upNavigation_cd)
            toolbar.setNavigationOnClickListener {
                requireActivity().onBackPressed()
            }
        } else {
            toolbar.navigationIcon = null
        }

        // Set form factory and handle events
        vh.fieldsContainer.apply {
            setFormFactory(formFactory)
            setOnFieldValueChangedListener(object : FormContainerView.OnFieldValueChanged {
                override fun onFieldError(view: View, error: CharSequence?) {
                    (view as? TextInputLayout)?.let {
                        it.setErrorAndEditTextError(error)
                    }
                }

                override fun onFieldValueChanged(field: Field<*>) {
                    // The password field opens a dedicated dialog instead of editing inline
                    if (field is PasswordDisplayField) {
                        viewModel._navigateToUpdatePassword.value = Event(Unit)
                    } else {
                        // Any reported change marks the form DIRTY, even a change back to the
                        // original value.
                        viewModel._state.value = AccountInformationViewModel.FormState.DIRTY
                    }
                }
            })
        }

        // UI behavior
        vh.cancelButton.setOnClickListener {
            // Hiding the keyboard and clearing focus end the current edit before the fields are
            // reloaded.
            view.hideKeyboard()
            vh.fieldsContainer.clearFocus()
            viewModel.reloadFields()
        }
        vh.saveButton.setOnClickListener {
            // Same preparation as cancel, before the update is sent.
            view.hideKeyboard()
            vh.fieldsContainer.clearFocus()
            viewModel.sendProfileUpdate()
        }

        return view
    }

    override fun onDestroyView() {
        // Runs before super, while the view is still attached and non-null.
        view?.hideKeyboard()
        viewHolder = null

        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.apply {
            state.observe(viewLifecycleOwner) { state ->
                viewHolder?.apply {
                    // Buttons state
                    val isUpdating = state == AccountInformationViewModel.FormState.UPDATING

                    // Worked states: DIRTY gives visible and enabled buttons; UPDATING gives
                    // visible but disabled buttons; any other state hides them.
                    val buttonsVisible = (state == AccountInformationViewModel.FormState.DIRTY || isUpdating)
                    val buttonsEnabled = !isUpdating

                    saveButton.setVisibleWithTransition(buttonsVisible)
                    cancelButton.setVisibleWithTransition(buttonsVisible)
                    saveButton.setEnabledWithChildren(buttonsEnabled)
                    cancelButton.setEnabledWithChildren(buttonsEnabled)
                }
            }
            error.observe(viewLifecycleOwner) { error ->
                viewHolder?.errorView?.isVisible = error != null
            }
            validationError.observe(viewLifecycleOwner) {
                // context is null once the fragment is detached, and then no toast is shown.
                context?.let {
                    Toast.makeText(
                        it,
                        R.string.accountInformation_validationError_message,
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
            fields.observe(viewLifecycleOwner) { fields ->
                viewHolder?.fieldsContainer?.setFields(fields)
            }
            navigateToUpdatePassword.observe(viewLifecycleOwner) {
                // A new view's observer gets the last event again: one already handled opens nothing.
                if (it.getContentIfNotHandled() == null) return@observe
                // The dialog goes into the same manager that holds this fragment.
                val sfm = fragmentManager
                if (sfm != null) {
                    // Looking up the tag stops a second dialog from opening while one is already
                    // showing, for example one restored after rotation.
                    if (sfm.findFragmentByTag(TAG_UPDATE_PASSWORD_DIALOG) == null) {
                        // Display dialog
                        val dialog = UpdatePasswordDialogFragment()
                        // Lets the dialog reach this fragment as its target, with request code 0.
                        dialog.setTargetFragment(this@AccountInformationFragment, 0)
                        dialog.show(sfm, TAG_UPDATE_PASSWORD_DIALOG)
                    }
                }
            }

            // Runs on every view creation, not only the first, after the observers are in place.
            reloadFields()
        }
    }

    /**
     * Looks up each view once per inflation; if an id is missing, construction fails, because the
     * properties are non-null.
     */
    private class ViewHolder(view: View) {
        val toolbar: Toolbar = view.findViewById(R.id.toolbar)
        val fieldsContainer: FormContainerView = view.findViewById(R.id.formContainerView_accountInformation)
        val saveButton: Button = view.findViewById(R.id.button_accountInformation_save)
        val cancelButton: Button = view.findViewById(R.id.button_accountInformation_cancel)
        val errorView: TextView = view.findViewById(R.id.textView_accountInformation_error)
    }

    companion object {
        /**
         * Used both to find an existing update-password dialog and to show a new one.
         */
        private const val TAG_UPDATE_PASSWORD_DIALOG = "TAG_UPDATE_PASSWORD_DIALOG"
    }
}

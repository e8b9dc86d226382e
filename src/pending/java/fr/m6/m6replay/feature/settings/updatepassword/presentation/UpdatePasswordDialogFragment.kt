/*
 * Runs a bottom sheet dialog for changing a password. The three text fields push their text into
 * subjects on the view model, and the validation box checks the new password with the view model's
 * validator. The fragment observes two outputs from the view model: one turns the save button on
 * or off, and a view state moves through loading, success and error. The fragment renders that
 * state by showing progress, dismissing the dialog or putting an error on one field. Views are
 * reached through a holder that exists only between onCreateView and onDestroyView, so every later
 * use goes through null-safe calls.
 */
package fr.m6.m6replay.feature.settings.updatepassword.presentation

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.FrameLayout

import androidx.core.view.isVisible
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.Observer

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import fr.m6.m6replay.feature.register.ui.ValidationHelperBox
import fr.m6.m6replay.feature.settings.ExpandedBottomSheetDialogFragment
import fr.m6.m6replay.feature.settings.updatepassword.presentation.UpdatePasswordViewModel.State
import fr.m6.m6replay.inject.getInjectedFactoryProducer
import app.ui2.AutofillHelper
import fr.m6.m6replay.widget.actionsEditText.ActionsEditText
import fr.m6.tornado.mobile.hideKeyboard
import fr.m6.tornado.mobile.setErrorAndEditTextError
import fr.evradex.app.R

class UpdatePasswordDialogFragment :
    ExpandedBottomSheetDialogFragment(R.attr.formThemeOverlayStyle) {

    /**
     * Looks up the fragment_updatepassword views once and keeps them, so the callbacks and
     * observers don't search the tree again.
     */
    private class ViewHolder(view: View) {
        val currentPasswordInput: TextInputLayout = view.findViewById(R.id.textInput_updatePassword_currentPassword)
        val currentPasswordEditText: TextInputEditText = view.findViewById(R.id.editText_updatePassword_currentPassword)
        val newPasswordEditText: TextInputEditText = view.findViewById(R.id.editText_updatePassword_newPassword)
        val newPasswordValidationBox: ValidationHelperBox = view.findViewById(R.id.validationBox_updatePassword_newPassword)
        val confirmPasswordInput: TextInputLayout = view.findViewById(R.id.textInput_updatePassword_confirmPassword)
        val confirmPasswordEditText: ActionsEditText =
            view.findViewById(R.id.editText_updatePassword_confirmPassword)
        val saveButton: Button = view.findViewById(R.id.button_updatePassword)
        val progress: FrameLayout = view.findViewById(R.id.frameLayout_updatePassword_loading)
    }

    /**
     * Null before the view is created and after it is destroyed; callbacks that run in those
     * windows do nothing.
     */
    private var viewHolder: ViewHolder? = null

    // View model scoped to this fragment, built with the injected factory
    private val viewModel: UpdatePasswordViewModel by createViewModelLazy(
        UpdatePasswordViewModel::class,
        { viewModelStore },
        getInjectedFactoryProducer()
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_updatepassword, container, false)
        viewHolder = ViewHolder(view).apply {
            currentPasswordEditText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
                    // Do nothing
                }

                override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
                    // Do nothing
                }

                override fun afterTextChanged(editable: Editable?) {
                    // Sends the whole field text after every edit, not just the change, so the
                    // view model always holds the latest value.
                    viewModel._currentPassword.onNext(editable.toString())

                    // Clear current password error
                    if (currentPasswordInput.isErrorEnabled) {
                        viewHolder?.currentPasswordInput?.setErrorAndEditTextError(null)
                    }
                }
            })
            // The box gets the same validator the view model holds, so the hints under the field
            // follow the view model's password rules.
            newPasswordValidationBox.setValidator(viewModel.passwordValidator)
            newPasswordEditText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
                    // Do nothing
                }

                override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
                    // Do nothing
                }

                override fun afterTextChanged(editable: Editable?) {
                    viewModel._newPassword.onNext(editable.toString())
                }
            })
            confirmPasswordEditText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
                    // Do nothing
                }

                override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
                    // Do nothing
                }

                override fun afterTextChanged(editable: Editable?) {
                    viewModel._confirmPassword.onNext(editable.toString())

                    // Clear confirm password error
                    if (confirmPasswordInput.isErrorEnabled) {
                        viewHolder?.confirmPasswordInput?.setErrorAndEditTextError(null)
                    }
                }
            })
            // Enter (IME_NULL) or Done from the last field acts like the save button. Autofill is
            // cancelled and the keyboard hidden first. The event is consumed (true), and any other
            // action falls through to the default handling.
            confirmPasswordEditText.setOnEditorActionListener { v, actionId, event ->
                if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_DONE) {
                    val context = v.context
                    AutofillHelper.cancelAutofill(context)
                    v.hideKeyboard()

                    // The value is null before the first emission, and == true treats null as
                    // disabled, so the keyboard can't save while the button is off.
                    if (viewModel.isSaveEnabled.value == true) {
                        viewModel.onSaveClick()
                    }
                    true
                } else {
                    false
                }
            }
            // There is no enabled check here because the isSaveEnabled observer already disables
            // the button. The view used here is the root inflated above.
            saveButton.setOnClickListener {
                view?.hideKeyboard()

                viewModel.onSaveClick()
            }
        }
        return view
    }

    /**
     * Drops the view references so the fragment doesn't hold destroyed views while the fragment
     * itself lives on.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        viewHolder = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both observers are bound to viewLifecycleOwner, so they stop at onDestroyView, matching
        // when viewHolder becomes null.
        viewModel.isSaveEnabled.observe(viewLifecycleOwner, Observer {
            viewHolder?.saveButton?.isEnabled = it
        })
        viewModel.viewState.observe(viewLifecycleOwner, Observer {
            when (it) {
                is State.Loading -> {
                    // Loading removes errors from an earlier attempt and shows the overlay.
                    clearError()
                    viewHolder?.progress?.isVisible = true
                }
                is State.Success -> {
                    // The progress overlay isn't hidden here because dismissing removes the view.
                    dismiss()
                }
                is State.Error -> {
                    // Error hides the progress, clears both fields, then shows the message on
                    // exactly one field. For example, SERVER goes under the current password,
                    // while CREDENTIAL_INVALID or USER_VALIDATION_INVALID shows the errorResId
                    // text under the confirm field.
                    viewHolder?.progress?.isVisible = false
                    clearError()
                    when (it.errorType) {
                        UpdatePasswordViewModel.ErrorType.SERVER -> {
                            val error = getString(it.errorResId)
                            viewHolder?.currentPasswordInput?.setErrorAndEditTextError(error)
                        }
                        UpdatePasswordViewModel.ErrorType.CREDENTIAL_INVALID,
                        UpdatePasswordViewModel.ErrorType.USER_VALIDATION_INVALID -> {
                            val error = getString(it.errorResId)
                            viewHolder?.confirmPasswordInput?.setErrorAndEditTextError(error)
                        }
                    }
                }
            }
        })
    }

    /**
     * Only these two fields take error text; the new password field reports problems through its
     * validation box instead.
     */
    private fun clearError() {
        viewHolder?.currentPasswordInput?.setErrorAndEditTextError(null)
        viewHolder?.confirmPasswordInput?.setErrorAndEditTextError(null)
    }
}

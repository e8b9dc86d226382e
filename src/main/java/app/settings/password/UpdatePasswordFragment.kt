/*
 * Hosts a change-password form: each edit in the three password fields is pushed into a stream on
 * the view model, which also supplies the new-password validator. Two LiveData values from the
 * view model are observed once the view exists. View lookups are gathered in a holder kept only
 * between onCreateView and onDestroyView, and the error setters act only while that holder exists.
 * Typing into the current or confirmation field clears an error already shown on that field.
 */
package app.settings.password

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import androidx.fragment.app.viewModels
import app.bellavio.animation.FragmentObserver
import dialogs.FeedbackFragment
import com.obnomex.feature.form.presentation.ValidationHelperBox
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.obnomex.utils.toothpick.scopedInjectedFactoryProducer
import fr.m6.m6replay.feature.settings.updatepassword.presentation.UpdatePasswordViewModel
import fr.m6.tornado.widget.actionsEditText.ActionsEditText
import fr.evradex.app.R

internal class UpdatePasswordFragment : FeedbackFragment(R.attr.paperTheme) {
    
    /**
     * Created lazily on first access through the injected factory and scoped to this fragment, so
     * it outlives recreation of the view.
     */
    val viewModel: UpdatePasswordViewModel by viewModels(factoryProducer = scopedInjectedFactoryProducer())
    
    /**
     * Non-null only from the end of onCreateView until onDestroyView; nulling it there lets the
     * inflated views be released while the fragment itself lives on.
     */
    var views: UpdatePasswordViews? = null
    
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_updatepassword, container, false)
        val views = UpdatePasswordViews(view)
        // Each watcher captures this local holder, so it always works on the views of this
        // inflation rather than whatever the property holds later.
        views.currentPasswordEdit.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                viewModel.currentPassword.onNext(s.toString())
                // Only an error already on display is cleared, so edits to a field without an
                // error make no extra setError call.
                if (views.currentPasswordLayout.isErrorEnabled) {
                    setCurrentPasswordError(null)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        // The validation box checks the new password with the view model's validator; unlike the
        // other two fields, edits here never clear a field error.
        views.newPasswordValidation.validator = viewModel.passwordValidator
        views.newPasswordEdit.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                viewModel.newPassword.onNext(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        views.confirmPasswordEdit.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                viewModel.passwordConfirmation.onNext(s.toString())
                if (views.confirmPasswordLayout.isErrorEnabled) {
                    setConfirmPasswordError(null)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        views.confirmPasswordEdit.setOnEditorActionListener(ContactEditorActionListener(this))
        views.submitButton.setOnClickListener(ContactClickListener(view, this))
        // Published only after every listener is wired, so the error setters never see a
        // half-configured holder.
        this.views = views
        return view
    }
    
    override fun onDestroyView() {
        super.onDestroyView()
        views = null
    }
    
    fun setCurrentPasswordError(error: String?) {
        // Safe calls turn this into a no-op once the view is gone, for example when an error
        // arrives after onDestroyView; passing null removes the shown error.
        views?.currentPasswordLayout?.setError(error)
    }
    
    fun setConfirmPasswordError(error: String?) {
        views?.confirmPasswordLayout?.setError(error)
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner ties both observers to the view's lifetime, so they
        // stop before views is nulled and are not registered twice when the view is recreated.
        viewModel.submitEnabled.observe(viewLifecycleOwner, FragmentObserver(this, 6))
        viewModel.stateLiveData.observe(viewLifecycleOwner, app.devices2.FragmentObserver(this, 1))
    }
    
    /**
     * Looks up every widget once per inflation; each id must exist in fragment_updatepassword,
     * otherwise a null lands in a non-null property and construction throws.
     */
    internal class UpdatePasswordViews(view: View) {
        
        val currentPasswordLayout: TextInputLayout = view.findViewById(R.id.textInput_updatePassword_currentPassword)
        val currentPasswordEdit: TextInputEditText = view.findViewById(R.id.editText_updatePassword_currentPassword)
        val newPasswordEdit: TextInputEditText = view.findViewById(R.id.editText_updatePassword_newPassword)
        val newPasswordValidation: ValidationHelperBox = view.findViewById(R.id.validationBox_updatePassword_newPassword)
        val confirmPasswordLayout: TextInputLayout  = view.findViewById(R.id.textInput_updatePassword_confirmPassword)
        val confirmPasswordEdit: ActionsEditText = view.findViewById(R.id.editText_updatePassword_confirmPassword)
        val submitButton: Button = view.findViewById(R.id.button_updatePassword)
        val loadingView: FrameLayout = view.findViewById(R.id.frameLayout_updatePassword_loading)
    }
    
    companion object {
        
        const val defaultIndex = 0
    }
}

/*
 * Reset password dialog that hosts a form through FormStepsController. onCreate builds the
 * controller and adds a FormFragment, passing the initial email in its bundle under
 * "ARGS_INITIAL_EMAIL". onCreateView inflates the layout under the theme resolved from paperTheme
 * and binds the controller to its views. onViewCreated then starts observation. The lateinit
 * delegate is set in onCreate, so the later callbacks rely on that lifecycle order.
 * onResetConfirmed closes the dialog.
 */
package resetpassword

import android.os.Bundle
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ViewAnimator
import app.delegate.PropertyDelegate
import dialogs.FeedbackFragment
import app.dispatch7.FormStepsController
import app.feature.form.FormFragment
import app.form.FormLayout
import app.util4.ThemeUtils
import app.util4.resolveAttributeValue
import fr.m6.m6replay.feature.resetpassword.ResetPasswordFormRepository
import fr.evradex.app.R

class ResetPasswordFragment : FeedbackFragment(R.attr.paperTheme), FormStepsController.Listener {

    private val initialEmail by PropertyDelegate<String?>()
    private lateinit var delegate: FormStepsController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val sd = FormStepsController(this, Gravity.START)
        delegate = sd
        val formBundle = Bundle().apply {
            putString("ARGS_INITIAL_EMAIL", initialEmail)
        }
        val formFragment = FormFragment.newInstance("ResetPasswordDialog", ResetPasswordFormRepository::class.java, FormLayout.FormAlignment.START, bundle = formBundle)
        sd.addFormFragment(savedInstanceState, formFragment)
    }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        // Resolves paperTheme to a style resource and inflates with an inflater cloned into that
        // theme; the !! throws if the theme or attribute resolves to null.
        val value: TypedValue? = requireContext().theme?.let { it.resolveAttributeValue(R.attr.paperTheme) }
        val newView = inflater.cloneInContext(ContextThemeWrapper(context, value!!.resourceId)).inflate(R.layout.view_resetpassword, parent, false)
        // Binding happens here so the views are wired before onViewCreated calls
        // observeViewModels.
        delegate.bind(ViewHolder(newView))
        return newView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        delegate.observeViewModels()
    }

    override fun onResetConfirmed() {
        dismiss()
    }

    /**
     * Looks up the success step's views once; since the properties are non-null, a missing id
     * throws when the holder is built.
     */
    class ViewHolder(view: View) : FormStepsController.Binding2() {
        override val animator: ViewAnimator = view.findViewById(R.id.viewAnimator_resetPassword_animator)
        override val message: TextView = view.findViewById(R.id.textview_email_success)
        override val view: TextView = view.findViewById(R.id.textview_email_success_info)
        override val container: LinearLayout = view.findViewById(R.id.linearlayout_email_success_container)
        override val button: Button = view.findViewById(R.id.button_close_success)
    }

    companion object {

    }
}

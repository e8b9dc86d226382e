/*
 * Hosts the reset-password form and swaps to a success view once the reset is confirmed. onCreate
 * builds the ResetPasswordFormController and adds a form fragment seeded with the initial email
 * from the navigation args. onCreateView fills the AnimatedToolbarLogoView slots and binds the
 * controller to views inside the bottom content. onViewCreated starts the controller's observers
 * and the account observer. When the controller calls onResetConfirmed, an AccountUpdate.Reset
 * event is posted to the view model for that observer to handle. The controller is created in
 * onCreate, so it exists before any view method touches it.
 */
package fr.m6.m6replay.feature.resetpassword.fragment

import app.navigation6.AccountFragmentDelegate
import account.AccountUpdate
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ViewAnimator
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import com.obnomex.utils.toothpick.injectedFactoryProducer
import fr.m6.m6replay.viewmodel.Event as Event2
import app.feature.form.FormFragment
import app.dispatch7.FormStepsController
import fr.m6.m6replay.feature.resetpassword.ResetPasswordFormRepository
import fr.m6.m6replay.feature.resetpassword.ResetPasswordViewModel
import fr.m6.m6replay.fragment.base.AnimatedToolbarLogoView
import fr.evradex.app.R
import app.resetpassword.ResetPasswordFormController
import resetpassword.ResetPasswordFragmentArgs
import app.util4.tertiaryColor

class ResetPasswordFragment : AccountFragmentDelegate(), ResetPasswordFormController.Listener {

    private lateinit var delegate: ResetPasswordFormController
    private val viewModel: ResetPasswordViewModel by viewModels(factoryProducer = injectedFactoryProducer)
    private val navArgs by navArgs<ResetPasswordFragmentArgs>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Assigned here because the lateinit delegate is read by onCreateView, onViewCreated and
        // onDestroyView.
        delegate = ResetPasswordFormController(this, 1)
        delegate.addFormFragment(savedInstanceState,
                FormFragment.newInstance("ResetPassword", ResetPasswordFormRepository::class.java,
                        alignment = FormStepsController.FormAlignment.CENTER_HORIZONTAL,
                        params = Bundle().apply {
                            // Passes the email from the nav args into the form's params bundle
                            // under ARGS_INITIAL_EMAIL, so the form can start with that address.
                            putString("ARGS_INITIAL_EMAIL", navArgs.argInitialEmail)
                        }))
    }

    override fun onResetConfirmed() {
        // Wrapping the update in Event2 lets the result LiveData carry it as a single event to
        // accountObserver, which is registered in onViewCreated.
        viewModel.resultLiveData.value = Event2(AccountUpdate.Reset)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_resetpassword, container, false)

        view.findViewById<AnimatedToolbarLogoView>(R.id.scrollableview_resetpassword).apply {
            setToolbarContentOrHide(LayoutInflater.from(toolbarContainer.context).inflate(R.layout.view_resetpassword_toolbar, toolbarContainer, false))
            // mutate() gives this view its own drawable before the alpha is set to 0, so the
            // toolbar starts fully transparent without changing the shared drawable state of other
            // views.
            toolbarContainer.background?.mutate()?.alpha = 0

            setTopContent(LayoutInflater.from(topContainer.context).inflate(R.layout.view_resetpassword_top, topContainer, false))

            setBottomContent(LayoutInflater.from(bottomContainer.context).inflate(R.layout.view_resetpassword, bottomContainer, false).apply {
                val tertiaryColor = context.theme.tertiaryColor
                // SRC_IN keeps the background's shape and alpha but replaces its colour with the
                // theme's tertiary colour.
                background?.mutate()?.setColorFilter(tertiaryColor, PorterDuff.Mode.SRC_IN)
            })

            setSmallContentOrHide(LayoutInflater.from(smallLogoContainer.context).inflate(R.layout.view_resetpassword_logo, smallLogoContainer, false))

            // This must run after setBottomContent, because SuccessViewHolder looks up its views
            // inside bottomContainer when it is constructed.
            delegate.bind(SuccessViewHolder(bottomContainer))
        }

        return view
    }

    override fun onDestroyView() {
        // Clearing the binding before super stops the controller from holding views that belong to
        // the destroyed view hierarchy.
        delegate.binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        delegate.observeViewModels()
        // Using viewLifecycleOwner removes the observer when the view is destroyed, so a recreated
        // view does not add a second observer.
        viewModel.resultLiveData.observe(viewLifecycleOwner, accountObserver)
    }

    /**
     * Maps the success layout's views to the controller's Binding properties. Each findViewById
     * runs when the holder is built, so every ID must already be in the inflated bottom content.
     */
    class SuccessViewHolder(view: View) : ResetPasswordFormController.Binding() {
        override val switcher: ViewAnimator = view.findViewById(R.id.viewAnimator_resetPassword_animator)
        override val messageView: TextView = view.findViewById(R.id.textview_email_success)
        override val container: LinearLayout = view.findViewById(R.id.linearlayout_email_success_container)
        override val titleView: TextView = view.findViewById(R.id.textview_email_success_info)
        override val submitButton: Button = view.findViewById(R.id.button_close_success)
    }
}

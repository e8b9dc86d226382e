/*
 * Hosts a generic form screen for linking a social sign-in to an account, and relays what that
 * form asks for. On first creation it puts a FormFragment into a child container. That
 * FormFragment is set up with the link-account form repository and this screen's navigation
 * arguments. The inflated layout wraps the form in toolbar, top, logo and form sections of an
 * AnimatedToolbarLogoView. Form actions come in through FormSharedViewModel and are passed to
 * LinkAccountViewModel. That view model's navigation events go to accountObserver, and its message
 * events are shown as snackbars.
 */
package fr.m6.m6replay.feature.linkaccount.presentation

import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import com.obnomex.feature.form.presentation.FormSharedViewModel
import com.google.android.material.snackbar.Snackbar
import com.obnomex.utils.toothpick.scopedInjectedFactoryProducer
import fr.m6.m6replay.viewmodel.EventObserver
import app.util4.tertiaryColor
import app.feature.form.FormFragment
import app.dispatch7.FormNavigationRequest
import app.dispatch7.FormStepsController
import fr.m6.m6replay.feature.linkaccount.data.LinkAccountFormRepository
import fr.m6.m6replay.fragment.base.AnimatedToolbarLogoView
import fr.evradex.app.R
import linkaccount.LinkAccountFragmentArgs
import app.navigation6.AccountFragmentDelegate

/**
 * A fragment displaying the link account form
 */
class LinkAccountFragment : AccountFragmentDelegate() {
    /**
     * Read in onCreate to fill the child form's params bundle, so these arguments are needed
     * before the first commit.
     */
    private val args: LinkAccountFragmentArgs by navArgs()

    private val viewModel: LinkAccountViewModel by viewModels(factoryProducer = scopedInjectedFactoryProducer())
    /**
     * Observed only for form navigation requests, and built by the same scoped injected factory as
     * viewModel.
     */
    private val sharedViewModel: FormSharedViewModel by viewModels(factoryProducer = scopedInjectedFactoryProducer())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // After recreation the child fragment manager restores the existing FormFragment itself,
        // so replacing it again would throw away that form's restored state.
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction()
                .replace(
                    R.id.fragmentContainerView_linkAccount,
                    FormFragment.newInstance(
                        "LinkAccount",
                        LinkAccountFormRepository::class.java,
                        FormStepsController.FormAlignment.CENTER_HORIZONTAL,
                        params = Bundle().apply {
                            // The four values travel under plain string keys, so these keys must
                            // stay in step with whatever reads this bundle.
                            putParcelable("ARGS_ADDITIONAL_FIELDS", args.offerFields)
                            putString("ARGS_REGTOKEN", args.regToken)
                            putParcelable("ARGS_SOCIAL_PROVIDER", args.socialProvider)
                            putBoolean("ARGS_FROM_LOGIN", args.fromLogin)
                        }
                    )
                )
                .commit()
        }
    }

    /**
     * The root is inflated without attaching it, because the fragment manager attaches the
     * returned view. Each section below is inflated against its own container so that it gets that
     * container's layout params.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = inflater.inflate(
        R.layout.fragment_linkaccount,
        container,
        false
    ).apply {
        findViewById<AnimatedToolbarLogoView>(R.id.scrollableview_linkAccount).apply {
            // Toolbar
            setToolbarContentOrHide(
                LayoutInflater.from(toolbarContainer.context).inflate(
                    R.layout.view_linkaccount_toolbar,
                    toolbarContainer,
                    false
                )
            )
            // mutate gives this background its own drawable state, so setting alpha to 0 makes
            // only this toolbar transparent and not other views sharing the drawable. A null
            // background is skipped.
            toolbarContainer.background?.mutate()?.alpha = 0

            // Top
            setTopContent(
                LayoutInflater.from(topContainer.context).inflate(
                    R.layout.view_linkaccount_top,
                    topContainer,
                    false
                )
            )

            // Logo
            setSmallContentOrHide(
                LayoutInflater.from(smallLogoContainer.context).inflate(
                    R.layout.view_linkaccount_logo,
                    smallLogoContainer,
                    false
                )
            )

            // Form
            setBottomContent(
                LayoutInflater.from(bottomContainer.context).inflate(
                    R.layout.view_linkaccount_form,
                    bottomContainer,
                    false
                ).apply {
                    // The colour comes from the current theme, so the form panel follows whichever
                    // theme is applied.
                    val color = context.theme.tertiaryColor
                    // SRC_IN keeps the drawable's shape and transparency and replaces its colour
                    // with the tertiary colour.
                    background?.mutate()?.setColorFilter(color, PorterDuff.Mode.SRC_IN)
                }
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only ActionNavigation requests are forwarded to the view model. Every other kind of form
        // request is ignored by this screen.
        sharedViewModel.state.observe(viewLifecycleOwner, EventObserver {
            if (it is FormNavigationRequest.ActionNavigation) {
                viewModel.handleFormAction((it.action))
            }
        })

        viewModel.run {
            // accountObserver comes from the AccountFragmentDelegate base and handles the
            // AccountUpdate navigation events.
            navigationEvents.observe(viewLifecycleOwner, accountObserver)
            messages.observe(viewLifecycleOwner, EventObserver { event ->
                when (event) {
                    is LinkAccountViewModel.UiEvent.ShowMessage -> {
                        // A ShowMessage with a null text falls back to the generic error string.
                        val message = event.message ?: resources.getString(R.string.all_genericError_message)
                        Snackbar.make(requireView(), message, Snackbar.LENGTH_LONG).show()
                    }
                    is LinkAccountViewModel.UiEvent.ShowResourceMessage -> {
                        // The string resource id is resolved here. By default it is the generic
                        // error message.
                        Snackbar.make(requireView(), resources.getString(event.message), Snackbar.LENGTH_LONG)
                            .show()
                    }
                }
            })
        }
    }

    private companion object {
        const val DEFAULT_FLAGS = 0
    }
}

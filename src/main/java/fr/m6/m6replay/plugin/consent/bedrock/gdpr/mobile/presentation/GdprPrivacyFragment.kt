/*
 * Shows the privacy screen, whose source (SERVER or DEFAULT) and saving mode arrive as enum names
 * in the arguments set by GdprActivity.showPrivacy. onCreate parses them into the view model and
 * starts the load. onCreateView wires the finish and retry buttons and observes state, events and
 * navigation. Pressing finish marks the screen submitted and asks the view model to finish, and
 * only a Back navigation arriving after that calls the Listener to close. The submitted flag
 * survives recreation through the saved state.
 */
package fr.m6.m6replay.plugin.consent.bedrock.gdpr.mobile.presentation

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import app.deeplink2.UriOpener
import com.obnomex.utils.toothpick.openFragmentScope
import com.obnomex.utils.toothpick.scopedInjectedFactoryProducer
import fr.m6.m6replay.fragment.ThemedFragment
import app.bellavio.animation.FragmentObserver
import fr.m6.m6replay.plugin.consent.bedrock.gdpr.common.presentation.viewmodel.GdprPrivacyViewModel
import fr.evradex.app.R
import javax.inject.Inject
import toothpick.Toothpick

/**
 * Fragment displaying the GDPR privacy consent screen, where the consent to each purpose can be set.
 */
class GdprPrivacyFragment
    : ThemedFragment() {

    // Implemented by GdprActivity, which finishes on it.
    interface Listener {
        fun onPrivacyClosed()
    }

    inner class Views(view: View) {
        val progressLayout: View = view.findViewById(R.id.layout_deviceConsent_progress)
        val contentLayout: ConstraintLayout = view.findViewById(R.id.layout_deviceConsent_content)
        val errorLayout: LinearLayout = view.findViewById(R.id.layout_deviceConsent_error)
        val retryButton: Button = view.findViewById(R.id.button_deviceConsentError_retry)
        val titleView: TextView = view.findViewById(R.id.textView_deviceConsent_title)
        val descriptionView: TextView = view.findViewById(R.id.textView_deviceConsent_description)
        val finishButton: Button = view.findViewById(R.id.buton_deviceConsent_finish)

        val consentContainer: LinearLayout = view.findViewById(R.id.layout_deviceConsent_consentContainer)
    }

    companion object {
        /**
         * Both arguments hold enum constant names, which are parsed back in onCreate.
         */
        const val ARG_SOURCE = "ARG_SOURCE"
        const val ARG_SAVING_MODE = "ARG_SAVING_MODE"
        private const val STATE_IS_SUBMITTED = "STATE_IS_SUBMITTED"
    }

    @Inject
    lateinit var uriLauncher: UriOpener

    val viewModel by viewModels<GdprPrivacyViewModel>(factoryProducer = scopedInjectedFactoryProducer())

    // Set only by the finish button and checked by the Back navigation handler.
    private var isSubmitted: Boolean = false
    private var listener: Listener? = null
    var views: Views? = null

    /**
     * Set while the consent switches are rebound, so their check changes are not taken as user
     * choices.
     */
    @JvmField
    var ignoreCheckedChanges: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Toothpick.inject(this, openFragmentScope())

        // Restored so that a Back delivered after recreation still closes the screen when finish
        // was pressed before.
        isSubmitted = savedInstanceState?.getBoolean(STATE_IS_SUBMITTED, false) ?: false

        // Without a listener the fragment fails here, before any navigation could go unanswered.
        listener = getComponent(Listener::class.java) ?: throw IllegalArgumentException(
            "One of parentFragment, targetFragment" +
                " or activity must implement the listener."
        )

        // requireArguments itself throws when no arguments were set.
        val source = requireArguments().getString(ARG_SOURCE) ?: throw IllegalArgumentException("Source is not set!")
        val mode = requireArguments().getString(ARG_SAVING_MODE) ?: throw IllegalArgumentException("Saving mode is not set!")

        // Matched by exact name, so "ON_SUBMIT" gives SavingMode.ON_SUBMIT; any other string
        // throws.
        val savingMode = GdprPrivacyViewModel.SavingMode.values().firstOrNull { it.name == mode }
            ?: throw IllegalArgumentException("Illegal Mode value")
        val consentSource = GdprPrivacyViewModel.Source.values().firstOrNull { it.name == source }
            ?: throw IllegalArgumentException("Illegal Mode value")

        // Set before the load below, which branches on this.source.
        viewModel.apply {
            this.savingMode = savingMode
            this.source = consentSource
        }

        // Loads the consents according to their source
        viewModel.apply {
            // This runs on every onCreate, recreation included. SERVER fetches consents. DEFAULT
            // builds the defaults only on a first creation or when no state is kept; it first
            // disposes any pending load so it cannot overwrite the defaults, which are built
            // with false.
            when (this.source) {
                GdprPrivacyViewModel.Source.SERVER -> loadConsents()
                GdprPrivacyViewModel.Source.DEFAULT -> {
                    // On a recreation where the view model already holds a state, that state is
                    // kept as it is.
                    if (savedInstanceState == null || mutableState.value == null) {
                        consentDisposable?.dispose()
                        consentDisposable = null
                        mutableState.value = createContent(false)
                    }
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        val view = inflater.inflate(R.layout.device_consent_fragment, container, false)

        val views = Views(view)

        // The flag is set before finish() so that a Back navigation which follows is honoured.
        views.finishButton.setOnClickListener {
            isSubmitted = true
            viewModel.finish()
        }

        views.retryButton.setOnClickListener { viewModel.refreshConsents() }
        this.views = views

        // The states are drawn by FragmentObserver, which also builds one switch per consent; it is
        // removed with viewLifecycleOwner.
        viewModel.state.observe(viewLifecycleOwner, FragmentObserver(this, 8))

        // Each event is consumed once; an ErrorMessage becomes a short toast.
        viewModel.events.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let { effect ->
                when (effect) {
                    is GdprPrivacyViewModel.PrivacyEvent.ErrorMessage ->
                        Toast.makeText(requireContext(), effect.message, Toast.LENGTH_SHORT).show()
                }
            }
        }

        // Observed with viewLifecycleOwner, so navigation is handled only while the view exists,
        // and each event only once.
        viewModel.navigation.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let { viewState ->
                when (viewState) {
                    // A Back that does not follow the user's own finish press is ignored.
                    GdprPrivacyViewModel.PrivacyNavigation.Back -> {
                        if (isSubmitted) {
                            listener?.onPrivacyClosed()
                        }
                    }
                    is GdprPrivacyViewModel.PrivacyNavigation.LinkOpening ->
                        uriLauncher.open(requireContext(), Uri.parse(viewState.url))
                }
            }
        }

        return view
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Pairs with the restore in onCreate.
        outState.putBoolean(STATE_IS_SUBMITTED, isSubmitted)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Drops the view references so the destroyed view is not held while the fragment lives on.
        views = null
    }
}

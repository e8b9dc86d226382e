/*
 * Shows the communications screen: a toolbar set up from two launch arguments and a ViewAnimator
 * that switches to an error text when the view model reports an error. Injection runs in onCreate,
 * before any view exists. onViewCreated then attaches observers tied to the view lifecycle. Link
 * events from the communications view model open URIs through the injected opener, and form
 * OpenUrl actions are posted back as link events so they take that same path.
 */
package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.ViewAnimator
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import app.deeplink2.UriOpener
import app.dispatch7.FormNavigation
import app.dispatch7.FormNavigationRequest
import app.ui2.ToolbarHelper
import fr.m6.m6replay.viewmodel.Event
import fr.m6.m6replay.viewmodel.EventObserver
import com.obnomex.feature.form.presentation.FormSharedViewModel
import com.obnomex.utils.toothpick.openFragmentScope
import com.obnomex.utils.toothpick.scopedInjectedFactoryProducer
import fr.m6.m6replay.feature.communications.CommunicationsViewModel
import fr.m6.m6replay.fragment.ThemedFragment
import fr.evradex.app.R
import toothpick.Toothpick
import toothpick.ktp.delegate.inject
import android.net.Uri

class CommunicationsFragment : ThemedFragment() {

    /**
     * Set only between onCreateView and onDestroyView; the state observer uses a safe call so it
     * does nothing while this is null.
     */
    private var binding: ViewHolder? = null

    private val communicationsViewModel: CommunicationsViewModel by viewModels(factoryProducer = scopedInjectedFactoryProducer())
    private val formViewModel: FormSharedViewModel by viewModels(factoryProducer = scopedInjectedFactoryProducer())

    /**
     * Filled by the Toothpick.inject call in onCreate, so it is read only from later callbacks
     * such as onOpenUrl.
     */
    private val uriLauncher by inject<UriOpener>()

    /**
     * requireArguments throws if the fragment has no arguments, so create it through newInstance;
     * a missing key yields false.
     */
    private val showBackButton: Boolean by lazy(LazyThreadSafetyMode.NONE) {
        requireArguments().getBoolean(SHOW_BACK_BUTTON_ARG, false)
    }

    private val showToolbar: Boolean by lazy(LazyThreadSafetyMode.NONE) {
        requireArguments().getBoolean(SHOW_TOOLBAR_ARG, false)
    }

    companion object {

        private const val SHOW_BACK_BUTTON_ARG = "SHOW_BACK_BUTTON_ARG"
        private const val SHOW_TOOLBAR_ARG = "SHOW_TOOLBAR_ARG"

        /**
         * Puts both flags in the arguments bundle, so they survive when the system recreates the
         * fragment.
         */
        fun newInstance(showBackButton: Boolean, showToolbar: Boolean): CommunicationsFragment {
            return CommunicationsFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(SHOW_BACK_BUTTON_ARG, showBackButton)
                    putBoolean(SHOW_TOOLBAR_ARG, showToolbar)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Toothpick.inject(this, openFragmentScope())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.communications_fragment, container, false).also { v ->
            binding = ViewHolder(v).apply {
                // The two argument flags go in as the back-button and toolbar switches alongside
                // the screen title.
                ToolbarHelper.bindActivity(toolbar, requireActivity(), getString(R.string.communications_title), null, showBackButton, showToolbar)
            }
        }
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        communicationsViewModel.state.observe(viewLifecycleOwner) { state -> binding?.managerDataView(state) }
        communicationsViewModel.state.observe(viewLifecycleOwner, app.dispatch7.StateObserver(this, 6))
        communicationsViewModel.linkEvent.observe(viewLifecycleOwner, EventObserver { event ->
            when (event) {
                is CommunicationsViewModel.LinkEvent.OpenLink -> onOpenUrl(Uri.parse(event.url))
            }
        })
        // Only ActionNavigation requests are handled; any other request type matches no branch and
        // is ignored.
        formViewModel.state.observe(viewLifecycleOwner, EventObserver { state ->
            when (state) {
                is FormNavigationRequest.ActionNavigation -> handleFormAction(state.action)
            }
        })
    }

    private fun handleFormAction(action: FormNavigation) {
        // Screen and target navigations are deliberately ignored here.
        when (action) {
            is FormNavigation.NavigateToScreen -> Unit
            is FormNavigation.NavigateToTarget -> Unit
            is FormNavigation.OpenUrl -> communicationsViewModel.linkEvent.setValue(
                Event(CommunicationsViewModel.LinkEvent.OpenLink(action.url)))
        }
    }

    private fun onOpenUrl(uri: Uri) {
        uriLauncher.open(requireContext(), uri)
    }

    private fun ViewHolder.managerDataView(state: CommunicationsViewModel.State) {
        // Index 1 for Error and 0 otherwise; for example Error with message "x" shows child 1 with
        // text "x", while any other state shows child 0 and clears the text to null.
        animator.displayedChild = if (state is CommunicationsViewModel.State.Error) 1 else 0
        errorView.text = (state as? CommunicationsViewModel.State.Error)?.message
    }

    /**
     * Each of the three ids must exist in the communications_fragment layout.
     */
    class ViewHolder(view: View) {
        val toolbar: Toolbar = view.findViewById(R.id.toolbar_communications)
        val animator: ViewAnimator = view.findViewById(R.id.viewAnimator_communications)
        val errorView: TextView = view.findViewById(R.id.textView_communications_error)
    }
}

/*
 * Shows an account consent screen inside a ViewAnimator, with an optional toolbar configured from
 * fragment arguments. Dependencies are injected in onCreate, views are looked up and the toolbar
 * bound in onCreateView, and observers are attached in onViewCreated against the view lifecycle.
 * IxviZoViewModel state selects the content or error child, and its link events open URLs through
 * UriOpener. URL requests from FormSharedViewModel are fed back into that same events stream, so
 * one observer handles every link opening.
 */
package ixvizo

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.ViewAnimator
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import com.obnomex.feature.consent.account.presentation.viewmodel.IxviZoViewModel
import com.obnomex.feature.form.presentation.FormSharedViewModel
import com.obnomex.utils.toothpick.openFragmentScope
import com.obnomex.utils.toothpick.scopedInjectedFactoryProducer
import app.deeplink2.UriOpener
import app.dispatch7.FormNavigation
import app.dispatch7.FormNavigationRequest
import fr.m6.m6replay.fragment.ThemedFragment
import fr.evradex.app.R
import fr.m6.m6replay.viewmodel.Event
import fr.m6.m6replay.viewmodel.EventObserver
import toothpick.Toothpick
import toothpick.ktp.delegate.inject
import app.ui2.ToolbarHelper

class IxviZoFragment : ThemedFragment() {

    /**
     * Read once, on first access in onCreateView. A missing flag defaults to false, but
     * requireArguments throws if the fragment has no arguments bundle at all.
     */
    private val showBackButton: Boolean by lazy(LazyThreadSafetyMode.NONE) {
        requireArguments().getBoolean(SHOW_BACK_BUTTON_ARG, false)
    }

    private val showToolbar: Boolean by lazy(LazyThreadSafetyMode.NONE) {
        requireArguments().getBoolean(SHOW_TOOLBAR_ARG, false)
    }

    /**
     * Both this owner and sharedOwner resolve to this fragment, so both view models live in the
     * fragment's own ViewModelStore and are created on first access.
     */
    private val accountOwner: ViewModelStoreOwner by lazy(LazyThreadSafetyMode.NONE) { this }
    /**
     * Extras come from the owner's default creation extras when it offers them, otherwise
     * CreationExtras.Empty; the factory comes from the injected scope helper.
     */
    private val accountViewModel: IxviZoViewModel by createViewModelLazy(
        viewModelClass = IxviZoViewModel::class,
        storeProducer = { accountOwner.viewModelStore },
        factoryProducer = scopedInjectedFactoryProducer(),
        extrasProducer = {
            (accountOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                ?: CreationExtras.Empty
        }
    )

    private val sharedOwner: ViewModelStoreOwner by lazy(LazyThreadSafetyMode.NONE) { this }
    private val sharedViewModel: FormSharedViewModel by createViewModelLazy(
        viewModelClass = FormSharedViewModel::class,
        storeProducer = { sharedOwner.viewModelStore },
        factoryProducer = scopedInjectedFactoryProducer(),
        extrasProducer = {
            (sharedOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                ?: CreationExtras.Empty
        }
    )

    private val uriLauncher: UriOpener by inject()

    /**
     * Non-null only between onCreateView and onDestroyView; the observers read it and skip the
     * update when it is null.
     */
    var viewHolder: ViewHolder? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The inject() delegate for uriLauncher is filled by this call, so it has to run before
        // the first link event is handled.
        Toothpick.inject(this, openFragmentScope())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.consent_account_fragment, container, false)
        // The toolbar is bound to the host activity with the localized title, and its visibility
        // and back button follow the two argument flags.
        viewHolder = ViewHolder(root)
            .apply {
                ToolbarHelper.bindActivity(
                    toolbar = toolbar,
                    activity = requireActivity(),
                    title = getString(R.string.ixviZo_title),
                    logo = null,
                    showBackButton = showBackButton,
                    visible = showToolbar
                )
            }
        return root
    }

    override fun onDestroyView() {
        // Dropping the holder before super releases the view references, so the fragment does not
        // keep a destroyed view hierarchy alive.
        viewHolder = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Places the consents form on Idle; registered first, so the observer below then picks
        // the child to show.
        accountViewModel.uiState.observe(viewLifecycleOwner, app.dispatch7.StateObserver(this, 2))
        accountViewModel.uiState.observe(viewLifecycleOwner) { state ->
            val viewHolder = viewHolder ?: return@observe
            when (state) {
                // The view model has no loading state: Idle means the content can be shown.
                IxviZoViewModel.UiState.Idle -> viewHolder.animator.displayedChild = 1
                is IxviZoViewModel.UiState.Error -> {
                    viewHolder.errorView.text = state.message
                    viewHolder.animator.displayedChild = 2
                }
            }
        }

        // The raw event URL is passed through Uri.parse and handed to UriOpener together with the
        // current context.
        accountViewModel.events.observe(
            viewLifecycleOwner,
            EventObserver { event ->
                when (event) {
                    is IxviZoViewModel.Events.OpenLink -> requireContext().also {
                        uriLauncher.open(it, Uri.parse(event.url))
                    }
                }
            }
        )

        // Only OpenUrl actions do anything here; screen and target navigation requests are ignored
        // by this fragment.
        sharedViewModel.state.observe(
            viewLifecycleOwner,
            EventObserver { event ->
                when (event) {
                    is FormNavigationRequest.ActionNavigation -> when (val action = event.action) {
                        is FormNavigation.NavigateToScreen -> Unit
                        is FormNavigation.NavigateToTarget -> Unit
                        is FormNavigation.OpenUrl -> {
                            // Instead of opening the URL directly, this posts an OpenLink event to
                            // the account view model, and the events observer above then opens it.
                            // Setting value needs the main thread, which is where these observers
                            // run.
                            accountViewModel.events.value = Event(IxviZoViewModel.Events.OpenLink(action.url))
                        }
                    }
                }
            }
        )
    }

    /**
     * Views are looked up once per inflated layout; a missing id fails with an exception when the
     * holder is built, because the properties are non-null.
     */
    class ViewHolder(view: View) {

        val toolbar: Toolbar = view.findViewById(R.id.toolbar_ixviZo)

        val animator: ViewAnimator = view.findViewById(R.id.viewAnimator_ixviZo)

        val errorView: TextView = view.findViewById(R.id.textView_ixviZo_error)
    }

    companion object {
        /**
         * These keys are read by the lazy flags above, so any arguments bundle for this fragment
         * must use the same strings.
         */
        private const val SHOW_BACK_BUTTON_ARG = "SHOW_BACK_BUTTON_ARG"
        private const val SHOW_TOOLBAR_ARG = "SHOW_TOOLBAR_ARG"
    }
}

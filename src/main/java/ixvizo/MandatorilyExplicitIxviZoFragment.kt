/*
 * Presents a mandatory consent screen with accept and reject buttons, and reports a page view each
 * time its view is created. The host must implement Listener, which is looked up in onCreate and
 * called when the view model emits Dismiss. Button clicks go to the view model as updateConsent.
 * Its ConsentUiState picks the animator child and fills in the title and terms, and its events
 * either dismiss the screen or open a link through UriOpener.
 */
package ixvizo

import analytics.MandatorilyExplicitIxviZoTaggingPlan
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.ViewAnimator
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import com.obnomex.feature.consent.account.presentation.viewmodel.MandatorilyExplicitIxviZoViewModel
import com.obnomex.feature.consent.account.presentation.viewmodel.MandatorilyExplicitIxviZoViewModel.ConsentEvent
import com.obnomex.utils.toothpick.openFragmentScope
import com.obnomex.utils.toothpick.scopedInjectedFactoryProducer
import app.deeplink2.UriOpener
import fr.m6.m6replay.fragment.ThemedFragment
import fr.evradex.app.R
import fr.m6.m6replay.viewmodel.EventObserver
import toothpick.Toothpick
import toothpick.ktp.delegate.inject

class MandatorilyExplicitIxviZoFragment : ThemedFragment() {

    /**
     * The view model lives in this fragment's own store. It is public so that other code, such as
     * TargetLinkAction, can post events to it.
     */
    private val viewModelOwner: ViewModelStoreOwner by lazy(LazyThreadSafetyMode.NONE) { this }
    val viewModel: MandatorilyExplicitIxviZoViewModel by createViewModelLazy(
        viewModelClass = MandatorilyExplicitIxviZoViewModel::class,
        storeProducer = { viewModelOwner.viewModelStore },
        factoryProducer = scopedInjectedFactoryProducer(),
        extrasProducer = {
            (viewModelOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                ?: CreationExtras.Empty
        }
    )

    private val uriLauncher: UriOpener by inject()

    private val taggingPlan: MandatorilyExplicitIxviZoTaggingPlan by inject()

    interface Listener {
        fun onIxviZoRequested()
    }

    /**
     * Set in onCreate and used only for Dismiss events, which arrive through observers attached
     * later, so it is initialised before any use.
     */
    private lateinit var callback: Listener

    private var viewHolder: ViewHolder? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Toothpick.inject(this, openFragmentScope())
        // When getComponent finds no Listener, creation stops here with an IllegalStateException
        // rather than failing later, on the first dismissal.
        val tmpListener = getComponent(Listener::class.java)
        callback = tmpListener
            ?: throw IllegalStateException("One of parentFragment, targetFragment or activity must implement the listener.")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.fragment_mandatorily_explicit_account_consent, container, false)
        viewHolder = ViewHolder(root)
            .apply {
                // Each click only forwards the choice; the resulting state and events come back
                // through the observers registered in onViewCreated.
                acceptButton.setOnClickListener { viewModel.updateConsent(true) }
                rejectButton.setOnClickListener { viewModel.updateConsent(false) }
            }
        return root
    }

    override fun onDestroyView() {
        viewHolder = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs on every view creation, so a view rebuilt after the back stack reports another
        // page view.
        taggingPlan.reportPageView()
        viewModel.uiState.observe(viewLifecycleOwner) { state ->
            val viewHolder = viewHolder ?: return@observe
            // The layout's children must match this order: index 0 for loading, 1 for content and
            // 2 for closed.
            when (state) {
                MandatorilyExplicitIxviZoViewModel.ConsentUiState.Loading -> viewHolder.animator.displayedChild = 0
                is MandatorilyExplicitIxviZoViewModel.ConsentUiState.Content -> {
                    viewHolder.titleView.text = state.title
                    viewHolder.termsView.text = state.terms
                    viewHolder.animator.displayedChild = 1
                }
                MandatorilyExplicitIxviZoViewModel.ConsentUiState.Closed -> viewHolder.animator.displayedChild = 2
            }
        }
        viewModel.events.observe(
            viewLifecycleOwner,
            EventObserver { event ->
                when (event) {
                    // Dismiss hands control to the host through the listener obtained in onCreate.
                    ConsentEvent.Dismiss -> callback.onIxviZoRequested()
                    is ConsentEvent.LinkOpening -> requireContext().also {
                        uriLauncher.open(it, Uri.parse(event.url))
                    }
                }
            }
        )
    }

    private class ViewHolder(view: View) {

        /**
         * The inflated root itself is the ViewAnimator, so a layout whose root is another view
         * type fails here with ClassCastException.
         */
        val animator: ViewAnimator = view as ViewAnimator

        val titleView: TextView = view.findViewById(R.id.textView_mandatorilyExplicitIxviZo_title)

        val termsView: TextView = view.findViewById(R.id.textView_mandatorilyExplicitIxviZo_terms)

        val acceptButton: Button = view.findViewById(R.id.button_mandatorilyExplicitIxviZo_accept)

        val rejectButton: Button = view.findViewById(R.id.button_mandatorilyExplicitIxviZo_reject)
    }

    companion object
}

/*
 * Dialog that asks its view model to retrieve the requested offers and shows their progress.
 * onCreate reads the RequestedOffers argument and starts the retrieval. onCreateView inflates the
 * layout with both buttons hidden. The first button forwards to the view model and the second
 * dismisses. onViewCreated observes offer states and view model events, and a LaunchUri event
 * opens the URI through the fragment scope's UriOpener. On dismissal, the DismissListener found
 * through findParentOrTarget is told only when notifyOnDismiss is true.
 */
package fr.m6.m6replay.fragment

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import com.obnomex.utils.toothpick.scopedInjectedFactoryProducer
import android.net.Uri
import app.deeplink2.UriOpener
import app.listeners2.StateObserver
import com.obnomex.utils.toothpick.openFragmentScope
import fr.m6.m6replay.viewmodel.EventObserver
import fr.m6.m6replay.feature.premium.domain.offer.model.RequestedOffers
import fr.evradex.app.R

class RetrieveSubscriptionsDialogFragment : DialogFragment() {
    /**
     * Looks up the layout's views once. Each id must exist in the inflated layout, or assigning
     * the non-null properties throws.
     */
    class ViewHolder(view: View) {
        val messageView: TextView = view.findViewById(R.id.message)
        val firstButton: Button = view.findViewById(R.id.button1)
        val secondButton: Button = view.findViewById(R.id.button2)
        val progressContainer: ViewGroup = view.findViewById(R.id.progress_texts)
    }

    private val viewModel: RetrieveSubscriptionsDialogViewModel by viewModels(factoryProducer = scopedInjectedFactoryProducer())
    /**
     * Starts false, so a dismissal reaches the DismissListener only after something sets it to
     * true.
     */
    var notifyOnDismiss = false
    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    var viewHolder: ViewHolder? = null

    // region Fragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A theme of 0 keeps the default dialog theme.
        setStyle(STYLE_NO_TITLE, 0)

        // Throws if the fragment was created without this argument. newInstance always sets it.
        val requestedOffers = requireArguments().getParcelable<RequestedOffers>(ARG_REQUESTED_OFFERS)!!
        // onCreate runs again whenever the fragment is recreated, starting a new retrieval each
        // time.
        viewModel.retrieve(requestedOffers)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The view returned by super is discarded in favour of the inflated layout.
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.retrieve_subscriptions_dialog_fragment, container, false)
            .also { view ->
                viewHolder = ViewHolder(view).apply {
                    firstButton.run {
                        visibility = View.GONE
                        setOnClickListener { viewModel.onFirstButtonClicked() }
                    }
                    secondButton.run {
                        visibility = View.GONE
                        setOnClickListener { dismiss() }
                    }
                }
            }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the holder lets the destroyed views be collected while the fragment instance
        // lives on.
        viewHolder = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        if (notifyOnDismiss) {
            // Checks the target fragment, then only the direct parent, then the activity. If none
            // implements the listener, nothing happens.
            findParentOrTarget<DismissListener>()?.onDismissed(this)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // One row per offer with its state; the message, the buttons and notifyOnDismiss follow
        // from the states once no offer is loading.
        viewModel.offers.observe(viewLifecycleOwner, StateObserver(this, 6))

        // Only LaunchUri is handled, and any other event is ignored.
        viewModel.events.observe(viewLifecycleOwner, EventObserver {
            when (it) {
                is RetrieveSubscriptionsDialogViewModel.ViewModelEvent.LaunchUri ->
                    openFragmentScope().getInstance(UriOpener::class.java).open(requireContext(), Uri.parse(it.uri))
            }
        })
    }
    // endregion

    // region DismissListener
    interface DismissListener {
        fun onDismissed(dialog: DialogFragment)
    }
    // endregion

    // region Factory
    companion object RetrieveSubscriptionsDialogFactory {
        private const val ARG_REQUESTED_OFFERS = "ARG_REQUESTED_OFFERS"

        /**
         * The arguments survive recreation, so onCreate can read the offers again.
         */
        fun newInstance(requestedOffers: RequestedOffers) = RetrieveSubscriptionsDialogFragment().apply {
            arguments = bundleOf(ARG_REQUESTED_OFFERS to requestedOffers)
        }
    }
    // endregion
}

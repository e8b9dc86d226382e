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
import dialog.BaseDialogFragment
import fr.m6.m6replay.feature.premium.domain.offer.model.RequestedOffers
import fr.evradex.app.R
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

class RetrieveSubscriptionsDialogFragment : BaseDialogFragment() {
    class ViewHolder(view: View) {
        val messageView: TextView = view.findViewById(R.id.message)
        val firstButton: Button = view.findViewById(R.id.button1)
        val secondButton: Button = view.findViewById(R.id.button2)
        val progressContainer: ViewGroup = view.findViewById(R.id.progress_texts)
    }

    private val viewModel: RetrieveSubscriptionsDialogViewModel by viewModels(factoryProducer = scopedInjectedFactoryProducer())
    /**
     * Only a Completion event sets this and DismissNoCallback clears it, so a dismiss before
     * completion never calls the listener.
     */
    var notifyOnDismiss = false
    var viewHolder: ViewHolder? = null

    // region Fragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, 0)

        // The fragment must be created through newInstance; without a RequestedOffers argument the
        // !! throws here.
        val requestedOffers = requireArguments().getParcelable<RequestedOffers>(ARG_REQUESTED_OFFERS)!!
        // scan emits its empty seed first and then the same ArrayList after each add, so observers
        // always get one growing list: with two items they receive sizes 0, 1 and 2. onCreate runs
        // again whenever the fragment is recreated, starting a new subscription each time.
        viewModel.run {
            // Accumulate the retrieved items into one list and publish it on the main thread
            val disposable = retrieveSubscriptionsUseCase.execute(requestedOffers)
                .toObservable()
                .map { createItem(it) }
                .scan(ArrayList<RetrieveSubscriptionsDialogViewModel.Item>()) { items, item ->
                    items.apply { add(item) }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(offers::setValue)
            compositeDisposable.add(disposable)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.retrieve_subscriptions_dialog_fragment, container, false)
            .also { view ->
                viewHolder = ViewHolder(view).apply {
                    firstButton.run {
                        // Both buttons stay hidden until a Completion event supplies their labels.
                        visibility = View.GONE
                        setOnClickListener { viewModel.onFirstButtonClicked() }
                    }
                    secondButton.run {
                        visibility = View.GONE
                        setOnClickListener { viewModel.onSecondButtonClicked() }
                    }
                }
            }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Observers use viewHolder?. so that updates arriving without a view do nothing.
        viewHolder = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        if (notifyOnDismiss) {
            // The target fragment is tried first, then the parent, then the activity; if none
            // implements DismissListener, no callback is made.
            findParentOrTarget<DismissListener>()?.onDismissed(this)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The empty seed list keeps the progress texts hidden until the first item arrives.
        viewModel.offers.observe(viewLifecycleOwner) { items ->
            viewHolder?.progressContainer?.isVisible = items.isNotEmpty()
        }

        viewModel.events.observe(viewLifecycleOwner) {
            when (it) {
                is RetrieveSubscriptionsEvent.Completion -> {
                    notifyOnDismiss = it.notifyOnDismiss

                    viewHolder?.apply {
                        messageView.setText(it.messageRes)
                        firstButton.setText(it.firstButtonLabelRes)
                        // A label resource of 0 means this button is not shown.
                        firstButton.isVisible = it.firstButtonLabelRes != 0
                        secondButton.setText(it.secondButtonLabelRes)
                        secondButton.isVisible = it.secondButtonLabelRes != 0
                        progressContainer.isVisible = false
                    }
                }
                is RetrieveSubscriptionsEvent.GoTo -> requireContext().startActivity(it.intent)
                RetrieveSubscriptionsEvent.DismissNoCallback -> notifyOnDismiss = false
                RetrieveSubscriptionsEvent.Dismiss -> dismiss()
            }
        }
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

        fun newInstance(requestedOffers: RequestedOffers) = RetrieveSubscriptionsDialogFragment().apply {
            arguments = bundleOf(ARG_REQUESTED_OFFERS to requestedOffers)
        }
    }
    // endregion
}

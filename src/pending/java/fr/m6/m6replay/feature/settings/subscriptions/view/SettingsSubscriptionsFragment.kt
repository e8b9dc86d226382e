/*
 * Shows the user's subscriptions on a settings screen, switching a ViewAnimator between a loading
 * child (0), the list (1) and a message text (2) according to the view model's subscriptions
 * state. Row action clicks are matched by offer code against the view model's result and turned
 * into edit handling, an offer-page event or tagging calls. The fragment also observes view-model
 * events to show a dialog, open the Play Store for a SKU or navigate to the premium subscription
 * screen, and a dialog's positive click feeds back into the Play Store event. The ViewHolder
 * exists only between onCreateView and onDestroyView, so observers reach views through holder?.
 * and do nothing without it.
 */
package fr.m6.m6replay.feature.settings.subscriptions.view

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.ViewAnimator
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import fr.m6.m6replay.feature.premium.domain.model.InitialRequestedOffers
import fr.m6.m6replay.feature.premium.presentation.PremiumSubscriptionOrigin
import fr.m6.m6replay.feature.settings.subscriptions.viewmodel.SettingsSubscriptionsViewModel
import fr.m6.m6replay.fragment.AbstractM6DialogFragment
import fr.m6.m6replay.fragment.BaseAnimationFragment
import fr.m6.m6replay.fragment.M6DialogFragment
import fr.m6.m6replay.helper.Optional
import fr.m6.m6replay.helper.SimpleMarginItemDecoration
import fr.m6.m6replay.media.startApplicationPlayStoreSkuActivity
import fr.m6.m6replay.model.State
import fr.m6.m6replay.util.Origin
import fr.m6.m6replay.viewmodel.Event
import fr.m6.m6replay.viewmodel.EventObserver
import fr.m6.m6replay.viewmodel.getInjectedFactoryProducer
import fr.m6.tornado.molecule.settings.SettingsSubscriptionView
import fr.m6.tornado.molecule.settings.SettingsSubscriptionsModel
import fr.evradex.app.R
import kotlin.math.roundToInt

class SettingsSubscriptionsFragment : BaseAnimationFragment(), AbstractM6DialogFragment.Listener {

    /**
     * The view model is scoped to this fragment's own viewModelStore and built by the injected
     * factory, so it lives as long as the fragment, not the activity.
     */
    private val viewModel: SettingsSubscriptionsViewModel by createViewModelLazy(SettingsSubscriptionsViewModel::class, { viewModelStore }, factoryProducer = getInjectedFactoryProducer())
    /**
     * Set in onCreateView and cleared in onDestroyView so no views are kept once the view is gone.
     */
    private var holder: ViewHolder? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_settings_subscriptions, container, false).also {
            val adapter = SettingsSubscriptionsAdapter(object : SettingsSubscriptionView.Callbacks {
                override fun onActionClick(code: String, type: SettingsSubscriptionsModel.Action.Type) {
                    // A click is ignored when result is null or holds no offer with this code;
                    // with duplicate codes the first match wins.
                    viewModel.result?.firstOrNull { it.offer.code == code }?.let {
                        when (type) {
                            SettingsSubscriptionsModel.Action.Type.EDIT -> viewModel.onEditActionClicked(it)
                            SettingsSubscriptionsModel.Action.Type.CHANGE -> {
                                // CHANGE posts straight to the view model's mutable LiveData; the
                                // empty list payload is never read, since the offer-page observer
                                // always requests all offers.
                                viewModel._openOfferPage.value = Event(emptyList())
                                viewModel.taggingPlan.reportSettingsChangeOfferClick(it.offer.code)
                            }
                            SettingsSubscriptionsModel.Action.Type.CANCEL -> {
                                // CANCEL goes through the same edit handling as EDIT and differs
                                // only in the tagging call.
                                viewModel.onEditActionClicked(it)
                                viewModel.taggingPlan.reportSettingsCancelSubscriptionClick(it.offer.code)
                            }
                        }
                    }
                }
            })
            holder = ViewHolder(it, adapter).apply {
                recyclerView.adapter = adapter
                // Converts 8dp to pixels and rounds to the nearest int, e.g. a density of 2.0
                // gives 16px and 1.5 gives 12px.
                val itemSpacing = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, resources.displayMetrics).roundToInt()
                recyclerView.addItemDecoration(SimpleMarginItemDecoration(itemSpacing))
                // With no item animator, the full rebinding done by notifyDataSetChanged shows no
                // change animations.
                recyclerView.itemAnimator = null
            }
        }
    }

    override fun onDestroyView() {
        holder = null
        super.onDestroyView()
    }

    override fun onDialogPositiveClick(dialog: DialogFragment, fragmentData: Bundle?) {
        // Dismissal happens before the tag check, so every positive click closes the dialog, even
        // one without a tag.
        dialog.dismissAllowingStateLoss()
        val tag = dialog.tag ?: return
        // The code comes back from the EXTRA_CODE extra that the dialog observer packed when
        // showing the dialog; a missing one becomes an empty Optional.
        val code = fragmentData?.getString("EXTRA_CODE")
        when (tag) {
            "TAG_MANAGE_OTHER_GOOGLE_ACCOUNT" -> {
                viewModel._openPlayStoreSubscription.value = Event(Optional.ofNullable(code))
            }
        }
    }

    override fun onDialogCancel(dialog: DialogFragment?, fragmentData: Bundle?) {
        // Do nothing
    }

    override fun onDialogNegativeClick(dialog: DialogFragment, fragmentData: Bundle?) {
        // Do nothing
    }

    override fun onDialogNeutralClick(dialog: DialogFragment, fragmentData: Bundle?) {
        // Do nothing
    }

    /**
     * The view model is notified on every resume, not only the first one.
     */
    override fun onResume() {
        super.onResume()
        viewModel.onResumed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observe components
        viewModel.subscriptions.observe(
            viewLifecycleOwner,
            Observer { state ->
                when (state) {
                    is State.Loading -> holder?.apply { switcher.displayedChild = 0 }
                    is State.Error -> {
                        // Falls back to the generic error text when the error or its message is
                        // null.
                        val errorMessage = state.error?.message
                        holder?.apply {
                            emptyTextView.text = errorMessage ?: getString(R.string.settings_subscriptionsGeneric_error)
                            switcher.displayedChild = 2
                        }
                    }
                    is State.Success -> holder?.apply {
                        // The whole list is replaced and rebound; an empty success shows the
                        // no-purchase message on the same child as errors.
                        adapter.items = state.value
                        adapter.notifyDataSetChanged()
                        if (state.value.isEmpty()) {
                            emptyTextView.setText(R.string.settings_subscriptionsNoPurchase_message)
                            switcher.displayedChild = 2
                        } else {
                            switcher.displayedChild = 1
                        }
                    }
                }
            })

        // Display dialog
        viewModel.dialog.observe(viewLifecycleOwner, EventObserver { dialog ->
            val fragmentManager = fragmentManager ?: return@EventObserver
            // The code travels in the dialog's extras so that onDialogPositiveClick can read it
            // from fragmentData.
            val extras = Bundle().apply {
                putString("EXTRA_CODE", dialog.code)
            }
            val builder = M6DialogFragment.Builder()
            builder.title(dialog.title)
            builder.message(dialog.message)
            builder.positiveButtonText(dialog.positiveButtonText)
            builder.negativeButtonText(dialog.negativeButtonText)
            builder.ensureArgs()
            builder.args.putBundle("ARGS_EXTRAS", extras)
            // The dialog is shown under the event's tag, which onDialogPositiveClick uses to pick
            // its action.
            builder.mTargetFragment = this
            (builder.create() as M6DialogFragment).show(fragmentManager, dialog.tag)
        })

        // Open play store
        viewModel.openPlayStoreSubscription.observe(viewLifecycleOwner, EventObserver<Optional<String>> {
            // An empty Optional passes null as the SKU to startApplicationPlayStoreSkuActivity.
            startApplicationPlayStoreSkuActivity(requireContext(), it.orElse(null))
        })

        // Open offer selection page
        viewModel.openOfferPage.observe(viewLifecycleOwner, EventObserver {
            // The event payload is ignored: navigation always requests all offers with the
            // SETTINGS origin, 0L, three nulls and the DEEPLINK origin.
            val requestedOffers = InitialRequestedOffers.All
            val args = SettingsSubscriptionsFragmentDirections.actionSettingsSubscriptionsFragmentToPremiumSubscriptionFragment(
                PremiumSubscriptionOrigin.SETTINGS,
                requestedOffers,
                0L,
                null,
                null,
                null,
                Origin.DEEPLINK
            )
            findNavController().navigate(args)
        })
    }

    /**
     * Looks each view up once per created view so the observers don't repeat findViewById.
     */
    private class ViewHolder(
        root: View,
        val adapter: SettingsSubscriptionsAdapter
    ) {
        val switcher: ViewAnimator = root.findViewById(R.id.viewAnimator_settingsSubscriptions)
        val recyclerView: RecyclerView = root.findViewById(R.id.recyclerView_settingsSubscriptions)
        val emptyTextView: TextView = root.findViewById(R.id.textView_settingsSubscriptions_emptyTitle)
    }
}

/*
 * Shows the settings screen that lists the user's subscriptions and turns taps on each item into
 * view-model effects. The fragment observes two LiveData streams from SubscriptionsViewModel:
 * offersState, which goes to a ViewObserver, and uiState, whose one-shot Effect events show
 * toasts, open the premium offers screen or show dialogs. Item taps arrive through the shared
 * callbacks object. It looks up the tapped code in the raw items held by offersState and posts a
 * new Effect back into uiState, so the fragment both produces and handles these events. A Retry
 * trigger goes into actionSubject on every resume and after the retrieve dialog is dismissed.
 */
package fr.m6.m6replay.feature.settings.subscriptions.view

import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.ViewAnimator
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.util4.resolveAttributeValue
import com.obnomex.utils.toothpick.scopedInjectedFactoryProducer
import ixvizo.ClickDispatcher
import fr.m6.m6replay.viewmodel.Event
import fr.m6.m6replay.viewmodel.EventObserver
import fr.m6.m6replay.drawable.BundleDrawable
import fr.m6.m6replay.feature.premium.domain.offer.model.InitialRequestedOffers
import fr.m6.m6replay.feature.premium.domain.offer.model.RequestedOffers
import fr.m6.m6replay.feature.premium.domain.subscription.usecase.GetCurrentSubscriptionsUseCase
import fr.m6.m6replay.feature.premium.presentation.subscription.parent.PremiumSubscriptionInitialScreen
import fr.m6.m6replay.feature.settings.subscriptions.viewmodel.SubscriptionsViewModel
import fr.m6.m6replay.feature.settings.subscriptions.viewmodel.SubscriptionsViewModel.Effect
import fr.m6.m6replay.feature.settings.subscriptions.viewmodel.SubscriptionsViewModel.OffersState
import fr.m6.m6replay.feature.settings.subscriptions.viewmodel.SubscriptionsViewModel.Trigger2 as Trigger
import fr.m6.m6replay.fragment.AnimatedFragment
import fr.m6.m6replay.fragment.RetrieveSubscriptionsDialogFragment
import fr.m6.m6replay.fragment.SimpleDialogFragment
import fr.m6.m6replay.util.Origin
import fr.evradex.app.R
import android.widget.Toast
import app.fragments.ViewObserver
import app.bellavio.animation.PremiumClickListener
import subscriptions.ActionSubscriptionsFragmentToPremiumSubscriptionFragment
import app.settings.subscriptions.SettingsSubscriptionsModel as SubscriptionItemModel
import fr.m6.m6replay.analytics.feature.SettingsTaggingPlan
import app.settings.subscriptions.SubscriptionItemView
import app.util4.ThemeUtils

class SubscriptionsFragment : AnimatedFragment(),
    SimpleDialogFragment.Listener,
    RetrieveSubscriptionsDialogFragment.DismissListener {
    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null whenever no view exists;
     * showContent returns early in that case.
     */
    var viewHolder: ViewHolder? = null

    /**
     * Kept as a Lazy so the view model is created on first access through viewModel rather than
     * when the fragment is built.
     */
    val viewModelLazy: Lazy<SubscriptionsViewModel> =
        viewModels(factoryProducer = scopedInjectedFactoryProducer())
    val viewModel: SubscriptionsViewModel get() = viewModelLazy.value

    /**
     * One instance is shared by every item view that createItemView builds.
     */
    val callbacks = object : SubscriptionItemView.Callbacks {
        override fun onAction(code: String, actionType: SubscriptionItemModel.Action.ActionType) {
            // Null when the current state is not a RawItemsHolder, and then the lookup below
            // returns without doing anything.
            val rawItemsHolder = viewModel.offersState.value as? OffersState.RawItemsHolder

            // With no offers there is no item code to match, so a subscribe tap opens the full
            // offer list instead.
            if (viewModel.offersState.value is OffersState.NoOffer && actionType == SubscriptionItemModel.Action.ActionType.SUBSCRIBE) {
                viewModel.uiState.setValue(Event(Effect.ShowOffers(InitialRequestedOffers.All)))
            } else {
                val item =
                    rawItemsHolder?.rawItems?.firstOrNull { it.subscribableOffer.code == code } ?: return
                when (item) {
                    is GetCurrentSubscriptionsUseCase.Result.ResultItem.Subscribable -> if (actionType == SubscriptionItemModel.Action.ActionType.SUBSCRIBE) {
                        viewModel.uiState.setValue(
                            Event(
                                Effect.ShowOffers(
                                    InitialRequestedOffers.WithCodes(listOf(item.subscribableOffer.code))
                                )
                            )
                        )
                    }

                    is GetCurrentSubscriptionsUseCase.Result.ResultItem.Subscribed -> when (actionType) {
                        // Cancel is delegated to the view model, and the tagging event is sent
                        // only when taggingPlan is a SettingsTaggingPlan.
                        SubscriptionItemModel.Action.ActionType.CANCEL -> {
                            viewModel.onSubscriptionClicked(item)
                            (viewModel.taggingPlan as? SettingsTaggingPlan)?.reportSettingsCancelSubscriptionClick(
                                item.subscription.offer.code
                            )
                        }

                        // Change opens all offers, not just the current one, and reports the code
                        // of the offer currently subscribed.
                        SubscriptionItemModel.Action.ActionType.CHANGE -> {
                            viewModel.uiState.setValue(Event(Effect.ShowOffers(InitialRequestedOffers.All)))
                            (viewModel.taggingPlan as? SettingsTaggingPlan)?.reportSettingsChangeOfferClick(
                                item.subscription.offer.code
                            )
                        }

                        // Restore takes the same view-model path as cancel but sends no tagging
                        // event.
                        SubscriptionItemModel.Action.ActionType.RESTORE -> viewModel.onSubscriptionClicked(
                            item
                        )

                        else -> {}
                    }
                }
            }
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        val view = inflater.inflate(R.layout.fragment_settings_subscriptions, container, false)
        // A new holder is made for each inflated view, so both retrieve buttons get their
        // listeners again whenever the view is recreated.
        viewHolder = ViewHolder(view).also {
            it.retrieveButton.setOnClickListener(
                ClickDispatcher(
                    this,
                    3
                )
            )
            it.emptyRetrieveButton.setOnClickListener(
                PremiumClickListener(
                    this,
                    6
                )
            )
        }

        return view
    }

    override fun onDestroyView() {
        // Cleared before super so later showContent calls find no holder instead of touching views
        // from a destroyed layout.
        viewHolder = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Each resume, including a return from the premium screen, asks for a fresh load.
        viewModel.actionSubject.onNext(Trigger.Retry)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Bound to viewLifecycleOwner, so the observers go away with the view and are added again
        // when it is recreated.
        viewModel.offersState.observe(viewLifecycleOwner, ViewObserver(this, 4))
        // The item callbacks and onDialogNeutral post to this same uiState, so the effects they
        // create are handled here.
        viewModel.uiState.observe(viewLifecycleOwner, EventObserver { effect ->
            when (effect) {
                is Effect.ShowMessage -> Toast.makeText(requireContext(), effect.message, Toast.LENGTH_SHORT).show()
                is Effect.ShowOffers -> findNavController().navigate(
                    ActionSubscriptionsFragmentToPremiumSubscriptionFragment(
                        effect.requestedOffers,
                        PremiumSubscriptionInitialScreen.Offers,
                        0L,
                        null,
                        null,
                        Origin.DEEPLINK
                    )
                )

                is Effect.ManageOtherGoogleAccount -> {
                    // The account id is stored under EXTRA_CODE so onDialogNeutral can read it
                    // back. Setting targetFragment routes the dialog's listener callbacks to this
                    // fragment.
                    SimpleDialogFragment.Builder().apply {
                        setTitle(effect.placeholder)
                        setMessage(effect.title)
                        setPositiveButtonText(effect.subtitle)
                        setNegativeButtonText(effect.footer)
                        setExtras(Bundle().apply { putString(EXTRA_CODE, effect.accountId) })
                        targetFragment = this@SubscriptionsFragment
                    }
                        .build()
                        .show(
                            parentFragmentManager,
                            effect.tag
                        )
                }

                is Effect.Close -> {
                    // The target fragment is set so that when the dialog closes, onDismissed here
                    // sends another Retry.
                    RetrieveSubscriptionsDialogFragment().apply {
                        arguments = bundleOf("ARG_REQUESTED_OFFERS" to RequestedOffers.All)
                        setTargetFragment(this@SubscriptionsFragment, 0)
                        show(
                            this@SubscriptionsFragment.parentFragmentManager,
                            this@SubscriptionsFragment.tag
                        )
                    }
                }
            }
        })
    }

    override fun onDialogNeutral(dialog: DialogFragment?, args: Bundle?) {
        // dismissAllowingStateLoss still closes the dialog after the fragment state has been
        // saved.
        dialog?.dismissAllowingStateLoss()
        // Only a dialog with this tag gives a toast, which shows the stored extra. Missing args or
        // a missing extra become an empty message through orEmpty.
        when (dialog?.tag) {
            TAG_MANAGE_OTHER_GOOGLE_ACCOUNT -> {
                viewModel.uiState.setValue(Event(Effect.ShowMessage(message = args?.getString(EXTRA_CODE).orEmpty())))
            }

            else -> {}
        }
    }

    /**
     * The positive button acts like neutral, while cancel and plain dismiss do nothing.
     */
    override fun onDialogPositive(dialog: DialogFragment, args: Bundle?) = onDialogNeutral(dialog, args)
    override fun onDialogCancel(dialog: DialogFragment, args: Bundle?) = Unit
    override fun onDialogDismiss(dialog: DialogFragment) = Unit
    /**
     * Reloads once the retrieve dialog has closed.
     */
    override fun onDismissed(dialog: DialogFragment) {
        viewModel.actionSubject.onNext(Trigger.Retry)
    }

    /**
     * Wraps the container's context in the theme named by the attribute
     * singleSettingsSubscriptionsTheme. The !! throws if the current theme does not define that
     * attribute.
     */
    fun createItemView(
        viewHolder: ViewHolder,
        subscriptionItemModel: SubscriptionItemModel
    ) =
        SubscriptionItemView(
            ContextThemeWrapper(
                viewHolder.container.context,
                viewHolder.container.context.theme.resolveAttributeValue(
                    R.attr.singleSettingsSubscriptionsTheme
                )!!.resourceId
            )
        ).apply {
            // The logo drawable is built with the fragment's context from the model's logoPath.
            bindModel(
                subscriptionItemModel,
                BundleDrawable.Builder(requireContext())
                    .apply {
                        path = subscriptionItemModel.logoPath
                    }
                    .build()
            )
            // Every item view shares the fragment's callbacks, so all taps go through the same
            // lookup in the raw items.
            callbacks = this@SubscriptionsFragment.callbacks
        }

    // Replaces the container content and switches the animator to the content child
    fun showContent(itemView: View, addRetrieveButton: Boolean) {
        val holder = viewHolder ?: return
        // Clearing first keeps exactly one item view in the container.
        holder.container.removeAllViews()
        holder.container.addView(itemView)
        holder.retrieveButton.visibility = if (addRetrieveButton) View.VISIBLE else View.GONE
        // In the layout's animator, index 1 is the content child.
        holder.animator.displayedChild = 1
    }

    /**
     * Looks up all the needed views once for each inflated layout so the other methods can reach
     * them without repeated lookups.
     */
    class ViewHolder(contentView: View) {
        val animator: ViewAnimator =
            contentView.findViewById(R.id.viewAnimator_settingsSubscriptions)
        val emptyTitle: TextView =
            contentView.findViewById(R.id.textView_settingsSubscriptions_emptyTitle)
        val emptyRetrieveButton: Button =
            contentView.findViewById(R.id.button_settingsSubscriptions_emptyRetrieve)
        val retrieveButton: Button =
            contentView.findViewById(R.id.button_settingsSubscriptions_retrieve)
        val container: FrameLayout =
            contentView.findViewById(R.id.frameLayout_subscriptions_container)
    }

    /**
     * The tag and extra key are shared between building the dialog and reading its result in
     * onDialogNeutral.
     */
    companion object {
        private const val TAG_MANAGE_OTHER_GOOGLE_ACCOUNT =
            "TAG_MANAGE_OTHER_GOOGLE_ACCOUNT"
        private const val EXTRA_CODE = "EXTRA_CODE"
        private const val ZERO = 0
    }
}

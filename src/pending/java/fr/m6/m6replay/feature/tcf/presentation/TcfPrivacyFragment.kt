/*
 * Shows the TCF privacy consent screen: a toolbar, a list of consent items, a save footer, and a
 * switcher between loading, content and error panes. Input goes one way: list toggles find the
 * matching entry in the current TcfState.Content and send a change to the TCF state manager, while
 * buttons push actions into the view model. The fragment then draws whatever the view model's
 * state LiveData emits and follows its one-shot navigation events. All views sit in a ViewHolder
 * that is built in onCreateView and cleared in onDestroyView, so every view access goes through
 * the nullable viewHolder. The list's bottom padding is recomputed from the header height and the
 * footer size so the list leaves room for both.
 */
package fr.m6.m6replay.feature.tcf.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ViewAnimator
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import fr.m6.m6replay.R
import fr.m6.m6replay.analytics.feature.TcfTaggingPlan
import fr.m6.m6replay.feature.tcf.domain.TcfStateManager
import fr.m6.m6replay.feature.tcf.domain.model.TcfState
import fr.m6.m6replay.fragment.BaseFragment
import fr.m6.m6replay.media.resolveDrawableAttribute
import fr.m6.m6replay.viewmodel.EventObserver
import fr.m6.m6replay.viewmodel.getScopedInjectedFactoryProducer
import fr.m6.tornado.mobile.repeatOnResize
import fr.m6.tornado.mobile.setTextAndGoneIfNullOrEmpty

/**
 * Fragment displaying the main TCF privacy consent screen.
 */
class TcfPrivacyFragment : BaseFragment() {
    /**
     * Scoped to this fragment's own viewModelStore through an injected factory, so expandedItems,
     * consentMode and ignoreNextValidState outlive the view, unlike viewHolder.
     */
    val viewModel: TcfPrivacyViewModel by createViewModelLazy(
        TcfPrivacyViewModel::class,
        { viewModelStore },
        getScopedInjectedFactoryProducer()
    )

    /**
     * Non-null only between onCreateView and onDestroyView; callbacks that fire outside that
     * window find null and do nothing.
     */
    private var viewHolder: ViewHolder? = null

    /**
     * The padding is the footer height plus its top and bottom margins plus the given height, with
     * margins taken as 0 if the footer's params are not MarginLayoutParams. Example: footer 120
     * with margins 8 and 8, and header height 200 collapsed by an offset of -150, gives 120 + 16 +
     * 50 = 186.
     */
    private fun updateBottomPadding(height: Int) {
        viewHolder?.apply {
            recyclerView.setPadding(
                recyclerView.paddingLeft,
                recyclerView.paddingTop,
                recyclerView.paddingRight,
                footer.height + height + ((footer.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0) + ((footer.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0)
            )
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.fragment_tcf_privacy, container, false)
        val context = requireContext()
        // Item toggles only act while the TCF state manager currently holds TcfState.Content.
        // Otherwise the tap is ignored, with no tag and no mode change.
        val adapter = TcfPrivacyAdapter(
            context,
            itemClickListener = { contentItem, isChecked ->
                // Only applies when the TCF state currently holds content
                val state = viewModel.tcfStateManager.currentState

                if (state is TcfState.Content) {
                    // Each kind of item is matched to its state entry by id: device consents by
                    // the ordinal of their type, all others by their id field. Mandatory purposes
                    // go through onPurposeConsentChanged instead of an action. If nothing matches,
                    // nothing is sent, yet the toggle tag and the PARTIAL consent mode below still
                    // apply.
                    when (contentItem) {
                        is TcfPrivacyViewModel.ContentItem.ConsentableItem.ConsentItem -> {
                            state.deviceConsents.firstOrNull { consentDetails ->
                                consentDetails.type.ordinal == contentItem.id
                            }?.let { consentDetails ->
                                viewModel.tcfStateManager.actions.onNext(TcfStateManager.Action.ToggleDeviceConsent(consentDetails, isChecked))
                            }
                        }
                        is TcfPrivacyViewModel.ContentItem.ConsentableItem.MandatoryPurposeItem -> {
                            state.mandatoryPurposes.firstOrNull { purpose -> purpose.id == contentItem.id }?.let { purpose ->
                                viewModel.tcfStateManager.onPurposeConsentChanged(
                                    purpose,
                                    isChecked
                                )
                            }
                        }
                        is TcfPrivacyViewModel.ContentItem.ConsentableItem.SpecialFeatureItem -> {
                            state.specialFeatures.firstOrNull { specialFeature ->
                                specialFeature.id == contentItem.id
                            }?.let { specialFeature ->
                                viewModel.tcfStateManager.actions.onNext(TcfStateManager.Action.ToggleSpecialFeature(specialFeature.id, isChecked))
                            }
                        }
                        is TcfPrivacyViewModel.ContentItem.ConsentableItem.StackItem -> {
                            state.stacks.firstOrNull { stack ->
                                stack.id == contentItem.id
                            }?.let { stack ->
                                viewModel.tcfStateManager.actions.onNext(TcfStateManager.Action.ToggleStack(stack, isChecked))
                            }
                        }
                    }

                    // Tag the consent action
                    viewModel.tcfTaggingPlan.reportTcfToggleConsent(TcfTaggingPlan.Layer.PRIVACY)

                    // Set the new mode
                    viewModel.consentMode = TcfTaggingPlan.ConsentMode.PARTIAL
                }
            },
            expandableItemToggleListener = { contentItem ->
                val key = contentItem.id to contentItem::class.java
                // Update expanded items
                if (contentItem.isExpanded) {
                    // Expanded items are keyed by id together with the item class, so items of
                    // different kinds that share an id do not clash. isExpanded is the state
                    // before the tap, so an expanded item is removed from the set and a collapsed
                    // one is added; SetExpand then has the view model rebuild the list.
                    viewModel.expandedItems.remove(key)
                } else {
                    viewModel.expandedItems.add(key)
                }

                // Update the displayed items
                viewModel.actions.onNext(TcfPrivacyViewModel.Action.SetExpand())
            }
        )

        // Wires every view once, right after inflation, so each listener reads the view model at
        // the moment it fires.
        viewHolder = ViewHolder(rootView, adapter).apply {
            toolbar.apply {
                setTitle(R.string.consent_tcfPrivacyScreen_title)
                setNavigationIcon(context.resolveDrawableAttribute(R.attr.ic_arrowleftwithbase))
                setNavigationContentDescription(R.string.all_upNavigation_cd)
                setNavigationOnClickListener {
                    // Up navigation goes through the activity's back handling rather than the nav
                    // controller.
                    requireActivity().onBackPressed()
                }
            }

            configurePurposesButton.setOnClickListener {
                viewModel.actions.onNext(TcfPrivacyViewModel.Action.Navigate(TcfPrivacyViewModel.NavigationEvent.NavigateToPurposes))
            }
            configureVendorsButton.setOnClickListener {
                viewModel.actions.onNext(TcfPrivacyViewModel.Action.Navigate(TcfPrivacyViewModel.NavigationEvent.NavigateToVendors))
            }
            // Opt-in, opt-out and save each set ignoreNextValidState right after sending their
            // action; retry and the navigation buttons do not.
            optInButton.setOnClickListener {
                viewModel.actions.onNext(TcfPrivacyViewModel.Action.OptInAll)
                viewModel.ignoreNextValidState = true
            }
            optOutButton.setOnClickListener {
                viewModel.actions.onNext(TcfPrivacyViewModel.Action.OptOutAll)
                viewModel.ignoreNextValidState = true
            }
            saveButton.setOnClickListener {
                viewModel.actions.onNext(TcfPrivacyViewModel.Action.ApplyConsents)
                viewModel.ignoreNextValidState = true
            }
            errorButton.setOnClickListener {
                viewModel.actions.onNext(TcfPrivacyViewModel.Action.Retry)
            }

            // As the header scrolls, its visible height (height plus the zero-or-negative offset)
            // drives the list padding. The padding therefore shrinks while the header collapses.
            header.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
                updateBottomPadding(appBarLayout.height + verticalOffset)
            })

            recyclerView.apply {
                layoutManager = LinearLayoutManager(context)
                this.adapter = adapter
                // With animations off, each resubmitted list replaces its rows without change
                // animations.
                itemAnimator = null
                // Separators come from two drawables, a small one and a big one, and the screen's
                // display metrics.
                addItemDecoration(
                    TcfPrivacyItemDecoration(
                        resources.displayMetrics,
                        smallSeparatorDrawable = AppCompatResources.getDrawable(context, R.drawable.separator),
                        bigSeparatorDrawable = AppCompatResources.getDrawable(context, R.drawable.big_separator)
                    )
                )
            }
        }

        return rootView
    }

    override fun onDestroyView() {
        // Dropping the holder before super releases every view reference, so later LiveData or
        // header callbacks become no-ops.
        viewHolder = null
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so the page-open tag is reported again when the screen comes back
        // into view, for example after returning from the purposes or vendors screen.
        viewModel.tcfTaggingPlan.reportTcfPageOpen(TcfTaggingPlan.Layer.PRIVACY)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Keep the list bottom padding in sync with the header height
        viewHolder?.header?.repeatOnResize {
            // Uses the full header height, while the offset listener passes only the visible part.
            // Whichever of the two fires last sets the padding.
            updateBottomPadding(it.height)
            true
        }

        // Observe Navigate To
        viewModel.navigateTo.observe(
            viewLifecycleOwner,
            EventObserver { navigationEvent ->
                when (navigationEvent) {
                    // Both destinations are reached with an empty Bundle, so they get no arguments
                    // from this screen.
                    TcfPrivacyViewModel.NavigationEvent.NavigateToPurposes -> {
                        findNavController().navigate(R.id.action_purposes, Bundle())
                    }
                    TcfPrivacyViewModel.NavigationEvent.NavigateToVendors -> {
                        findNavController().navigate(R.id.action_vendors, Bundle())
                    }
                    TcfPrivacyViewModel.NavigationEvent.LeaveFlow -> {
                        // If no TcfFlowFragment callback is found, LeaveFlow does nothing.
                        getCallback(TcfFlowFragment::class.java)?.finishFlow()
                    }
                }
            }
        )

        // Observe State
        viewModel.state.observe(
            viewLifecycleOwner,
            Observer { state ->
                when (state) {
                    is TcfPrivacyViewModel.State.Loading -> {
                        // The child indices 0, 1 and 2 must match the order of the loading,
                        // content and error panes inside the switcher layout.
                        viewHolder?.switcher?.displayedChild = 0
                    }
                    is TcfPrivacyViewModel.State.Content -> {
                        viewHolder?.let {
                            // The list and save text are set before the content pane is shown, so
                            // it never appears with stale rows.
                            it.adapter.submitList(state.contentItemList)
                            it.saveDescription.text = state.saveDescription
                            it.switcher.displayedChild = 1
                        }
                    }
                    is TcfPrivacyViewModel.State.Error -> {
                        viewHolder?.let {
                            // Error text and the retry button label both come from the state;
                            // retry sends Retry, which can lead to a Loading state again.
                            it.errorDescription.text = state.message
                            it.errorButton.setTextAndGoneIfNullOrEmpty(state.buttonText)
                            it.switcher.displayedChild = 2
                        }
                    }
                }
            }
        )
    }

    /**
     * Finds each view once by id, so the fragment's listeners and observers reuse these references
     * instead of searching the layout again.
     */
    class ViewHolder(rootView: View, val adapter: TcfPrivacyAdapter) {
        val toolbar: Toolbar = rootView.findViewById(R.id.toolbar_tcfPrivacy)
        val recyclerView = rootView.findViewById<RecyclerView>(R.id.recyclerview_tcfPrivacy)
        val configurePurposesButton: Button = rootView.findViewById(R.id.button_tcfPrivacy_configurePurposes)
        val configureVendorsButton: Button = rootView.findViewById(R.id.button_tcfPrivacy_configureVendors)
        val optInButton: Button = rootView.findViewById(R.id.button_tcfPrivacy_optIn)
        val optOutButton: Button = rootView.findViewById(R.id.button_tcfPrivacy_optOut)
        val header: AppBarLayout = rootView.findViewById(R.id.appbar_tcfPrivacy)
        val footer: LinearLayout = rootView.findViewById(R.id.linear_tcfPrivacy_saveFooter)
        val saveButton: Button = rootView.findViewById(R.id.button_tcfPrivacy_save)
        val saveDescription: TextView = rootView.findViewById(R.id.textview_tcfPrivacy_saveDescription)
        val switcher: ViewAnimator = rootView.findViewById(R.id.switcher_tcfPrivacy)
        val errorDescription: TextView = rootView.findViewById(R.id.textview_tcfPrivacy_error)
        val errorButton: Button = rootView.findViewById(R.id.button_tcfPrivacy_retry)
    }
}

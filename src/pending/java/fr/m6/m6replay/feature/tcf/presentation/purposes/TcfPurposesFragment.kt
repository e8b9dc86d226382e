/*
 * Shows the consent-purposes screen: it inflates the layout, wires the toolbar, list and footer
 * buttons to a scoped TcfPurposesViewModel, then renders whatever state that view model emits.
 * Button taps go to view-model methods. List row callbacks update the view model's
 * tcfStateManager, its tagging plan, consent mode and set of expanded purposes. Results come back
 * through the state LiveData, which swaps the ViewAnimator between loading, content and error, and
 * through one-shot events that open the vendors screen or end the flow. The cached view holder
 * exists only between onCreateView and onDestroyView, so state updates outside that window are
 * ignored.
 */
package fr.m6.m6replay.feature.tcf.presentation.purposes

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.ViewAnimator
import androidx.appcompat.widget.Toolbar
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import fr.m6.m6replay.R
import fr.m6.m6replay.analytics.feature.TcfTaggingPlan
import fr.m6.m6replay.feature.tcf.domain.TcfStateManager
import fr.m6.m6replay.feature.tcf.domain.model.Purpose
import fr.m6.m6replay.feature.tcf.domain.model.PurposeType
import fr.m6.m6replay.feature.tcf.presentation.TcfFlowFragment
import fr.m6.m6replay.feature.tcf.presentation.TcfPurposesViewModel
import fr.m6.m6replay.feature.tcf.presentation.model.PurposeItemUiModel
import fr.m6.m6replay.fragment.BaseFragment
import fr.m6.m6replay.helper.DividerItemDecoration
import fr.m6.m6replay.inject.injectedViewModelsFromScope
import fr.m6.m6replay.media.resolveDrawableAttribute
import fr.m6.m6replay.media.tornadoColorPrimary50
import fr.m6.m6replay.viewmodel.Event
import fr.m6.m6replay.viewmodel.EventObserver
import fr.m6.tornado.mobile.repeatOnResize
import fr.m6.tornado.mobile.setTextAndGoneIfNullOrEmpty

class TcfPurposesFragment : BaseFragment(), TcfPurposesAdapter.OnPurposeCheckedChangeListener,
    TcfPurposesAdapter.OnPurposeRedirectionClickListener, TcfPurposesAdapter.OnPurposeArrowClickListener {

    /**
     * Looks up every view once per view creation so later state updates don't repeat findViewById
     * calls.
     */
    private class ViewHolder(view: View) {
        val switcher: ViewAnimator = view.findViewById(fr.evradex.app.R.id.viewAnimator_tcfPurposes)
        val header: AppBarLayout = view.findViewById(fr.evradex.app.R.id.appbar_tcfPurposes)
        val toolbar: Toolbar = view.findViewById(fr.evradex.app.R.id.toolbar_tcfPurposes)
        val title: TextView = view.findViewById(fr.evradex.app.R.id.textview_purposesTitle)
        val description: TextView = view.findViewById(fr.evradex.app.R.id.textview_purposesDescription)
        val acceptAllButton: Button = view.findViewById(fr.evradex.app.R.id.button_purposesAcceptAll)
        val rejectAllButton: Button = view.findViewById(fr.evradex.app.R.id.button_purposesRejectAll)
        val saveButton: Button = view.findViewById(fr.evradex.app.R.id.button_purposesSave)
        val recyclerView: RecyclerView = view.findViewById(fr.evradex.app.R.id.recyclerview_purposes)
        val footer: View = view.findViewById(fr.evradex.app.R.id.footer_tcfPurposes)

        // Error
        val errorMessage: TextView = view.findViewById(fr.evradex.app.R.id.textview_mainError)
        val retryButton: Button = view.findViewById(fr.evradex.app.R.id.button_mainRetry)
    }

    /**
     * Set at the end of onCreateView and cleared in onDestroyView; observers reach it with ?. so
     * late emissions after the view is gone do nothing.
     */
    private var viewHolder: ViewHolder? = null

    private val viewModel: TcfPurposesViewModel by injectedViewModelsFromScope()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(fr.evradex.app.R.layout.fragment_tcf_purposes, container, false)

        val viewHolder = ViewHolder(root)

        // LISTENERS

        // Adjust bottom padding to appbar offset
        val header = viewHolder.header
        // The padding is header height plus the (zero or negative) offset plus footer height and
        // margins, so it shrinks as the app bar collapses. For example, height 200, offset -50,
        // footer 120 and margins 8 and 8 give a bottom padding of 286.
        header.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            viewHolder.recyclerView.setPadding(
                viewHolder.recyclerView.paddingLeft,
                viewHolder.recyclerView.paddingTop,
                viewHolder.recyclerView.paddingRight,
                header.height + verticalOffset + viewHolder.footer.height +
                    ((viewHolder.footer.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0) +
                    ((viewHolder.footer.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0)
            )
        })

        // Adjust bottom padding to appbar height
        header.repeatOnResize {
            // Same sum as the offset listener but without the offset, recomputed whenever the
            // header changes size, so the padding is right before any scrolling happens.
            viewHolder.recyclerView.setPadding(
                viewHolder.recyclerView.paddingLeft,
                viewHolder.recyclerView.paddingTop,
                viewHolder.recyclerView.paddingRight,
                it.height + viewHolder.footer.height +
                    ((viewHolder.footer.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0) +
                    ((viewHolder.footer.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0)
            )
            true
        }

        // HEADER

        // Title
        viewHolder.toolbar.apply {
            title = requireContext().getString(fr.evradex.app.R.string.consent_tcfPurposesScreen_title)
            // Navigation icon
            setNavigationContentDescription(fr.evradex.app.R.string.all_upNavigation_cd)
            setNavigationIcon(requireContext().resolveDrawableAttribute(R.attr.ic_arrowleftwithbase, TypedValue()))
            setNavigationOnClickListener {
                // Up navigation behaves exactly like the system back button.
                requireActivity().onBackPressed()
            }
        }

        // CONTENT

        viewHolder.recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            // The fragment serves as all three adapter listeners, so checkbox, redirection and
            // arrow callbacks arrive in the overrides below.
            adapter = TcfPurposesAdapter(context, this@TcfPurposesFragment, this@TcfPurposesFragment, this@TcfPurposesFragment)
            // With no item animator, a resubmitted list, for example after a row is expanded, is
            // redrawn without change animations.
            itemAnimator = null
            // Divider Margin is the same as the paddingHorizontal
            val paddingHorizontal = resources.getDimensionPixelOffset(fr.evradex.app.R.dimen.padding_tcf_horizontal)
            addItemDecoration(
                DividerItemDecoration(
                    1, requireContext().theme.tornadoColorPrimary50(), 1, 0, paddingHorizontal, 2
                )
            )
        }

        // FOOTER
        viewHolder.acceptAllButton.setOnClickListener {
            // Each footer button only notifies the view model; any visible result comes back
            // through state or events observed in onViewCreated.
            viewModel.onAcceptAllClicked()
        }
        viewHolder.rejectAllButton.setOnClickListener {
            viewModel.onRejectAllClicked()
        }
        viewHolder.saveButton.setOnClickListener {
            viewModel.onSaveClicked()
        }

        // ERROR
        viewHolder.retryButton.setOnClickListener {
            viewModel.retry()
        }

        this.viewHolder = viewHolder

        return root
    }

    /**
     * Both observers use viewLifecycleOwner, so they stop with the view and are registered again
     * if the view is recreated.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.state.observe(viewLifecycleOwner) {
            // ViewAnimator child indexes are fixed by the layout order: 0 loading, 1 content, 2
            // error.
            when (it) {
                TcfPurposesViewModel.State.Loading -> viewHolder?.apply {
                    switcher.displayedChild = 0
                }
                is TcfPurposesViewModel.State.ContentItem -> viewHolder?.apply {
                    title.text = it.title
                    description.text = it.description
                    acceptAllButton.text = it.acceptAllText
                    rejectAllButton.text = it.rejectAllText
                    saveButton.text = it.saveText
                    (recyclerView.adapter as TcfPurposesAdapter).submitList(it.content)
                    switcher.displayedChild = 1
                }
                is TcfPurposesViewModel.State.Error -> viewHolder?.apply {
                    errorMessage.text = it.message
                    retryButton.setTextAndGoneIfNullOrEmpty(it.buttonText)
                    switcher.displayedChild = 2
                }
            }
        }

        viewModel.events.observe(viewLifecycleOwner, EventObserver {
            when (it) {
                // Navigates by action id with an empty argument bundle.
                TcfPurposesViewModel.NavigationEvent.Vendors -> findNavController().navigate(fr.evradex.app.R.id.action_vendors, Bundle())
                TcfPurposesViewModel.NavigationEvent.LeaveFlow -> {
                    // If no TcfFlowFragment callback is found, the call is skipped and the flow
                    // stays open.
                    getCallback<TcfFlowFragment>()?.finishFlow()
                }
            }
        })
    }

    override fun onDestroyView() {
        viewHolder = null

        super.onDestroyView()
    }

    override fun onPurposeRedirectionClicked() {
        // Pushes the Vendors event straight into the view model's event stream, so it takes the
        // same navigation path as events emitted by the view model itself.
        viewModel._events.value = Event(TcfPurposesViewModel.NavigationEvent.Vendors)
    }

    /**
     * Consent changes go to the state manager by a direct call, unlike legitimate-interest
     * changes, which go through its action stream. Both paths report a toggle on the PURPOSES
     * layer and mark the consent mode PARTIAL.
     */
    override fun onPurposeConsentCheckedChanged(purposeItem: PurposeItemUiModel, isChecked: Boolean) {
        viewModel.tcfStateManager.onPurposeConsentChanged(purposeItem.purpose, isChecked)
        viewModel.tcfTaggingPlan.reportTcfToggleConsent(TcfTaggingPlan.Layer.PURPOSES)
        viewModel.consentMode = TcfTaggingPlan.ConsentMode.PARTIAL
    }

    override fun onPurposeLICheckedChanged(purposeItem: PurposeItemUiModel, isChecked: Boolean) {
        val tcfStateManager: TcfStateManager = viewModel.tcfStateManager
        val purpose: Purpose = purposeItem.purpose
        // Legitimate interest can only be toggled for purposes of the second purpose type
        if (purpose.type.ordinal == 1) {
            tcfStateManager.actions.onNext(
                TcfStateManager.Action.ToggleLegitimatePurposeLegitimateInterest(purpose.id, isChecked)
            )
        }
        viewModel.tcfTaggingPlan.reportTcfToggleConsent(TcfTaggingPlan.Layer.PURPOSES)
        viewModel.consentMode = TcfTaggingPlan.ConsentMode.PARTIAL
    }

    override fun onPurposeArrowClicked(purposeItem: PurposeItemUiModel) {
        // The key pairs id with type, so purposes of different types that share an id expand and
        // collapse independently.
        val purposeKey: Pair<Int, PurposeType> = Pair(purposeItem.purpose.id, purposeItem.purpose.type)
        // Acts as a toggle based on the row's current expanded flag. The set is updated before
        // SetExpand is pushed onto the view model's action stream.
        if (purposeItem.expanded) {
            viewModel.expandedPurposes.remove(purposeKey)
        } else {
            viewModel.expandedPurposes.add(purposeKey)
        }
        viewModel.actions.onNext(TcfPurposesViewModel.Action.SetExpand())
    }

    override fun onStart() {
        super.onStart()
        // Reported on every start, so returning to this screen from the vendors screen or from the
        // background counts as another page open.
        viewModel.tcfTaggingPlan.reportTcfPageOpen(TcfTaggingPlan.Layer.PURPOSES)
    }
}

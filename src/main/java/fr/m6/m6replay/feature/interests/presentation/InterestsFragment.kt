/*
 * Shows interest groups as tabbed pages in a pager and lets the user check or uncheck interests,
 * switching among a loading, content and unauthenticated page. onCreateView builds a ViewHolder
 * and wires its buttons to the view model. onViewCreated then adds keyboard handling and observes
 * the view model's events and state. Each state either fully rebinds the adapter and tabs, or
 * applies a single delta. A tap from an authenticated user sends a subscribe or unsubscribe
 * request, and the result reaches an observer built from the view model, page index and interest.
 */
package fr.m6.m6replay.feature.interests.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ViewAnimator
import androidx.fragment.app.viewModels
import androidx.viewpager2.widget.ViewPager2
import app.authentication.model.AuthenticationUserInfoBase as AuthenticatedUserInfo
import com.obnomex.utils.toothpick.scopedInjectedFactoryProducer
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import fr.m6.m6replay.feature.interests.data.api.InterestsUsersServer
import fr.evradex.app.R
import app.listeners.CheckInterestObserver
import app.listeners.InterestGroupAdapter
import app.listeners.InterestUi
import app.listeners.MarginAdjuster
import app.listeners.UncheckInterestObserver
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import keyboard.KeyboardUtils
import app.navigation6.AccountFragmentDelegate
import fr.m6.tornado.molecule.CheckableState as InterestState

/**
 * Acts as the adapter's group click listener: onCreateView passes this to InterestGroupAdapter, so
 * taps on interests come back to onInterestClick.
 */
class InterestsFragment : AccountFragmentDelegate(), InterestGroupAdapter.GroupClickListener {

    companion object {
        /**
         * Child index of the ViewAnimator. The content page (1) and unauthenticated page (2) are
         * literal indices in the state observer.
         */
        const val LOADING_PAGE = 0
    }

    /**
     * Set only between onCreateView and onDestroyView. Click and state callbacks return early
     * while it is null, so they never touch a destroyed view.
     */
    var viewHolder: ViewHolder? = null

    private val viewModel: InterestsViewModel by viewModels(factoryProducer = scopedInjectedFactoryProducer())

    override fun onInterestClick(interest: InterestUi) {
        // The page index is read at tap time and handed on, so the result can update that same
        // page, e.g. a tap on the third tab gives index 2.
        val vh = viewHolder ?: return
        val index = vh.pager.currentItem

        when (interest.state) {
            InterestState.CHECKED -> {
                // The safe cast yields null for any user info that is not AuthenticatedUserInfo,
                // which routes that user to the local-only branch.
                val authenticationUserInfo = viewModel.authenticationStrategy.getUserInfo() as? AuthenticatedUserInfo
                if (authenticationUserInfo != null) {
                    val server = viewModel.removeInterestUseCase.usersServer
                    server.service
                        .unsubscribeInterest(server.appId, authenticationUserInfo.prefixedUid, interest.id)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            UncheckInterestObserver(
                                viewModel,
                                index,
                                interest
                            )
                        )
                } else {
                    // Not signed in: the change is only kept locally
                    viewModel.updateInterest(index, interest.id, InterestState.UNCHECKED)
                }
            }

            InterestState.UNCHECKED -> {
                val authenticationUserInfo = viewModel.authenticationStrategy.getUserInfo() as? AuthenticatedUserInfo
                if (authenticationUserInfo != null) {
                    // Checking goes through the add use case's server, sending the interest id in
                    // a request body rather than as a path argument.
                    val server = viewModel.addInterestUseCase.usersServer
                    server.service
                        .subscribeInterest(
                            server.appId,
                            authenticationUserInfo.prefixedUid,
                            InterestsUsersServer.BodyAddInterest(interest.id)
                        )
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            CheckInterestObserver(
                                viewModel,
                                index,
                                interest
                            )
                        )
                } else {
                    // Not signed in: the change is only kept locally
                    viewModel.updateInterest(index, interest.id, InterestState.UNCHECKED)
                }
            }

            else -> {
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment system adds the returned view to the
        // container itself.
        val view = inflater.inflate(R.layout.fragment_interests, container, false)
        val adapter = InterestGroupAdapter(this)
        val vh = ViewHolder(view, adapter)
        vh.pager.adapter = adapter
        vh.button.setOnClickListener {
            viewModel.onPrimaryActionClicked()
        }
        vh.retryButton.setOnClickListener {
            viewModel.loadInterests()
        }

        vh.skipButton.setOnClickListener {
            viewModel.skip()
        }

        viewHolder = vh
        return view
    }

    /**
     * Undoes what the view set up before dropping the holder, so neither the tab mediator nor the
     * keyboard listener keeps the old views alive.
     */
    override fun onDestroyView() {
        viewHolder?.apply {
            tabMediator?.detach()
        }
        viewHolder?.apply {
            clickUnsubscriber?.invoke()
        }

        viewHolder = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewHolder?.apply {
            // KeyboardUtils.adjust returns an undo function; it is stored so onDestroyView can
            // call it.
            clickUnsubscriber = KeyboardUtils.adjust(button, MarginAdjuster(this@InterestsFragment))
        }

        viewModel.events.observe(viewLifecycleOwner, accountObserver)

        viewModel.state.observe(viewLifecycleOwner) { state ->
            val vh = viewHolder ?: return@observe
            when (state) {
                is InterestsViewModel.ViewState.Content -> {
                    // Page 1 is the content child of the ViewAnimator.
                    showPage(vh, 1)
                    val adapter = vh.adapter
                    // An empty adapter always needs a full rebind
                    val delta = if (adapter.groups.isNotEmpty()) {
                        state.stateDelta
                    } else {
                        InterestsViewModel.StateDelta.NoChange
                    }

                    when (delta) {
                        is InterestsViewModel.StateDelta.NoChange -> {
                            // The old mediator is detached before the groups are swapped. The new
                            // mediator labels each tab from state.types by position, so types
                            // needs an entry for every group.
                            vh.tabMediator?.detach()
                            adapter.groups = state.interests
                            adapter.notifyDataSetChanged()
                            vh.button.text = state.primaryActionText

                            vh
                                .apply {
                                    tabMediator = TabLayoutMediator(
                                        tabs,
                                        pager
                                    ) { tab, position -> tab.text = state.types[position] }
                                }
                                .apply {
                                    tabMediator?.attach()
                                }
                        }

                        is InterestsViewModel.StateDelta.UpdateInterest -> {
                            // A payload-based change lets the adapter update just the one
                            // interest's check state on that page, instead of rebinding the whole
                            // page.
                            adapter.notifyItemChanged(
                                delta.pageIndex,
                                InterestGroupAdapter.CheckPayload(
                                    delta.id,
                                    delta.state
                                )
                            )
                        }

                        is InterestsViewModel.StateDelta.UpdatePrimaryActionText -> {
                            // Only the button label changes; the groups and tabs are left as they
                            // are.
                            vh.button.text = delta.text
                        }
                    }
                }

                InterestsViewModel.ViewState.Loading -> showPage(vh, LOADING_PAGE)
                is InterestsViewModel.ViewState.Unauthenticated -> showPage(vh, 2)
            }
        }
    }

    /**
     * Assigns the displayed child only when it differs, so repeated states for the same page leave
     * the animator alone.
     */
    private fun showPage(vh: ViewHolder, index: Int) {
        if (vh.viewAnimator.displayedChild != index) {
            vh.viewAnimator.displayedChild = index
        }
    }

    /**
     * Holds the views looked up once from the inflated layout, plus the tab mediator and keyboard
     * undo function that onDestroyView must release.
     */
    class ViewHolder(view: View, val adapter: InterestGroupAdapter) {
        var tabMediator: TabLayoutMediator? = null
        var clickUnsubscriber: (() -> Unit)? = null
        val tabs: TabLayout = view.findViewById(R.id.tabs_interests)
        val viewAnimator: ViewAnimator = view.findViewById(R.id.viewAnimator_interests)
        val pager: ViewPager2 = view.findViewById(R.id.viewPager_interests)
        val button: Button = view.findViewById(R.id.button_interests)
        val retryButton: Button = view.findViewById(R.id.button_interests_retry)
        val skipButton: Button = view.findViewById(R.id.button_interests_skip)
    }
}

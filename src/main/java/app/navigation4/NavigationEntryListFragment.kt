/*
 * Shows a list of navigation entries inside a view animator that switches between the list and an
 * empty-state alert, depending on the view model's state. onCreate passes the target, title and
 * item list from the arguments to the view model. onViewCreated observes its state to fill the
 * list or the alert, and observes navigation requests to hand them to the NavigationHandler found
 * by findParent. Row clicks go through EntrySelectedHandler, which reads viewModel. The views are
 * held in ContentViews from onCreateView to onDestroyView, and the state observer and back
 * handling do nothing while none are held.
 */
package app.navigation4

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ViewAnimator
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.destination.BackPressHandler
import app.destination.NavigationHandler
import app.util2.PlayerUtils
import com.obnomex.component.layout.model.navigation.NavigationEntry
import com.google.android.material.appbar.AppBarLayout
import com.obnomex.utils.toothpick.scopedInjectedFactoryProducer
import fr.m6.m6replay.viewmodel.EventObserver
import fr.m6.m6replay.feature.entry.NavigationEntryListViewModel
import fr.m6.m6replay.fragment.ThemedFragment
import fr.m6.m6replay.fragment.findParent
import fr.m6.tornado.widget.AlertView
import fr.evradex.app.R

/**
 * Fragment to show a list of navigation entries.
 */
class NavigationEntryListFragment : ThemedFragment(), BackPressHandler {

    /**
     * Built by the factory from scopedInjectedFactoryProducer; EntrySelectedHandler reaches it
     * through this property.
     */
    val viewModel: NavigationEntryListViewModel by viewModels(factoryProducer = scopedInjectedFactoryProducer())
    /**
     * Read from the arguments on first access; false when the argument is missing.
     */
    val isEmbedded by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        requireArguments().getBoolean(IS_EMBEDDED_ARG, false)
    }
    val showBackButton by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        requireArguments().getBoolean(SHOW_BACK_BUTTON_ARG, false)
    }
    var viewHolder: ContentViews? = null

    /**
     * Returns the result of scrollToTopIfNeeded, and when that is true also expands the app bar
     * with animation; with no views held it returns false.
     */
    override fun onBackPressed2() = viewHolder?.run {
        PlayerUtils.scrollToTopIfNeeded(recyclerView).also { scrolled ->
            if (scrolled) {
                appBar.setExpanded(true, true)
            }
        }
    } ?: false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arguments = requireArguments()
        // The target argument must be present or the call throws; the title and item list may be
        // null.
        viewModel.showNavigation(
                arguments.getParcelable(TARGET_ARG)!!,
                arguments.getString(TITLE_ARG),
                arguments.getParcelableArrayList(ITEM_LIST_ARG)
        )
    }

    override fun onCreateView(inflater: LayoutInflater, rootView: ViewGroup?, savedInstanceState: Bundle?) =
        inflater.inflate(R.layout.fragment_navigationentrylist, rootView, false)
            ?.apply {
                // Wraps the inflated root at once so the observers and back handling can reach its
                // views.
                viewHolder = ContentViews(this)
            }

    override fun onDestroyView() {
        // Dropping the holder lets the views be released while the fragment lives on, and makes
        // later back presses return false.
        viewHolder = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Shows the entries or the empty state depending on the view model state
        viewModel.state.observe(viewLifecycleOwner) { state ->
            val views = viewHolder ?: return@observe
            when (state) {
                is NavigationEntryListViewModel.ViewState.Content -> {
                    // The adapter is created on the first Content state and reused after that, so
                    // later states only submit a new list.
                    val adapter = views.recyclerView.adapter as? NavigationEntryAdapter
                        ?: NavigationEntryAdapter(EntrySelectedHandler(this)).also {
                            views.recyclerView.adapter = it
                            views.recyclerView.setHasFixedSize(true)
                        }
                    adapter.submitList(state.navigation)
                    // The animator picks its child by index, which is looked up from the view
                    // itself so the layout order of the children does not matter.
                    views.switcher.displayedChild = views.switcher.indexOfChild(views.recyclerView)
                }
                is NavigationEntryListViewModel.ViewState.Empty -> {
                    views.emptyAlertView.apply {
                        setTitle(state.alertModel.title)
                        setMessage(state.alertModel.message)
                        // No icon is passed for the primary action; its clicks re-run
                        // showNavigation with the view model's current target, label and list.
                        configurePrimaryAction(state.alertModel.primaryAction, null, state.alertModel.primaryActionContentDescription)
                        setPrimaryActionClickListener(ViewModelRefresher(viewModel))
                    }
                    views.switcher.displayedChild = views.switcher.indexOfChild(views.emptyAlertView)
                }
                else -> Unit
            }
        }
        // Each request goes to the NavigationHandler found by findParent; when none is found, the
        // request is dropped.
        viewModel.navigationRequests.observe(viewLifecycleOwner, EventObserver { request ->
            findParent(NavigationHandler::class.java)?.handleNavigation(request)
        })
    }

    /**
     * Looks up each view once per inflated layout; an id that is missing from the layout makes
     * construction fail.
     */
    class ContentViews(view: View) {

        val appBar: AppBarLayout = view.findViewById(R.id.appbar_navigationEntryList)
        val toolbar: Toolbar = view.findViewById(R.id.toolbar_navigationEntryList)
        val switcher: ViewAnimator = view.findViewById(R.id.switcher_navigationEntryList)
        val recyclerView: RecyclerView = view.findViewById(R.id.recyclerview_navigationEntryList)
        val emptyAlertView: AlertView = view.findViewById(R.id.alertView_empty)
    }

    /**
     * Matches entries by id for moves and by full equality for content, so an entry that keeps its
     * id but gets a new label is redrawn in place.
     */
    object EntryDiffCallback : DiffUtil.ItemCallback<NavigationEntry>() {

        override fun areItemsTheSame(oldItem: NavigationEntry, newItem: NavigationEntry) = oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: NavigationEntry, newItem: NavigationEntry) = oldItem == newItem

    }

    /**
     * Argument keys read in onCreate and by the lazy flags.
     */
    companion object {
        private const val TARGET_ARG = "TARGET_ARG"
        private const val TITLE_ARG = "TITLE_ARG"
        private const val ITEM_LIST_ARG = "ITEM_LIST_ARG"
        private const val IS_EMBEDDED_ARG = "IS_EMBEDDED_ARG"
        private const val SHOW_BACK_BUTTON_ARG = "SHOW_BACK_BUTTON_ARG"
    }

}

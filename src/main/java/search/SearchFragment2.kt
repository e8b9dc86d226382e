/*
 * Runs a search screen: a search bar (typed or voice input) feeds the query to the view model, and
 * the view model's state decides which child of a view animator is shown. Child 0 hosts an entity
 * layout child fragment with the default results, and child 1 is one results list that merges four
 * header-plus-results sections. Tab selection in the filter helper is pushed to all four section
 * bindings, and a success state rebinds the sections and rebuilds the tabs. View references live
 * in a nullable holder that is set at the end of onCreateView and cleared in onDestroyView, so any
 * callback arriving outside that window does nothing.
 */
package search

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.speech.RecognizerIntent
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.ViewAnimator
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.RecyclerView
import app.util4.currentThemeRes
import app.itembinding.ItemBinder
import app.cards.TotemItemView
import app.blocks.AsyncBlockAdapter
import com.obnomex.component.layout.model.Item
import com.obnomex.component.navigation.presentation.NavigationRequest
import com.obnomex.utils.toothpick.openFragmentScope
import com.obnomex.utils.toothpick.scopedInjectedFactoryProducer
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import app.ui4.SpacingItemDecoration
import app.destination.BackPressHandler
import app.destination.EntityLayoutFragment
import app.destination.NavigationHandler
import app.destination.ProgressListener
import fr.m6.m6replay.feature.layout.binder.ItemDiffUtilItemCallback
import fr.m6.m6replay.viewmodel.EventObserver
import androidx.concurrent.futures.DirectExecutor
import factory.TemplateFactory
import factory.TemplateFactoryFactory
import fr.m6.m6replay.feature.search.model.SearchFilter
import fr.m6.m6replay.feature.search.viewmodel.SearchViewModel
import fr.m6.m6replay.fragment.ThemedFragment
import fr.m6.m6replay.fragment.findParent
import fr.m6.tornado.molecule.SearchBar
import fr.evradex.app.R
import app.headers.HeaderWrapperAdapter
import app.headers.MergeAdapter
import app.headers.RecyclerGridBinder
import app.headers.WrappedSpanAdapter
import keyboard.KeyboardUtils
import app.layout.paging.PagedBlock
import app.util2.PlayerUtils
import app.ui2.ToolbarHelper
import toothpick.Toothpick
import toothpick.ktp.delegate.EagerDelegateProvider
import search3.SearchState
import java.util.EnumSet

/**
 * Also acts as a back-press handler and a progress listener, and forwards progress to a parent
 * listener when one exists.
 */
class SearchFragment2 : ThemedFragment(), BackPressHandler, ProgressListener {

    companion object {
        /**
         * Same key and value as the platform's RecognizerIntent language-model extra and its
         * free-form model.
         */
        private const val EXTRA_LANGUAGE_MODEL = "android.speech.extra.LANGUAGE_MODEL"
        private const val LANGUAGE_MODEL_FREE_FORM = "free_form"

        /**
         * Sent with the voice recognition intent and matched again in onActivityResult.
         */
        private const val REQUEST_CODE_SPEECH_INPUT = 100

        private const val SECTION_CODE_ARG = "SECTION_CODE"
        private const val SHOW_TOOLBAR_ARG = "SHOW_TOOLBAR_ARG"
        private const val SHOW_BACK_BUTTON_ARG = "SHOW_BACK_BUTTON_ARG"

        private const val ROLE_SEARCH = "search"
        private const val FRONTSPACE_ROLE = "frontspace"
    }

    /**
     * Holds the inflated views and the four section bindings. The lateinit bindings are all
     * assigned in onCreateView before the holder is stored in the views field, so code that
     * reaches them through that field finds them initialized.
     */
    private class Views(view: View, val filterPresenter: SearchFilterTabsHelper) {
        val appBar: AppBarLayout = view.findViewById(R.id.app_bar)
        val toolbar: Toolbar = view.findViewById(R.id.toolbar_search)
        val searchBar: SearchBar = view.findViewById(R.id.search_bar)
        val filterTabs: TabLayout = view.findViewById(R.id.filter_tabs)
        val loadingView: View = view.findViewById(R.id.loading)
        val errorMessage: TextView = view.findViewById(R.id.textView_search_resultErrorMessage)
        val viewAnimator: ViewAnimator = view.findViewById(R.id.viewAnimator_search)
        val resultsRecyclerView: RecyclerView = view.findViewById(R.id.results_recyclerview)
        val pageLoader = RecyclerGridBinder(resultsRecyclerView)
        lateinit var programsBinder: ResultsBinding
        lateinit var longClipsBinder: ResultsBinding
        lateinit var shortClipsBinder: ResultsBinding
        lateinit var playlistsBinder: ResultsBinding
    }

    /**
     * Ties one section header to its paged results adapter and to the span wrapper that controls
     * how much of the section is visible.
     */
    private class ResultsBinding(
            val view: SearchHeaderItem2,
            val results: AsyncBlockAdapter<PagedBlock, Item>,
            val binder: WrappedSpanAdapter<*>
    ) {
        /**
         * Resets the header query and drops both the block and the submitted list, so an idle
         * search shows no stale items.
         */
        fun clear() {
            view.setQuery(null)
            results.block = null
            results.submitList(null)
        }

        /**
         * The block is set before its paged items are submitted, so the adapter has the block in
         * place when the new list arrives.
         */
        fun bind(block: PagedBlock) {
            view.setQuery(block.block.title?.long)

            results.block = block
            results.submitList(block.pagedItems)
        }

        /**
         * ALL is checked first and gives 2, a filter equal to this section's own gives 3, and
         * anything else gives 1. With PROGRAMS selected, the programs section gets 3 and the other
         * three get 1.
         */
        fun setFilter(filter: SearchFilter) {
            val mode = when (filter) {
                SearchFilter.ALL -> 2
                view.filter -> 3
                else -> 1
            }

            binder.setVisibleRange(mode)
        }
    }

    /**
     * Built through the fragment-scoped injected factory, so the fragment scope must exist before
     * first access (see onCreate).
     */
    private val viewModel: SearchViewModel by viewModels(factoryProducer = scopedInjectedFactoryProducer())
    private var entityLayoutFragment: EntityLayoutFragment? = null
    private val templateFactoryFactory: TemplateFactoryFactory by EagerDelegateProvider(TemplateFactoryFactory::class.java)
    @Suppress("UNCHECKED_CAST")
    private val templateBinder: ItemBinder<Item> by EagerDelegateProvider(ItemBinder::class.java as Class<ItemBinder<Item>>)
    private val templatesInfoProvider: SectionsProvider by EagerDelegateProvider(SectionsProvider::class.java)
    /**
     * Throws if the section code argument is missing. The NONE lazy mode fits because it is read
     * on the main thread.
     */
    private val sectionCode: String by lazy(LazyThreadSafetyMode.NONE) { requireArguments().getString(SECTION_CODE_ARG)!! }
    private val showBackButton: Boolean by lazy(LazyThreadSafetyMode.NONE) { requireArguments().getBoolean(SHOW_BACK_BUTTON_ARG, false) }
    private val showToolbar: Boolean by lazy(LazyThreadSafetyMode.NONE) { requireArguments().getBoolean(SHOW_TOOLBAR_ARG, false) }
    /**
     * Non-null only between the end of onCreateView and onDestroyView.
     */
    private var views: Views? = null

    /**
     * With child 0 shown, the back press goes to the default-results fragment. With child 1 shown,
     * it is consumed only if the list had to scroll to the top, and then the app bar is expanded
     * as well. With no views, or if the child fragment is gone, the result is false.
     */
    override fun onBackPressed2(): Boolean {
        val views = views
        val consumed = views?.run {
            when (viewAnimator.displayedChild) {
                0 -> entityLayoutFragment?.onBackPressed2()
                1 -> PlayerUtils.scrollToTopIfNeeded(resultsRecyclerView).also {
                    if (it) {
                        appBar.setExpanded(true, true)
                    }
                }
                else -> false
            }
        }

        return consumed ?: false
    }

    /**
     * Safe to touch the lateinit bindings here because views is only non-null once all four are
     * assigned.
     */
    fun clearResults() {
        views?.run {
            programsBinder.clear()
            longClipsBinder.clear()
            shortClipsBinder.clear()
            playlistsBinder.clear()
            filterPresenter.clearTabs()
        }
    }

    @SuppressLint("RestrictedApi")
    private fun createResultsBinding(
            filter: SearchFilter,
            templateFactoryFactory: TemplateFactory<*>,
            widthProvider: () -> Int,
            precacheCount: Int
    ): ResultsBinding {
        // Diffing and list updates both run on the same executor
        val executor = DirectExecutor.INSTANCE
        // The differ compares items with the shared item diff callback.
        val config = AsyncDifferConfig.Builder(ItemDiffUtilItemCallback)
                .setMainThreadExecutor(executor)
                .setBackgroundThreadExecutor(executor)
                .build()
        // The binder's slots: item click, then the action at an index, then the details action
        // link at an index.
        @Suppress("UNCHECKED_CAST")
        val results = AsyncBlockAdapter<PagedBlock, Item>(
                templateBinder = templateBinder,
                asyncDifferConfig = config,
                templateFactory = templateFactoryFactory as TemplateFactory<TotemItemView>,
                spanCountProvider = widthProvider,
                onItemClick = viewModel::onItemPrimaryActionClickListener,
                onItemBind = viewModel::onItemSecondaryActionClickListener,
                onItemBindAt = viewModel::onItemActionLinkClickListener,
                onItemVisible = null,
                onItemHidden = null,
                isItemSelectable = null,
                onItemAction = null
        )
        // The precache count is the limit times offset computed in onCreateView for this template.
        val binder = WrappedSpanAdapter(results, precacheCount)
        // The header gets a listener built from this fragment, which lets a header click reach
        // selectFilter.
        val item = SearchHeaderItem2(filter, SearchFilterListener(this))
        return ResultsBinding(item, results, binder)
    }

    /**
     * Selects the tab of the section whose header was clicked.
     */
    fun selectFilter(filter: SearchFilter) {
        views?.filterPresenter?.selectTab(filter)
    }

    /**
     * Returns to the default results and hides the tabs and the error message. The displayed child
     * is written only when it differs.
     */
    fun hideResults() {
        views?.run {
            errorMessage.visibility = View.GONE
            filterTabs.visibility = View.GONE

            if (viewAnimator.displayedChild != 0) {
                viewAnimator.displayedChild = 0
            }
        }
    }

    /**
     * Changes the app bar height in place and reassigns the layout params so the change is
     * applied.
     */
    override fun setLoading(loading: Boolean) {
        views?.run {
            val layoutParams = appBar.layoutParams
            // While loading, the app bar wraps its content; otherwise its height is 0.
            layoutParams.height = if (loading) ViewGroup.LayoutParams.WRAP_CONTENT else 0
            appBar.layoutParams = layoutParams
        }

        // Progress is passed up to the nearest parent ProgressListener whether or not views exist.
        findParent(ProgressListener::class.java)?.setLoading(loading)
    }

    /**
     * Called from the state observer for the empty state after that observer has hidden the
     * message, so the order there decides that the message ends up visible.
     */
    fun showErrorMessage(@StringRes messageRes: Int) {
        views?.run {
            errorMessage.setText(messageRes)
            errorMessage.visibility = View.VISIBLE
            filterTabs.visibility = View.GONE
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // resultCode is not checked; only the request code and a non-null intent with results are
        // required. The first recognized text becomes the query.
        if (requestCode == REQUEST_CODE_SPEECH_INPUT && data != null) {
            val texts = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
            if (!texts.isNullOrEmpty()) {
                // Setting queryText on the search bar is expected to go through its query
                // callback, which sends the text to the view model.
                views?.searchBar?.queryText = texts.first()
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs before the view model is first read, so the injected delegates and the
        // scoped factory are ready.
        Toothpick.inject(this, openFragmentScope())

        viewModel.init(sectionCode)
        // Observed with the fragment as owner, not the view lifecycle, so navigation events are
        // handled for the fragment's whole life.
        viewModel.navigationRequests.observe(this, queryObserver)

        // The default results come from the front-space role of the same section code, shown
        // without their own toolbar.
        val fragment = EntityLayoutFragment.newEntityInstance(sectionCode, FRONTSPACE_ROLE, ROLE_SEARCH, false, showToolbar = false)
        // Made the primary navigation fragment so the child fragment manager gives it priority for
        // back navigation.
        childFragmentManager.beginTransaction()
                .replace(R.id.fragmentContainer_search_defaultResults, fragment, null)
                .setPrimaryNavigationFragment(fragment)
                .commit()

        this.entityLayoutFragment = fragment
    }

    @SuppressLint("RestrictedApi")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflates with the theme resource that is currently applied, wrapped in a new context.
        val themedInflater = LayoutInflater.from(ContextThemeWrapper(requireContext(), requireContext().theme.currentThemeRes))
        val view = themedInflater.inflate(R.layout.fragment_search, container, false)

        // A filter change goes to all four bindings. The list jumps to the top only when the user
        // chose the tab, not when the change was made in code.
        val filterPresenter = SearchFilterTabsHelper(this, object : SearchFilterTabsHelper.OnFilterSelectedListener {
            override fun onFilterSelected(filter: SearchFilter, userInitiated: Boolean) {
                this@SearchFragment2.views?.run {
                    programsBinder.setFilter(filter)
                    longClipsBinder.setFilter(filter)
                    shortClipsBinder.setFilter(filter)
                    playlistsBinder.setFilter(filter)

                    if (userInitiated) {
                        resultsRecyclerView.scrollToPosition(0)
                    }
                }
            }
        })
        // Built here but stored in the field only at the end of this method, so filter callbacks
        // before then find views null and do nothing.
        val views = Views(view, filterPresenter)

        views.searchBar.callbacks = (object : SearchBar.Callbacks {
            override fun onVoiceSearchClicked() {
                viewModel.taggingPlan.onVoiceSearchClicked()
                startVoiceSearch()
            }

            override fun onClearClicked() {
                KeyboardUtils.hideKeyboard(view)
            }

            override fun onQueryChanged(query: CharSequence?) {
                // A cleared query resets the filter to ALL before the empty query is sent on.
                if (query.isNullOrEmpty()) {
                    filterPresenter.status = SearchFilter.ALL
                }

                // A null query is sent as an empty string.
                viewModel.updateQuery(query?.toString().orEmpty())
            }
        })

        // Only enable voice search if available
        views.searchBar.voiceSearchEnabled = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).resolveActivity(
                requireContext().packageManager) != null

        // The toolbar's back button and visibility follow the fragment arguments read lazily
        // above.
        ToolbarHelper.bindActivity(views.toolbar, requireActivity(), getString(R.string.search_query_title),
                null, showBackButton, showToolbar)

        filterPresenter.setTabLayout(views.filterTabs)

        // Half the search margin is used both as list padding and as the decoration spacing. A 16
        // px margin gives 8 px on each side of the list.
        val interItemSpacing = resources.getDimensionPixelSize(R.dimen.search_margin) / 2
        views.resultsRecyclerView.run {
            setPaddingRelative(interItemSpacing, interItemSpacing, interItemSpacing, interItemSpacing)
            clipToPadding = false
            scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY
            setHasFixedSize(true)
            addItemDecoration(SpacingItemDecoration(interItemSpacing))
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    // The keyboard is hidden as soon as the user starts dragging the list.
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        KeyboardUtils.hideKeyboard(view)
                    }
                }
            })
        }

        val secondaryTemplateInfo = templatesInfoProvider.secondaryData
        val magicGetWidth = SecondaryValueGetter(secondaryTemplateInfo)
        // The span count used for precaching is limit times offset. For example, limit 2 and
        // offset 3 give 6.
        val secondarySpanCount = secondaryTemplateInfo.limit * secondaryTemplateInfo.offset
        // Throws if no template factory exists for the template id.
        val secondaryFactory = templateFactoryFactory.createTemplateFactory(requireContext(), secondaryTemplateInfo.contentTemplateId)!!
        views.programsBinder = createResultsBinding(SearchFilter.PROGRAMS, secondaryFactory, magicGetWidth, secondarySpanCount)

        val primaryTemplateInfo = templatesInfoProvider.primaryData
        val magicResize = PrimaryValueGetter(primaryTemplateInfo)
        val primarySpanCount = primaryTemplateInfo.limit * primaryTemplateInfo.offset
        // The same clips factory, width provider and span count are shared by the long clips,
        // short clips and playlists sections.
        val clipsFactory = templateFactoryFactory.createTemplateFactory(requireContext(), primaryTemplateInfo.contentTemplateId)!!

        views.longClipsBinder = createResultsBinding(SearchFilter.LONG_CLIPS, clipsFactory, magicResize, primarySpanCount)
        views.shortClipsBinder = createResultsBinding(SearchFilter.SHORT_CLIPS, clipsFactory, magicResize, primarySpanCount)
        views.playlistsBinder = createResultsBinding(SearchFilter.PLAYLISTS, clipsFactory, magicResize, primarySpanCount)

        // Sections appear in this order: programs, long clips, short clips, playlists. Each one is
        // a header followed by its results.
        views.pageLoader.bindAdapter(MergeAdapter(*arrayOf<RecyclerView.Adapter<out RecyclerView.ViewHolder>>(
                HeaderWrapperAdapter(views.programsBinder.view, views.programsBinder.binder),
                HeaderWrapperAdapter(views.longClipsBinder.view, views.longClipsBinder.binder),
                HeaderWrapperAdapter(views.shortClipsBinder.view, views.shortClipsBinder.binder),
                HeaderWrapperAdapter(views.playlistsBinder.view, views.playlistsBinder.binder)
        )))

        this.views = views

        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        entityLayoutFragment = null
    }

    override fun onDestroyView() {
        views?.run {
            // Detaches the adapter so the list stops holding the merged adapters once the view is
            // gone.
            resultsRecyclerView.adapter = null
            // The key must match the one the filter helper registers under.
            filterPresenter.savedState.unregisterSavedStateProvider("SearchFilterHelper")
        }

        // Clearing the holder makes every later observer or callback through views do nothing.
        views = null
        KeyboardUtils.hideKeyboard(requireActivity().window.decorView)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.run {
            searchTaggingPlan.onSearchHistoryShown()
            taggingPlan.onSearchPageShown()
        }

        // Focus is requested only on first creation, so restored state keeps its own focus.
        if (savedInstanceState == null) {
            views?.searchBar?.requestFocus()
        }

        // Both observers are bound to the view lifecycle, so they stop with the view.
        viewModel.loading.observe(viewLifecycleOwner, headerObserver)
        viewModel.uiState.observe(viewLifecycleOwner, titleObserver)
    }

    /**
     * Shows the loading view while the view model reports loading, and hides it otherwise.
     */
    private val headerObserver = Observer<Boolean> { loading ->
        views?.loadingView?.visibility = if (loading) View.VISIBLE else View.GONE
    }

    /**
     * A null state, Idle, Failure or Empty hides the tabs and shows child 0, the default results
     * (Empty with the no-result message above them). Any other
     * state shows the tabs and child 1, the results list; results fill the four sections, and
     * there is a tab for each section that has items, after ALL.
     */
    private val titleObserver = Observer<SearchState> { data ->
        val showFilters = data != null
                && data != SearchState.Idle
                && data != SearchState.Failure
                && data != SearchState.Empty

        // For any non-null state other than Success, Idle, Failure or Empty, child 1 is shown but
        // the sections are not rebound.
        views?.run {
            filterTabs.visibility = if (showFilters) View.VISIBLE else View.GONE
            viewAnimator.displayedChild = if (showFilters) 1 else 0
            errorMessage.visibility = View.GONE
        }
        // This runs after the block above has hidden the message, so the empty state ends with the
        // message visible over child 0.
        if (data == SearchState.Empty) {
            showErrorMessage(R.string.search_resultEmpty_message)
        }
        if (data is SearchState.Success) {
            views?.run {
                programsBinder.bind(data.programs)
                longClipsBinder.bind(data.longClips)
                shortClipsBinder.bind(data.shortClips)
                playlistsBinder.bind(data.playlists)
                // ALL is always present. For example, if only programs has items, the tabs get ALL
                // and PROGRAMS.
                val filters = EnumSet.of(SearchFilter.ALL)
                if (!data.programs.pagedItems.isNullOrEmpty()) filters.add(SearchFilter.PROGRAMS)
                if (!data.longClips.pagedItems.isNullOrEmpty()) filters.add(SearchFilter.LONG_CLIPS)
                if (!data.shortClips.pagedItems.isNullOrEmpty()) filters.add(SearchFilter.SHORT_CLIPS)
                if (!data.playlists.pagedItems.isNullOrEmpty()) filters.add(SearchFilter.PLAYLISTS)
                filterPresenter.updateTabs(filters)
            }
        } else if (data == SearchState.Idle) {
            // Idle empties all four sections and the tabs.
            clearResults()
        }
    }

    private val queryObserver = EventObserver<NavigationRequest> {
        // The request is dropped if no parent NavigationHandler exists.
        findParent(NavigationHandler::class.java)?.handleNavigation(it)
    }

    /**
     * The platform recognizer is asked for free-form speech, with the search title as its prompt.
     * The result comes back in onActivityResult with the matching request code.
     */
    private fun startVoiceSearch() {
        try {
            val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                    .putExtra(EXTRA_LANGUAGE_MODEL, LANGUAGE_MODEL_FREE_FORM)
                    .putExtra(RecognizerIntent.EXTRA_LANGUAGE, "fr")
                    .putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.search_query_title))

            // If no activity handles the intent, the exception is swallowed and nothing happens.
            startActivityForResult(intent, REQUEST_CODE_SPEECH_INPUT)
        } catch (e: ActivityNotFoundException) {
            // Ignore
        }
    }
}

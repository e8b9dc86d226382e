/*
 * Runs a search screen that shows one of two lists in the same spot. A default list of paged
 * layout blocks comes from an EntityLayoutViewModel and is shown when there is no usable query. A
 * result list of four sections (programs, long clips, short clips, playlists) is fed by
 * SearchViewModel. Search bar edits push the trimmed query into SearchViewModel; its results
 * observer either fills the four section binders and shows the result list, or falls back to the
 * default list with an optional message. SearchFilterHelper owns the filter tabs and calls back so
 * each section switches between collapsed, full and invisible. onCreate injects and initializes,
 * onCreateView builds the holder and adapters, onActivityCreated subscribes observers to the view
 * lifecycle, and onDestroyView drops the holder, so every view access goes through a null check.
 */
package fr.m6.m6replay.feature.search

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.speech.RecognizerIntent
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import fr.m6.m6replay.R.style
import fr.m6.m6replay.helper.image.ImageLoader
import fr.m6.m6replay.common.inject.getInjectedFactoryProducer
import fr.m6.m6replay.common.inject.getScope
import fr.m6.m6replay.feature.layout.binder.ItemDiffUtilItemCallback
import fr.m6.m6replay.feature.layout.configuration.ServiceIconType
import fr.m6.m6replay.feature.layout.model.Item
import fr.m6.m6replay.feature.layout.model.Layout
import fr.m6.m6replay.feature.layout.paging.PagedBlock
import fr.m6.m6replay.feature.layout.presentation.EntityLayoutViewModel
import fr.m6.m6replay.feature.layout.presentation.NavigationRequest
import fr.m6.m6replay.feature.layout.presentation.NavigationRequestInterceptor
import fr.m6.m6replay.feature.layout.presentation.Scrollable
import fr.m6.m6replay.feature.layout.presentation.navigationEventObserver
import fr.m6.m6replay.feature.search.model.SearchFilter
import fr.m6.m6replay.feature.search.model.layout.CombinedSearchResult
import fr.m6.m6replay.feature.search.model.layout.CombinedSearchResultQueryTooShort
import fr.m6.m6replay.feature.search.model.layout.CombinedSearchResultSuccess
import fr.m6.m6replay.feature.search.viewmodel.SearchViewModel
import fr.m6.m6replay.fragment.BaseFragment
import fr.m6.m6replay.fragment.getCallback
import fr.m6.m6replay.helper.SimpleMarginItemDecoration
import fr.m6.m6replay.media.toThemeOverlay
import fr.m6.m6replay.media.tornadoCurrentTheme
import fr.m6.m6replay.media.smoothScrollToTop
import fr.m6.m6replay.viewmodel.EventObserver
import fr.m6.tornado.IconsProvider
import fr.m6.tornado.ServiceIconsProvider
import fr.m6.tornado.adapter.AdapterMediator
import fr.m6.tornado.adapter.CollapsibleAdapter
import fr.m6.tornado.adapter.ConcatAdapter
import fr.m6.tornado.adapter.HeaderAdapter
import fr.m6.tornado.block.adapter.BlockAdapterFactory
import fr.m6.tornado.block.adapter.BlockSelectorChangedPayload
import fr.m6.tornado.block.adapter.BookmarkPayload
import fr.m6.tornado.block.adapter.ItemUpdatePayload
import fr.m6.tornado.block.adapter.RecycledViewPoolProvider
import fr.m6.tornado.block.adapter.RecyclerViewStateRegistry
import fr.m6.tornado.block.adapter.TemplateListAdapter
import fr.m6.tornado.mobile.hideKeyboard
import fr.m6.tornado.molecule.SearchBar
import fr.m6.tornado.template.binder.TemplateBinder
import fr.m6.tornado.template.factory.TemplateFactoryFactory
import fr.evradex.app.R
import java.util.EnumSet
import javax.inject.Inject
import toothpick.Toothpick

/**
 * Implements the header click callback used by the four SearchResultHeaderBinder instances, and
 * Scrollable so a host can ask for a scroll to the top.
 */
class SearchFragment : BaseFragment(), SearchResultHeaderBinder.ClickListener, Scrollable {
    /**
     * The injected fields are set by Toothpick.inject in onCreate; reading any of them before that
     * throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var blockAdapterFactory: BlockAdapterFactory<PagedBlock, Item>
    @Inject
    lateinit var templateBinder: TemplateBinder<Item>
    @Inject
    lateinit var templateFactoryFactory: TemplateFactoryFactory
    @Inject
    lateinit var iconsProvider: IconsProvider
    @Inject
    lateinit var serviceIconsProvider: ServiceIconsProvider
    @Inject
    lateinit var serviceIconType: ServiceIconType

    /**
     * Non-null only from the end of onCreateView until onDestroyView; observers and callbacks can
     * run outside that window, so every access checks for null.
     */
    private var viewHolder: ViewHolder? = null

    /**
     * Both view models are scoped to this fragment and built by the injected factory, so they
     * outlive view recreation; this is why onCreate checks isInitialized before initializing the
     * default one.
     */
    val defaultSearchViewModel: EntityLayoutViewModel by viewModels(
        factoryProducer = getInjectedFactoryProducer())
    val searchViewModel: SearchViewModel by viewModels(
        factoryProducer = getInjectedFactoryProducer())
    /**
     * Handed to every default block adapter and attached to the default RecyclerView in
     * onCreateView with the view lifecycle owner; the string is its key.
     */
    private val defaultResultsStateRegistry = RecyclerViewStateRegistry(this,
        "defaultResultsStateRegistry")

    /**
     * Read from the required fragment argument in onCreate, then shared with SearchViewModel and
     * with the default view model's initialization.
     */
    private lateinit var sectionCode: String
    private lateinit var searchFilterHelper: SearchFilterHelper

    /**
     * Shows or hides the loading view; null values and emissions while no view exists are ignored.
     */
    private val isLoadingObserver = Observer<Boolean> { isLoading ->
        val viewHolder = this.viewHolder
        if (isLoading != null && viewHolder != null) {
            viewHolder.loadingView.isVisible = isLoading
        }
    }

    /**
     * NotInitialized and Loading states are skipped, so the list keeps its last content while a
     * reload is running. Empty only re-applies the layout theme; Content either rebuilds every
     * block adapter or patches one block.
     */
    private val defaultSearchResultObserver = Observer<EntityLayoutViewModel.State> { state ->
        val viewHolder = this.viewHolder

        if (viewHolder != null &&
            state != EntityLayoutViewModel.State.NotInitialized &&
            state !is EntityLayoutViewModel.State.Loading) {
            when (state) {
                is EntityLayoutViewModel.State.Empty -> bindLayout(viewHolder, state.layout)
                is EntityLayoutViewModel.State.Error -> {
                }
                is EntityLayoutViewModel.State.Content -> {
                    val previousAdapters = viewHolder.defaultSearchResultsAdapters
                    // When no block adapters exist yet, for example on the first Content after the
                    // view was recreated, any delta is treated as NoDelta, because a patch needs
                    // an existing adapter to target.
                    val delta = if (previousAdapters == null) {
                        EntityLayoutViewModel.StateDelta.NoDelta
                    } else {
                        state.stateDelta
                    }

                    // Full rebuild: apply the theme, then create one adapter per paged block.
                    if (delta == EntityLayoutViewModel.StateDelta.NoDelta) {
                        val layout = state.layout
                        val pagedBlocks = state.pagedBlocks

                        bindLayout(viewHolder, layout)

                        // Shared by all the blocks of the list
                        val recycledViewPoolProvider = RecycledViewPoolProvider()
                        // Each paged block becomes one adapter. All click callbacks route back
                        // into defaultSearchViewModel, and the layout's background color is passed
                        // to every block.
                        val adapters = pagedBlocks.map {
                            blockAdapterFactory.create(it,
                                layout.metadata.theme.backgroundColor,
                                viewHolder.defaultResultsRecyclerView,
                                recycledViewPoolProvider,
                                defaultResultsStateRegistry,
                                defaultSearchViewModel::onBlockActionClickListener,
                                defaultSearchViewModel::onBlockExpandActionClickListener,
                                defaultSearchViewModel::onBlockItemPrimaryActionClickListener,
                                defaultSearchViewModel::onBlockItemSecondaryActionClickListener,
                                defaultSearchViewModel::onBlockItemBookmarkActionClickListener,
                                defaultSearchViewModel::onBlockItemOverlayActionClickListener,
                                defaultSearchViewModel::onBlockSelectorClickListener)
                        }
                        // Kept so that later deltas can reach a block's adapter by index through
                        // adapterForBlockPosition.
                        viewHolder.defaultSearchResultsAdapters = adapters

                        // The message adapter goes first so any message sits above the blocks;
                        // replacing the mediator's adapter swaps the whole list at once.
                        viewHolder.defaultResultsadapterMediator.setAdapter(
                            ConcatAdapter(viewHolder.messageAdapter, *adapters.toTypedArray()))
                    } else {
                        // A delta notifies position 0 of one block's adapter with a payload
                        // describing the change instead of rebuilding the list.
                        when (delta) {
                            is EntityLayoutViewModel.StateDelta.BookmarkUpdate -> {
                                // The bookmark state is wrapped with the item's index inside the
                                // block. A block index that is out of range gives null, and the
                                // update is dropped.
                                adapterForBlockPosition(delta.blockIndex)
                                    ?.notifyItemChanged(0,
                                        ItemUpdatePayload(delta.itemIndex,
                                            BookmarkPayload(delta.state)))
                            }
                            is EntityLayoutViewModel.StateDelta.PagedBlockUpdate -> {
                                // Carries the new paged block together with its selected selector
                                // index.
                                adapterForBlockPosition(delta.blockIndex)?.let { adapter ->
                                    val pagedBlock = delta.pagedBlock
                                    adapter.notifyItemChanged(0,
                                        BlockSelectorChangedPayload(pagedBlock,
                                            pagedBlock.selectorIndex))
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Success fills the four sections and picks which list to show; QueryTooShort empties them and
     * returns to the default list.
     */
    private val searchResultObserver = Observer<CombinedSearchResult> { combinedResult ->
        when (combinedResult) {
            is CombinedSearchResultSuccess -> {
                // wasEmpty is measured before the sections are filled; it reads (itemCount ?: 0)
                // == 0, so a list with no adapter counts as empty.
                viewHolder?.let { holder ->
                    val wasEmpty = holder.resultsRecyclerView.adapter?.itemCount ?: 0 == 0
                    // Populate blocks
                    holder.programsBinder.setBlock(combinedResult.programs)
                    holder.longClipsBinder.setBlock(combinedResult.longClips)
                    holder.shortClipsBinder.setBlock(combinedResult.shortClips)
                    holder.playlistsBinder.setBlock(combinedResult.playlists)

                    // A block counts as empty when its pagedItems is null or empty; when all four
                    // are empty, the tabs are cleared and the default list shows the empty-result
                    // message.
                    if (listOf(combinedResult.programs, combinedResult.longClips,
                            combinedResult.shortClips, combinedResult.playlists).all {
                            it.pagedItems.isNullOrEmpty()
                        }) {
                        searchFilterHelper.clearAvailableFilters()
                        showDefaultResults(getString(R.string.search_resultEmpty_message))
                    } else {
                        // Starts from ALL and adds each non-empty category. For example, results
                        // with only programs and playlists give {ALL, PROGRAMS, PLAYLISTS}. Inside
                        // apply, this is the set, which is handed to the helper.
                        EnumSet.of(SearchFilter.ALL).apply {
                            if (!combinedResult.programs.pagedItems.isNullOrEmpty()) {
                                add(SearchFilter.PROGRAMS)
                            }
                            if (!combinedResult.longClips.pagedItems.isNullOrEmpty()) {
                                add(SearchFilter.LONG_CLIPS)
                            }
                            if (!combinedResult.shortClips.pagedItems.isNullOrEmpty()) {
                                add(SearchFilter.SHORT_CLIPS)
                            }
                            if (!combinedResult.playlists.pagedItems.isNullOrEmpty()) {
                                add(SearchFilter.PLAYLISTS)
                            }
                            searchFilterHelper.updateAvailableFilters(this)
                        }

                        // If results were already displayed, go back to the top for the new ones
                        holder.defaultResultsRecyclerView.visibility = View.INVISIBLE
                        // The two lists swap by visibility only, so each keeps its adapter and
                        // content while hidden.
                        holder.resultsRecyclerView.visibility = View.VISIBLE
                        if (!wasEmpty) {
                            holder.resultsRecyclerView.scrollToPosition(0)
                        }
                    }
                }
            }
            is CombinedSearchResultQueryTooShort -> {
                // Clears the title and list of all four sections, so stale results are not shown
                // when the query grows long enough again.
                viewHolder?.let { holder ->
                    holder.programsBinder.clear()
                    holder.longClipsBinder.clear()
                    holder.shortClipsBinder.clear()
                    holder.playlistsBinder.clear()
                }

                // The available filters are cleared even when no view exists, since the helper
                // lives as long as the fragment.
                searchFilterHelper.clearAvailableFilters()

                // Query too short to search: back to the default results, without any message
                showDefaultResults(null)
            }
        }
    }

    /**
     * Navigation requests from either view model go to a NavigationRequestInterceptor found
     * through getCallback; when none is found, the request is dropped.
     */
    private val navigationRequestObserver = EventObserver<NavigationRequest> { navigationRequest ->
        mBaseFragmentHelper.fragment.getCallback(NavigationRequestInterceptor::class.java)
            ?.interceptNavigationRequest(navigationRequest)
    }

    /**
     * Loads the layout's background image and applies its color scheme as a theme overlay on the
     * view's context.
     */
    private fun bindLayout(holder: ViewHolder, layout: Layout) {
        val theme = layout.metadata.theme
        ImageLoader.loadBackground(holder.backgroundImage, theme)
        val context = holder.view.context
        context.setTheme(theme.colorScheme.toThemeOverlay(context.theme))

        // Recreate adapter for the new context
        val adapter = holder.resultsRecyclerView.adapter
        // Detaching the adapter and clearing the recycled pool discards every view holder built
        // under the old theme, so reattaching the same adapter inflates fresh ones with the
        // overlay.
        holder.resultsRecyclerView.adapter = null
        holder.resultsRecyclerView.recycledViewPool.clear()
        holder.resultsRecyclerView.adapter = adapter
    }

    /**
     * Returns null when there is no holder, no block adapters yet, or the index is out of range;
     * for example, with 2 adapters, index 3 gives null.
     */
    private fun adapterForBlockPosition(blockPosition: Int): RecyclerView.Adapter<*>? {
        return viewHolder?.defaultSearchResultsAdapters?.let {
            if (blockPosition in it.indices) {
                it[blockPosition]
            } else {
                null
            }
        }
    }

    /**
     * Injection must come first, because the filter helper, view models and later lifecycle steps
     * rely on injected fields.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Toothpick.inject(this, getScope())

        // The !! throws when the section code argument is missing, so the fragment cannot be
        // created without it.
        sectionCode = requireArguments().getString(ARG_SECTION_CODE)!!
        searchViewModel.sectionCode = sectionCode

        // The listener applies the selected filter to all four sections; when animate is true, the
        // result list also jumps back to the top. It does nothing while there is no view.
        searchFilterHelper = SearchFilterHelper(this,
            object : SearchFilterHelper.Listener {
                override fun onApplyFilter(filter: SearchFilter, animate: Boolean) {
                    viewHolder?.let { holder ->
                        holder.programsBinder.setCurrentFilter(filter)
                        holder.longClipsBinder.setCurrentFilter(filter)
                        holder.shortClipsBinder.setCurrentFilter(filter)
                        holder.playlistsBinder.setCurrentFilter(filter)

                        if (animate) {
                            holder.resultsRecyclerView.scrollToPosition(0)
                        }
                    }
                }
            })

        // Runs only once per view model instance, so a recreated fragment view keeps the already
        // loaded default layout.
        if (!defaultSearchViewModel.isInitialized) {
            defaultSearchViewModel.initialize(
                sectionCode,
                "frontspace",
                "search",
                2,
                null)
        }

        // Observed with the fragment itself as owner, and registered once in onCreate, so
        // navigation keeps working across view recreation.
        defaultSearchViewModel.navigationRequest.observe(this, navigationRequestObserver)
        searchViewModel.navigationRequest.observe(this, navigationRequestObserver)
    }

    /**
     * The given inflater is not used; the layout is inflated through a ContextThemeWrapper
     * carrying the current theme, so the views pick up that theme.
     */
    @SuppressLint("RestrictedApi")
    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        val view = LayoutInflater.from(ContextThemeWrapper(requireContext(),
            requireContext().theme.tornadoCurrentTheme()))
            .inflate(R.layout.fragment_search, container, false)
        val holder = ViewHolder(view)

        // Init search callbacks
        holder.searchBar.setCallbacks(object : SearchBar.Callbacks {
            // An empty query resets the filter to ALL. The trimmed query is compared to the last
            // one, so "abc " after "abc" emits nothing, and neither do repeats.
            override fun onQueryTextChanged(query: CharSequence) {
                if (query.isEmpty()) {
                    searchFilterHelper.selectedFilter = SearchFilter.ALL
                }
                val newQuery = query.toString().trim()
                if (newQuery != searchViewModel.query) {
                    searchViewModel.query = newQuery
                    searchViewModel.querySubject.onNext(newQuery)
                }
            }

            override fun onSearchAction() {
                view.hideKeyboard()
            }

            // Reports the click, then asks a speech recognizer for free-form French input with a
            // prompt; the answer returns to onActivityResult under REQUEST_VOICE.
            override fun onVoiceSearchButtonClick() {
                searchViewModel.searchTaggingPlan.reportSearchVoiceSearchClick()

                val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                    .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                        RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
                    .putExtra(RecognizerIntent.EXTRA_LANGUAGE, "fr")
                    .putExtra(RecognizerIntent.EXTRA_PROMPT,
                        getString(R.string.search_query_title))

                try {
                    startActivityForResult(intent, REQUEST_VOICE)
                } catch (ex: ActivityNotFoundException) {
                }
            }
        })

        // Only display voice search button if device supports it
        holder.searchBar.setVoiceSearchEnabled(
            Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).resolveActivity(
                requireContext().packageManager) != null)

        // Binds the tab layout to the helper; onDestroyView unbinds it with null so the helper
        // holds no destroyed view.
        searchFilterHelper.setFilterTabs(holder.filterTabs)

        // The span count is read once; the provider lambda always returns that value to every
        // section adapter.
        val spanCount = resources.getInteger(R.integer.search_all_span_count)
        val spanCountProvider = { spanCount }
        // Programs use the Jacket template, or Totem when Jacket is unavailable; the !! throws if
        // neither exists. The three media sections require CardS.
        val broadcastTemplateFactory = templateFactoryFactory.create(
            requireContext(), "Jacket")
            ?: templateFactoryFactory.create(requireContext(), "Totem")!!
        val mediaTemplateFactory = templateFactoryFactory.create(
            requireContext(), "CardS")!!

        // For example, a margin of 16 px gives a halfMargin of 8, used below both as the result
        // list's padding and as the item decoration margin.
        val margin = resources.getDimensionPixelSize(R.dimen.search_margin)
        val halfMargin = margin / 2
        val messageAdapter = SearchMessageAdapter(margin)
        holder.messageAdapter = messageAdapter

        // The collapsed cap is rows times span count; for example, 2 rows with 3 spans shows at
        // most 6 items per section under the ALL filter.
        val programMaxItems = resources.getInteger(R.integer.search_program_max_rows) * spanCount
        val mediaMaxItems = spanCount * resources.getInteger(R.integer.search_media_max_rows)

        // Diff the items synchronously
        val differConfig = AsyncDifferConfig.Builder(ItemDiffUtilItemCallback)
            .setBackgroundThreadExecutor { it.run() }
            .setMainThreadExecutor { it.run() }
            .build()
        // Items without an action are ignored; otherwise the click is reported before the action
        // is handled.
        val onItemClick: (Item) -> Unit = { item: Item ->
            item.action?.let { action ->
                searchViewModel.searchTaggingPlan.reportSearchActionClick(item, action)
                searchViewModel.handleAction(action)
            }
        }
        // The index picks one of the item's action links; an index out of range gives null and
        // nothing happens.
        val onSecondaryAction: (Item, Int) -> Unit = { item: Item, index: Int ->
            style.getActionLinks(item).getOrNull(index)?.let {
                searchViewModel.handleAction(it)
            }
        }

        // Programs
        val programBinder = SearchResultHeaderBinder(SearchFilter.PROGRAMS, this)
        // Each section is a header binder plus an items adapter wrapped in a CollapsibleAdapter
        // with its cap, grouped in a SearchBlockBinder on the holder. Programs use the broadcast
        // template and program cap; the other three sections share the media template and media
        // cap.
        val programItemsAdapter = TemplateListAdapter(templateBinder, differConfig,
            broadcastTemplateFactory, null, spanCountProvider, null, onItemClick,
            onSecondaryAction, null, null)
        val programCollapsibleAdapter = CollapsibleAdapter(programItemsAdapter, programMaxItems)
        holder.programsBinder = SearchBlockBinder(programBinder, programItemsAdapter,
            programCollapsibleAdapter)

        // long clips
        val longClipsBinder = SearchResultHeaderBinder(SearchFilter.LONG_CLIPS, this)
        val longClipsItemsAdapter = TemplateListAdapter(templateBinder, differConfig,
            mediaTemplateFactory, null, spanCountProvider, null, onItemClick,
            onSecondaryAction, null, null)
        val longClipsCollapsibleAdapter = CollapsibleAdapter(longClipsItemsAdapter, mediaMaxItems)
        holder.longClipsBinder = SearchBlockBinder(longClipsBinder, longClipsItemsAdapter,
            longClipsCollapsibleAdapter)

        // short clips
        val shortClipsBinder = SearchResultHeaderBinder(SearchFilter.SHORT_CLIPS, this)
        val shortClipsItemsAdapter = TemplateListAdapter(templateBinder,
            differConfig, mediaTemplateFactory, null, spanCountProvider, null, onItemClick,
            onSecondaryAction, null, null)
        val shortClipsCollapsibleAdapter = CollapsibleAdapter(shortClipsItemsAdapter,
            mediaMaxItems)
        holder.shortClipsBinder = SearchBlockBinder(shortClipsBinder, shortClipsItemsAdapter,
            shortClipsCollapsibleAdapter)

        // Playlists
        val playlistsBinder = SearchResultHeaderBinder(SearchFilter.PLAYLISTS, this)
        val playlistsItemsAdapter = TemplateListAdapter(templateBinder, differConfig,
            mediaTemplateFactory, null, spanCountProvider, null, onItemClick, onSecondaryAction,
            null, null)
        val playlistsCollapsibleAdapter = CollapsibleAdapter(playlistsItemsAdapter, mediaMaxItems)
        holder.playlistsBinder = SearchBlockBinder(playlistsBinder, playlistsItemsAdapter,
            playlistsCollapsibleAdapter)

        // Shared by both lists.
        val scrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Hide the keyboard when the user starts dragging
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    view.hideKeyboard()
                }
            }
        }

        // Default list setup.
        with(holder.defaultResultsRecyclerView) {
            setHasFixedSize(true)
            addOnScrollListener(scrollListener)
        }

        // Bound to the view lifecycle so the registry follows this view instance only.
        defaultResultsStateRegistry.setRecyclerView(holder.defaultResultsRecyclerView,
            viewLifecycleOwner)

        // Default results
        holder.defaultResultsadapterMediator.setAdapter(ConcatAdapter(holder.messageAdapter))

        // Search results
        val headerAdapter = ConcatAdapter(HeaderAdapter(programBinder, programCollapsibleAdapter),
            HeaderAdapter(longClipsBinder, longClipsCollapsibleAdapter),
            HeaderAdapter(shortClipsBinder, shortClipsCollapsibleAdapter),
            HeaderAdapter(playlistsBinder, playlistsCollapsibleAdapter))

        // Padding with clipToPadding off lets items scroll through the padded edge, and the
        // scrollbars are drawn outside that padding.
        with(holder.resultsRecyclerView) {
            setPaddingRelative(halfMargin, halfMargin, halfMargin, halfMargin)
            clipToPadding = false
            scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY
            setHasFixedSize(true)
            addItemDecoration(SimpleMarginItemDecoration(halfMargin))
            addOnScrollListener(scrollListener)
        }

        // Section order is fixed as programs, long clips, short clips, playlists, each header
        // directly above its collapsible items.
        holder.resultsadapterMediator.setAdapter(headerAdapter)

        // The holder is published only once every lateinit field is set, so observers never see a
        // half-built holder.
        viewHolder = holder

        return view
    }

    /**
     * Observers use the view lifecycle owner, so they are removed with the view and registered
     * again for each new view.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // We need to wait for the view to be inflated before requesting focus on the query text
        if (savedInstanceState == null) {
            viewHolder?.searchBar?.requestFocus()
        }

        searchViewModel.isLoading.observe(this.viewLifecycleOwner, isLoadingObserver)
        searchViewModel.searchResults.observe(this.viewLifecycleOwner, searchResultObserver)

        defaultSearchViewModel.state.observe(this.viewLifecycleOwner, defaultSearchResultObserver)
        defaultSearchViewModel.events.observe(viewLifecycleOwner, navigationEventObserver())
    }

    /**
     * Results with no data or no results list are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_VOICE) {
            // When the recognizer returns a list of results, the first entry becomes the query
            // text.
            data?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)?.run {
                // return@run leaves when the list is empty, so an empty recognizer answer leaves
                // the query text untouched.
                viewHolder?.searchBar?.setQueryText(firstOrNull() ?: return@run)
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Detaching both adapters releases the RecyclerViews' hold on them, and the pending background
     * image load is cleared.
     */
    override fun onDestroyView() {
        viewHolder?.let {
            it.defaultResultsRecyclerView.adapter = null
            it.resultsRecyclerView.adapter = null

            ImageLoader.clear(it.backgroundImage)
        }
        viewHolder = null
        // The keyboard is hidden through the activity's decor view, since this fragment's view is
        // being torn down.
        requireActivity().window.decorView.hideKeyboard()
        searchFilterHelper.setFilterTabs(null)

        super.onDestroyView()
    }

    /**
     * Selection is delegated to the helper, which owns the selected filter and its tabs.
     */
    override fun onHeaderClick(filter: SearchFilter) {
        searchFilterHelper.selectFilter(filter)
    }

    /**
     * Shows the default list in place of the results. A null message clears it without scrolling;
     * a non-null one scrolls to the top so the message is visible.
     */
    fun showDefaultResults(message: CharSequence?) {
        viewHolder?.let { holder ->
            holder.defaultResultsRecyclerView.visibility = View.VISIBLE
            holder.resultsRecyclerView.visibility = View.INVISIBLE

            holder.messageAdapter.setMessage(message)

            if (message != null) {
                holder.defaultResultsRecyclerView.smoothScrollToPosition(0)
            }
        }
    }

    /**
     * Runs on each view creation, so the page-open event is reported again when the view is
     * rebuilt.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        searchViewModel.searchTaggingPlan.reportSearchPageOpen()
        searchViewModel.taggingPlan.reportOrigins()
    }

    /**
     * Scroll to the top of the page.
     * @return true if a scrollup occurred
     */
    override fun scrollToTop(): Boolean {
        // The default list is checked first, and the first visible list is scrolled. The app bar
        // is expanded with animation only when a scroll happened; with no view or no visible list,
        // the result is false.
        viewHolder?.let { holder ->
            listOf(holder.defaultResultsRecyclerView, holder.resultsRecyclerView).find { it.isVisible }
                    ?.let { recyclerView ->
                        val hasBeenScrolledToTop = recyclerView.smoothScrollToTop()
                        if (hasBeenScrolledToTop) {
                            holder.appBarLayout.setExpanded(true, true, true)
                        }
                        return hasBeenScrolledToTop
                    }
        }
        return false
    }

    /**
     * Looks up each view once per inflation. The lateinit fields are filled in onCreateView before
     * the holder is published.
     */
    class ViewHolder(val view: View) {
        val appBarLayout = view.findViewById<AppBarLayout>(R.id.app_bar)
        val searchBar = view.findViewById<SearchBar>(R.id.search_bar)
        val filterTabs = view.findViewById<TabLayout>(R.id.filter_tabs)
        val backgroundImage: ImageView = view.findViewById(R.id.background_image)
        val loadingView = view.findViewById<View>(R.id.loading)

        val defaultResultsRecyclerView: RecyclerView =
            view.findViewById(R.id.default_results_recyclerview)
        val defaultResultsadapterMediator = AdapterMediator(defaultResultsRecyclerView)
        /**
         * Null until the first Content state builds them; reset only when the whole holder is
         * replaced.
         */
        var defaultSearchResultsAdapters: List<RecyclerView.Adapter<*>>? = null

        val resultsRecyclerView: RecyclerView = view.findViewById(R.id.results_recyclerview)
        val resultsadapterMediator = AdapterMediator(resultsRecyclerView)
        lateinit var messageAdapter: SearchMessageAdapter
        lateinit var programsBinder: SearchBlockBinder
        lateinit var longClipsBinder: SearchBlockBinder
        lateinit var shortClipsBinder: SearchBlockBinder
        lateinit var playlistsBinder: SearchBlockBinder
    }

    /**
     * Groups one section's header, its paged items adapter and the collapsible wrapper that limits
     * how many items show.
     */
    class SearchBlockBinder(val headerBinder: SearchResultHeaderBinder,
                            val itemsAdapter: PagedListAdapter<Item, *>,
                            val collapsibleAdapter: CollapsibleAdapter<*>) {
        /**
         * Clears the title and submits a null list, which empties the section.
         */
        fun clear() {
            headerBinder.setTitle(null)
            itemsAdapter.submitList(null)
        }

        /**
         * Uses the long form of the block title, which may be null.
         */
        fun setBlock(block: PagedBlock) {
            headerBinder.setTitle(block.block.title?.long)

            itemsAdapter.submitList(block.pagedItems)
        }

        /**
         * ALL collapses every section to its cap; any other filter shows its own section in full
         * and hides the rest. For example, with LONG_CLIPS, only long clips are shown, uncapped.
         */
        fun setCurrentFilter(filter: SearchFilter) {
            collapsibleAdapter.displayMode =
                if (filter == SearchFilter.ALL) {
                    CollapsibleAdapter.DisplayMode.COLLAPSED
                } else if (filter == headerBinder.filter) {
                    CollapsibleAdapter.DisplayMode.FULL
                } else {
                    CollapsibleAdapter.DisplayMode.INVISIBLE
                }
        }
    }

    /**
     * REQUEST_VOICE tags the speech recognizer request checked in onActivityResult;
     * ARG_SECTION_CODE is the argument key read in onCreate.
     */
    companion object {
        private const val REQUEST_VOICE = 100
        private const val ARG_SECTION_CODE = "SECTION_CODE"
    }

}

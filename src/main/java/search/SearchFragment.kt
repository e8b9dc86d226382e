/*
 * Shows a search screen with two lists that swap visibility: one holds a message, recent searches
 * and three suggestion sections, the other holds four result sections. onCreateView builds both
 * lists and the section binders into SearchViews, and the observers fill them through those
 * binders. Typing sends trimmed queries to the legacy view model. Filter tabs and header items
 * send each filter to every binder. Clicks record the choice in the history and tagging view
 * models, then open a deep link or play the media. SearchViews exists only between onCreateView
 * and onDestroyView, and every observer and callback checks it for null so late updates are
 * dropped.
 */
package search

import app.headers.WrappedSpanAdapter
import app.headers.HeaderWrapperAdapter
import app.headers.WrappedItemSource
import app.headers.MergeAdapter
import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.res.Resources
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.speech.RecognizerIntent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.PluralsRes
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import app.bellavio.animation.FragmentObserver
import app.dispatch7.StateObserver
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.obnomex.utils.toothpick.openFragmentScope
import com.obnomex.utils.toothpick.scopedInjectedFactoryProducer
import app.concurrent2.MainThreadExecutor
import fr.m6.m6replay.helper.SimpleMarginItemDecoration
import app.player.view.ItemDiffCallback
import fr.m6.m6replay.deeplink.CommonDeepLinkCreator
import fr.m6.m6replay.deeplink.DeepLinkHandler
import fr.m6.m6replay.feature.layout.binder.IconProviderFactory
import fr.m6.m6replay.feature.layout.binder.IconsHelper
import fr.m6.m6replay.feature.layout.binder.TemplateServiceIconTypeConfig
import fr.m6.m6replay.feature.search.model.DefaultSearchResult
import fr.m6.m6replay.feature.search.model.RecentSearch
import fr.m6.m6replay.feature.search.model.SearchFilter
import fr.m6.m6replay.feature.search.model.SearchResult
import fr.m6.m6replay.feature.search.model.SearchResultSuccess
import fr.m6.m6replay.feature.search.viewmodel.DefaultSearchViewModel
import fr.m6.m6replay.feature.search.viewmodel.LegacySearchViewModel
import fr.m6.m6replay.fragment.BaseFragment
import fr.m6.m6replay.media.MediaRouterViewModel
import fr.m6.m6replay.model.Theme
import fr.m6.m6replay.model.replay.Media
import fr.m6.m6replay.model.replay.Program
import fr.m6.m6replay.util.Origin
import fr.m6.tornado.molecule.SearchBar
import fr.evradex.app.R
import fr.m6.tornado.mobile.hideKeyboard
import searchhistory.SearchHistoryViewModel
import app.card.CardViewHolder
import app.card.PosterViewHolder
import app.salto.templates.createCardTemplateFactory
import app.salto.templates.createPosterTemplateFactory
import toothpick.Toothpick
import toothpick.ktp.delegate.inject

// Internal like the search adapters and listeners it implements and holds.
internal class SearchFragment : BaseFragment(), RecentSearchAdapter.RecentSearchListener, MediaSectionAdapter.MediaClickListener,
    ProgramClickListener, MediaCallback, SearchHeaderItem2.SearchFilterListener {

    /**
     * Fragment-scoped and built by the injected factory; it holds the current query, the query
     * stream, the results and loading state, and both tagging plans.
     */
    private val legacySearchViewModel by viewModels<LegacySearchViewModel>(
        factoryProducer = scopedInjectedFactoryProducer()
    )
    private val defaultSearchViewModel by viewModels<DefaultSearchViewModel>(
        factoryProducer = scopedInjectedFactoryProducer()
    )
    private val searchViewModel by viewModels<SearchHistoryViewModel>()
    /**
     * Taken from the activity scope, so the player routing is shared with the hosting activity and
     * outlives this fragment's view.
     */
    private val mediaRouterViewModel by activityViewModels<MediaRouterViewModel>(
        factoryProducer = scopedInjectedFactoryProducer()
    )
    /**
     * These injected fields are filled by Toothpick.inject in onCreate, so reading them earlier
     * fails.
     */
    private val templateServiceIconTypeConfig by inject<TemplateServiceIconTypeConfig>()
    private val deepLinkCreator by inject<CommonDeepLinkCreator>()
    private val iconsHelper by inject<IconsHelper>()

    /**
     * A non-success result goes through showMessage(null), which shows the default list again
     * without a message. A success hides the default list, shows the results list, and pushes each
     * category to its section binder.
     */
    private val legacySearchObserver = Observer<SearchResult> { results ->
        // A query too short to be searched brings the default lists back.
        if (results !is SearchResultSuccess) {
            showMessage(null)
            return@Observer
        }
        searchViews?.let { searchViews ->
            searchViews.defaultResultsRecyclerView.visibility = View.INVISIBLE
            searchViews.resultsRecyclerView.visibility = View.VISIBLE
            searchViews.programsBinder.showResults(results.programs)
            searchViews.longClipsBinder.showResults(results.longMedias)
            searchViews.shortClipsBinder.showResults(results.shortMedias)
            searchViews.playlistsBinder.showResults(results.playlists)
        }
    }

    /**
     * Rebuilds the recent-search section with a DiffUtil result, so only changed rows are animated
     * instead of refreshing the whole adapter.
     */
    private val searchObserver = Observer<List<RecentSearch>> { recentSearches ->
        searchViews?.let { searchViews ->
            val adapter = searchViews.recentSearchAdapter
            // The diff is computed against the old list before the list is replaced.
            val diffResult = DiffUtil.calculateDiff(RecentSearchDiffCallback(adapter.recentSearches, recentSearches))
            adapter.recentSearches = recentSearches
            // Dispatch comes after the assignment, so when the adapter is notified it already
            // reads the new list.
            diffResult.dispatchUpdatesTo(AdapterListUpdateCallback(adapter))
        }
    }

    /**
     * Each suggestion adapter diffs its own list through submitList, so the three sections update
     * independently.
     */
    private val defaultSearchObserver = Observer<DefaultSearchResult> { results ->
        searchViews?.let { searchViews ->
            searchViews.recommendationsAdapter.submitList(results.recommendations)
            searchViews.mostViewedProgramsAdapter.submitList(results.mostViewedPrograms)
            searchViews.topVideosAdapter.submitList(results.topVideos)
        }
    }

    private val legacyErrorObserver = Observer<CharSequence?> { message ->
        showMessage(message)
    }

    /**
     * Groups one result section: the header that shows the count, the list adapter that holds the
     * items, and the span wrapper that caps what is shown.
     */
    class SearchSectionBinder<T>(
        private val resources: Resources,
        @PluralsRes private val titleRes: Int,
        private val searchFilterItem: SearchHeaderItem2,
        private val adapter: ListAdapter<T, *>,
        private val spanController: WrappedSpanAdapter<*>
    ) {
        /**
         * Empties both the header title and the list, so the section shows no stale count or
         * items.
         */
        fun clear() {
            searchFilterItem.setQuery(null)
            adapter.submitList(null)
        }

        fun applyFilter(filter: SearchFilter) {
            // The value depends on how the filter relates to this section. ALL gives 2, this
            // section's own filter gives 3, and any other filter gives 1. With PROGRAMS selected,
            // the programs binder passes 3 and the three media binders pass 1.
            spanController.setVisibleRange(if (filter == SearchFilter.ALL) 2 else if (filter == searchFilterItem.filter) 3 else 1)
        }

        /**
         * The count is used twice: once to pick the plural form and once as the format argument.
         * For 5 items, getQuantityString(titleRes, 5, 5) gives the plural form for 5 with 5 filled
         * in.
         */
        fun showResults(list: List<T>) {
            searchFilterItem.setQuery(resources.getQuantityString(titleRes, list.size, list.size))
            adapter.submitList(list)
        }
    }

    /**
     * Non-null only between onCreateView and onDestroyView. Observers and callbacks read it
     * through ?.let so they do nothing without a view.
     */
    var searchViews: SearchViews? = null
    /**
     * Created in onCreate and given a tab layout in onCreateView, so onCreate must run first.
     */
    internal lateinit var searchFilterHelper: SearchFilterTabsHelper

    /**
     * The views are looked up once in the constructor. The adapters and binders are lateinit and
     * must be set in onCreateView before the instance is published to searchViews.
     */
    class SearchViews(view: View) {
        val appBar: View = view.findViewById(R.id.app_bar)
        val searchBar: SearchBar = view.findViewById(R.id.search_bar)
        val filterTabs: TabLayout = view.findViewById(R.id.filter_tabs)
        val loading: View = view.findViewById(R.id.loading)

        val defaultResultsRecyclerView: RecyclerView = view.findViewById(R.id.default_results_recyclerview)
        val resultsRecyclerView: RecyclerView = view.findViewById(R.id.results_recyclerview)

        lateinit var messageAdapter: SearchMessageAdapter

        lateinit var recentSearchAdapter: RecentSearchAdapter
        lateinit var recommendationsAdapter: MediaSectionAdapter
        lateinit var mostViewedProgramsAdapter: ProgramAdapter
        lateinit var topVideosAdapter: ClickableMediaAdapter

        lateinit var programsBinder: SearchSectionBinder<Program>
        lateinit var longClipsBinder: SearchSectionBinder<Media>
        lateinit var shortClipsBinder: SearchSectionBinder<Media>
        lateinit var playlistsBinder: SearchSectionBinder<Media>
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs before anything else reads the injected fields or the factories built
        // from the scope.
        Toothpick.inject(this, openFragmentScope())
        // Selecting a filter applies it to all four binders at once, so the sections always agree
        // on the current filter.
        searchFilterHelper = SearchFilterTabsHelper(this, object : SearchFilterTabsHelper.OnFilterSelectedListener {
            override fun onFilterSelected(filter: SearchFilter, animate: Boolean) {
                searchViews?.let { searchViews ->
                    searchViews.programsBinder.applyFilter(filter)
                    searchViews.longClipsBinder.applyFilter(filter)
                    searchViews.shortClipsBinder.applyFilter(filter)
                    searchViews.playlistsBinder.applyFilter(filter)

                    // Only animated selections jump back to the top of the results.
                    if (animate) {
                        searchViews.resultsRecyclerView.scrollToPosition(0)
                    }
                }
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_search_legacy, container, false)
        val searchViews = SearchViews(view)
        searchViews.appBar.setBackgroundColor(Theme.DEFAULT_THEME.primaryColor)

        // The bar's callbacks capture the inflated view and read the view model when they are
        // called, not when they are created.
        searchViews.searchBar.callbacks = object : SearchBar.Callbacks {
            override fun onQueryChanged(text: CharSequence?) {
                // A null text is treated as empty, so the checks below never see null.
                val query = text ?: ""
                // An emptied query brings the filter back to all results
                if (query.isEmpty()) {
                    searchFilterHelper.status = SearchFilter.ALL
                }
                val model = legacySearchViewModel
                // The trimmed text is compared with the last query, so only real changes are
                // emitted. If "abc" was sent, typing "abc " trims to "abc" and emits nothing. The
                // ALL reset above still runs before this check.
                val newQuery = query.toString().trim()
                if (newQuery != model.query) {
                    model.query = newQuery
                    model.queries.onNext(newQuery)
                }
            }

            override fun onVoiceSearchClicked() {
                // The tap is tagged before the launch attempt, so it is counted even if no
                // recognizer opens.
                legacySearchViewModel.taggingPlan.onVoiceSearchClicked()
                val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                    .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
                    .putExtra(RecognizerIntent.EXTRA_LANGUAGE, LANGUAGE)
                    .putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.search_query_title))
                // A missing recognizer is caught and ignored, so the tap then does nothing
                // visible.
                try {
                    startActivityForResult(intent, REQUEST_CODE_SPEECH)
                } catch (e: ActivityNotFoundException) {
                }
            }

            // The keyboard's search action submits the search: the query and its results stay,
            // the keyboard goes.
            override fun onClearClicked() {
                view.hideKeyboard()
            }
        }

        // The voice button is shown only when some activity resolves the recognizer intent. This
        // matches the exception guard above.
        searchViews.searchBar.voiceSearchEnabled =
            Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).resolveActivity(requireContext().packageManager) != null

        searchFilterHelper.setTabLayout(searchViews.filterTabs)

        // Two span counts are used: one for the recent-search rows and one for every other
        // section.
        val defaultSpanCount = resources.getInteger(R.integer.search_recent_span_count)
        val defaultSearchSpanCount = resources.getInteger(R.integer.search_all_span_count)

        val offerAdapterFactory = createPosterTemplateFactory(requireContext(), null)
        val cardAdapterFactory = createCardTemplateFactory(requireContext(), null)

        // Programs use the icon type set up for the poster view holder, and media use the one set
        // up for the card view holder.
        val programIconsFactory = IconProviderFactory.create(
            iconsHelper,
            templateServiceIconTypeConfig.getIconType(PosterViewHolder::class.java)
        )
        val mediaIconsFactory = IconProviderFactory.create(
            iconsHelper,
            templateServiceIconTypeConfig.getIconType(CardViewHolder::class.java)
        )

        searchViews.messageAdapter = SearchMessageAdapter()
        searchViews.recentSearchAdapter = RecentSearchAdapter(this, defaultSpanCount)
        // The recommendations adapter gets this fragment as its click listener. The top-videos
        // adapter gets a lambda that ignores null media before calling onMediaClick.
        searchViews.recommendationsAdapter =
            MediaSectionAdapter(cardAdapterFactory, defaultSearchSpanCount, this, mediaIconsFactory)
        searchViews.mostViewedProgramsAdapter =
            ProgramAdapter(offerAdapterFactory, defaultSearchSpanCount, object : ProgramAdapter.OnProgramClickListener {
                // Null programs are dropped here, because onDefaultProgramClick takes a non-null
                // Program.
                override fun onProgramClick(program: Program?) {
                    program?.let { onDefaultProgramClick(it) }
                }
            }, programIconsFactory)
        searchViews.topVideosAdapter = ClickableMediaAdapter(cardAdapterFactory, defaultSearchSpanCount, { media -> media?.let { onMediaClick(it) } }, mediaIconsFactory)

        // The cap on shown items is columns times rows. With 3 spans and 2 rows, at most 6
        // programs reach the WrappedSpanAdapter.
        val maxSearchProgramLength = defaultSearchSpanCount * resources.getInteger(R.integer.search_program_max_rows)
        // Same rule as programs, but with the media row count. All three media sections share this
        // cap.
        val maxSearchMediaLength = defaultSearchSpanCount * resources.getInteger(R.integer.search_media_max_rows)

        val searchProgramsDiffUtilWrapperConfig = createDifferConfig<Program>()
        // One config is built per item type, and the three media adapters share the media config.
        val searchMediasDiffUtilWrapperConfig = createDifferConfig<Media>()

        val programsHeaderFilterItem = SearchHeaderItem2(SearchFilter.PROGRAMS, this)
        val programsAdapter = ProgramAdapter2(
            searchProgramsDiffUtilWrapperConfig,
            offerAdapterFactory,
            programIconsFactory,
            defaultSearchSpanCount,
            this
        )
        // The wrapper, not programsAdapter, goes into the merged list, so the cap and the
        // filter-driven visible range apply to what is drawn.
        val programsAdapterWrapper = WrappedSpanAdapter(programsAdapter, maxSearchProgramLength)

        searchViews.programsBinder = SearchSectionBinder(
            resources,
            R.plurals.search_programsAmount_title,
            programsHeaderFilterItem,
            programsAdapter,
            programsAdapterWrapper
        )

        val longClipsHeaderFilterItem = SearchHeaderItem2(SearchFilter.LONG_CLIPS, this)
        val longClipsAdapter = MediaAdapter2(
            searchMediasDiffUtilWrapperConfig,
            cardAdapterFactory,
            mediaIconsFactory,
            defaultSearchSpanCount,
            this
        )
        val longClipsAdapterWrapper = WrappedSpanAdapter(longClipsAdapter, maxSearchMediaLength)

        searchViews.longClipsBinder = SearchSectionBinder(
            resources,
            R.plurals.search_longClipsAmount_title,
            longClipsHeaderFilterItem,
            longClipsAdapter,
            longClipsAdapterWrapper
        )

        val shortClipsHeaderFilterItem = SearchHeaderItem2(SearchFilter.SHORT_CLIPS, this)
        val shortClipsAdapter = MediaAdapter2(
            searchMediasDiffUtilWrapperConfig,
            cardAdapterFactory,
            mediaIconsFactory,
            defaultSearchSpanCount,
            this
        )
        val shortClipsAdapterWrapper = WrappedSpanAdapter(shortClipsAdapter, maxSearchMediaLength)

        searchViews.shortClipsBinder = SearchSectionBinder(
            resources,
            R.plurals.search_shortClipsAmount_title,
            shortClipsHeaderFilterItem,
            shortClipsAdapter,
            shortClipsAdapterWrapper
        )

        val playlistsHeaderFilterItem = SearchHeaderItem2(SearchFilter.PLAYLISTS, this)
        val playlistsAdapter = MediaAdapter2(
            searchMediasDiffUtilWrapperConfig,
            cardAdapterFactory,
            mediaIconsFactory,
            defaultSearchSpanCount,
            this
        )
        val playlistsAdapterWrapper = WrappedSpanAdapter(playlistsAdapter, maxSearchMediaLength)

        searchViews.playlistsBinder = SearchSectionBinder(
            resources,
            R.plurals.search_playlistAmount_title,
            playlistsHeaderFilterItem,
            playlistsAdapter,
            playlistsAdapterWrapper
        )

        // One listener is shared by both lists. Only scroll state 1 hides the keyboard, and other
        // states leave it as it is.
        val touchListener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == 1) {
                    view.hideKeyboard()
                }
            }
        }
        // Half of the search margin is used. A 16px dimension gives 8px for both the padding and
        // the item decoration below.
        val searchMargin = resources.getDimensionPixelSize(R.dimen.search_margin) / 2

        // Order is position: the message comes first, so scrolling to position 0 brings it into
        // view. Recent searches come next, then the three titled sections.
        val defaultRecyclerViewAdapter = MergeAdapter(
            searchViews.messageAdapter,
            searchViews.recentSearchAdapter,
            HeaderWrapperAdapter(
                SearchHeaderItem(R.string.search_recommendations_title),
                searchViews.recommendationsAdapter
            ),
            HeaderWrapperAdapter(
                SearchHeaderItem(R.string.search_mostViewedPrograms_title),
                searchViews.mostViewedProgramsAdapter
            ),
            HeaderWrapperAdapter(
                SearchHeaderItem(R.string.search_topVideos_title),
                searchViews.topVideosAdapter
            )
        )

        val defaultRecyclerView = searchViews.defaultResultsRecyclerView
        defaultRecyclerView.setPaddingRelative(searchMargin, searchMargin, searchMargin, searchMargin)
        // With clipping off, items scroll into the padding instead of being cut at the padded
        // edge.
        defaultRecyclerView.setClipToPadding(false)
        defaultRecyclerView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY)
        defaultRecyclerView.setHasFixedSize(true)
        // The span count and span sizes come from the merged adapter through createLayoutManager.
        defaultRecyclerView.setLayoutManager(createLayoutManager(defaultRecyclerViewAdapter))
        defaultRecyclerView.setAdapter(defaultRecyclerViewAdapter)
        defaultRecyclerView.addItemDecoration(SimpleMarginItemDecoration(searchMargin))
        defaultRecyclerView.addOnScrollListener(touchListener)

        // Each section keeps its header outside the WrappedSpanAdapter, so the cap counts only result
        // items.
        val recyclerViewAdapter = MergeAdapter(
            HeaderWrapperAdapter(programsHeaderFilterItem, programsAdapterWrapper),
            HeaderWrapperAdapter(longClipsHeaderFilterItem, longClipsAdapterWrapper),
            HeaderWrapperAdapter(shortClipsHeaderFilterItem, shortClipsAdapterWrapper),
            HeaderWrapperAdapter(playlistsHeaderFilterItem, playlistsAdapterWrapper)
        )

        val searchRecyclerView = searchViews.resultsRecyclerView
        searchRecyclerView.setPaddingRelative(searchMargin, searchMargin, searchMargin, searchMargin)
        searchRecyclerView.setClipToPadding(false)
        searchRecyclerView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY)
        searchRecyclerView.setHasFixedSize(true)
        searchRecyclerView.setLayoutManager(createLayoutManager(recyclerViewAdapter))
        searchRecyclerView.setAdapter(recyclerViewAdapter)
        searchRecyclerView.addItemDecoration(SimpleMarginItemDecoration(searchMargin))
        searchRecyclerView.addOnScrollListener(touchListener)

        // Published last, so observers never see a SearchViews whose lateinit adapters or binders
        // are still unset.
        this.searchViews = searchViews
        return view
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // resultCode is not checked. Any non-null data for this request code is used, and the first
        // entry of EXTRA_RESULTS becomes the query, and an empty list is ignored.
        if (requestCode == REQUEST_CODE_SPEECH && data != null) {
            val results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
            if (results != null && results.isNotEmpty()) {
                searchViews?.searchBar?.queryText = results.first()
            }
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Dropping searchViews and detaching the tab layout lets later callbacks and filter changes
     * find no view and do nothing.
     */
    override fun onDestroyView() {
        this.searchViews = null
        searchFilterHelper.setTabLayout(null)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Page and history shown events are tagged each time a view is created.
        legacySearchViewModel.taggingPlan.onSearchPageShown()
        legacySearchViewModel.searchTaggingPlan.onSearchHistoryShown()

        requireActivity().window.setBackgroundDrawable(ColorDrawable(Theme.DEFAULT_THEME.backgroundColor))

        updateDecorationColor()

        // Focus is requested only on a fresh start, not when the view is rebuilt from saved state.
        if (savedInstanceState == null) {
            searchViews?.searchBar?.requestFocus()
        }

        // All sources are observed with viewLifecycleOwner, so they detach at onDestroyView and
        // are observed again for the next view.
        legacySearchViewModel.results.observe(viewLifecycleOwner, FragmentObserver(this, 4))
        legacySearchViewModel.loading.observe(viewLifecycleOwner, StateObserver(this, 5))
        searchViewModel.recentSearches.observe(viewLifecycleOwner, searchObserver)
        defaultSearchViewModel.uiState.observe(viewLifecycleOwner, defaultSearchObserver)
    }

    /**
     * Handle search filter selection.
     */
    override fun onSearchFilterSelected(filter: SearchFilter) {
        searchFilterHelper.selectTab(filter)
    }

    /**
     * This is the result-list path. It tags with the current query, records the program with true,
     * and opens the program's deep link built from its id.
     */
    override fun onProgramClick(program: Program) {
        view?.hideKeyboard()
        val model = legacySearchViewModel
        model.searchTaggingPlan.onProgramOpened(model.query, program)
        searchViewModel.onProgramClicked(program, true)
        DeepLinkHandler.launch(requireContext(), deepLinkCreator.createLink(program.programId.toString(), REFERRER_RESULT))
    }

    /**
     * Null media is ignored. Otherwise it follows the same steps as onProgramClick but plays the
     * media with the SEARCH origin instead of opening a link.
     */
    override fun onMediaAction(media: Media?) {
        media ?: return
        view?.hideKeyboard()
        val model = legacySearchViewModel
        model.searchTaggingPlan.onSearchMediaOpened(model.query, media)
        searchViewModel.onMediaClicked(media, true)
        mediaRouterViewModel.playMedia(Origin.SEARCH, media, null)
    }

    /**
     * Used by the top-videos section. It records with false and tags a different event from
     * onMediaAction.
     */
    fun onMediaClick(media: Media) {
        view?.hideKeyboard()
        legacySearchViewModel.taggingPlan.onSearchTopDayMediaOpened(media)
        searchViewModel.onMediaClicked(media, false)
        mediaRouterViewModel.playMedia(Origin.SEARCH, media, null)
    }

    /**
     * Same steps as onMediaClick, with a different tagging event.
     */
    override fun onMediaSelected(media: Media) {
        view?.hideKeyboard()
        legacySearchViewModel.taggingPlan.onSearchRecommendedMediaOpened(media)
        searchViewModel.onMediaClicked(media, false)
        mediaRouterViewModel.playMedia(Origin.SEARCH, media, null)
    }

    /**
     * The same primary color is used for the app bar background in onCreateView.
     */
    override fun getColor(): Int = Theme.DEFAULT_THEME.primaryColor

    /**
     * Suggestion path for the most-viewed programs. It records with false and uses its own tagging
     * event, but opens the same kind of deep link as onProgramClick.
     */
    fun onDefaultProgramClick(program: Program) {
        view?.hideKeyboard()
        legacySearchViewModel.taggingPlan.onSearchMostWatchedProgramOpened(program)
        searchViewModel.onProgramClicked(program, false)
        DeepLinkHandler.launch(requireContext(), deepLinkCreator.createLink(program.programId.toString(), REFERRER_RESULT))
    }

    /**
     * Opens the stored code as a deep link directly. It does not run the query again and does not
     * add a new history entry.
     */
    override fun onRecentSearchSelected(search: RecentSearch) {
        view?.hideKeyboard()
        legacySearchViewModel.searchTaggingPlan.onRecentSearchSelected(search)
        DeepLinkHandler.launch(requireContext(), deepLinkCreator.createLink(search.code, REFERRER_RESULT))
    }

    /**
     * The removal is tagged first, then sent as an action. The shown list changes only when
     * recentSearches emits and searchObserver diffs it.
     */
    override fun onRecentSearchDeleted(search: RecentSearch) {
        val model = searchViewModel
        legacySearchViewModel.searchTaggingPlan.onRecentSearchRemoved(search)
        model.actions.accept(SearchHistoryViewModel.Action.DeleteRecentSearch(search))
    }

    /**
     * Always returns to the default list and hides results with INVISIBLE, which keeps their
     * layout. A null message only clears the message row. A non-null one also scrolls to the top,
     * where the message row sits.
     */
    fun showMessage(message: CharSequence?) {
        val searchViews = searchViews
        if (searchViews != null) {
            searchViews.defaultResultsRecyclerView.visibility = View.VISIBLE
            searchViews.resultsRecyclerView.visibility = View.INVISIBLE
            searchViews.messageAdapter.setMessage(message)
            if (message != null) {
                searchViews.defaultResultsRecyclerView.smoothScrollToPosition(0)
            }
        }
    }

    fun createLayoutManager(adapter: WrappedItemSource): RecyclerView.LayoutManager {
        // The grid's column count is the adapter's getWrappedItemCount(), and each position spans
        // getWrappedItemViewType(position) columns. With 3 columns, a position returning 3 fills a
        // whole row.
        val layoutManager = GridLayoutManager(context, adapter.getWrappedItemCount(), RecyclerView.VERTICAL, false)
        // A single-column grid needs no lookup, so none is installed.
        if (layoutManager.spanCount > 1) {
            val spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int = adapter.getWrappedItemViewType(position)
            }
            // Both caches are turned on so span positions are not computed again for every lookup.
            spanSizeLookup.isSpanIndexCacheEnabled = true
            spanSizeLookup.isSpanGroupIndexCacheEnabled = true
            layoutManager.spanSizeLookup = spanSizeLookup
        }
        return layoutManager
    }

    // The same executor is used for the main thread and the background diffing
    @SuppressLint("RestrictedApi")
    fun <T> createDifferConfig(): AsyncDifferConfig<T> {
        // One shared instance is used for both roles. Each call still builds a config with its own
        // ItemDiffCallback for type T.
        val executor = MainThreadExecutor.INSTANCE
        return AsyncDifferConfig.Builder(ItemDiffCallback<T>())
            .setBackgroundThreadExecutor(executor)
            .setMainThreadExecutor(executor)
            .build()
    }

    companion object {
        /**
         * Links startActivityForResult in onVoiceSearchClicked to the check in onActivityResult.
         */
        private const val REQUEST_CODE_SPEECH = 100

        /**
         * Passed as the recognizer's EXTRA_LANGUAGE.
         */
        private const val LANGUAGE = "fr"

        /**
         * The referrer for every deep link launched from this screen: program results, most-viewed
         * programs and recent searches.
         */
        private const val REFERRER_RESULT = "Clic_Resultat_Recherche"
    }
}

/*
 * Runs a search screen that switches between two RecyclerViews: a default list (message, recent
 * searches, recommendations, most viewed programs, top videos) and a results list split into
 * programs, long clips, short clips and playlists. Typed or spoken text is trimmed and pushed into
 * the search view model's query subject. The view models' LiveData outputs come back through
 * observers bound to the view lifecycle, and these fill adapters held in a ViewHolder that exists
 * only between onCreateView and onDestroyView. Each result group is wrapped by a SearchItemBinder,
 * which sets its header title and list and, through SearchFilterHelper callbacks, chooses whether
 * the group is collapsed, full or hidden. Item clicks hide the keyboard, report a tagging event,
 * usually record a recent search, then open a deep link or route the media.
 */
package fr.m6.m6replay.feature.search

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
import androidx.annotation.NonNull
import androidx.annotation.PluralsRes
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import tagging.TaggingPlanSet
import fr.m6.m6replay.component.inject.activityInjectedViewModels
import fr.m6.m6replay.component.inject.getScope
import fr.m6.m6replay.component.inject.injectedViewModels
import fr.m6.m6replay.deeplink.CommonDeepLinkCreator
import fr.m6.m6replay.deeplink.DeepLinkHandler
import fr.m6.m6replay.feature.layout.binder.IconsHelper
import fr.m6.m6replay.feature.layout.configuration.ServiceIconType
import fr.m6.m6replay.feature.search.model.DefaultSearchResult
import fr.m6.m6replay.feature.search.model.RecentSearch
import fr.m6.m6replay.feature.search.model.SearchFilter
import fr.m6.m6replay.feature.search.model.SearchResult
import fr.m6.m6replay.feature.search.model.SearchResultQueryTooShort
import fr.m6.m6replay.feature.search.model.SearchResultSuccess
import fr.m6.m6replay.feature.search.viewmodel.DefaultSearchViewModel
import fr.m6.m6replay.feature.search.viewmodel.LegacySearchViewModel
import fr.m6.m6replay.feature.search.viewmodel.RecentSearchViewModel
import fr.m6.m6replay.fragment.BaseFragment
import fr.m6.m6replay.helper.SimpleMarginItemDecoration
import fr.m6.m6replay.manager.AppManager
import fr.m6.m6replay.media.MediaRouterViewModel
import fr.m6.m6replay.model.Theme
import fr.m6.m6replay.model.replay.Media
import fr.m6.m6replay.model.replay.Program
import fr.m6.m6replay.util.Origin
import fr.m6.m6replay.widget.ImmutableDiffUtilItemCallback
import fr.m6.tornado.IconsProvider
import fr.m6.tornado.ServiceIconsProvider
import fr.m6.tornado.adapter.CollapsibleAdapter
import fr.m6.tornado.adapter.ConcatAdapter
import fr.m6.tornado.adapter.HeaderAdapter
import fr.m6.tornado.adapter.SpanAdapter
import fr.m6.tornado.mobile.hideKeyboard
import fr.m6.tornado.molecule.SearchBar
import fr.m6.tornado.template.Card
import fr.m6.tornado.template.Poster
import fr.m6.tornado.template.factory.TemplateFactory
import fr.m6.tornado.createCardTemplateFactory
import fr.m6.tornado.createPosterTemplateFactory
import fr.evradex.app.R
import java.util.EnumSet
import java.util.concurrent.Executor
import javax.inject.Inject
import toothpick.Toothpick

/**
 * Passes itself as the listener to the recent, recommendation, most viewed, top video and result
 * adapters and to the four header binders, so their clicks land in the overrides below.
 */
class LegacySearchFragment :
    BaseFragment(),
    RecentSearchAdapter.Listener,
    RecommendationsListAdapter.Listener,
    MostViewedProgramsListAdapter.Listener,
    TopDayVideosListAdapter.Listener,
    SearchProgramResultListener,
    SearchMediaResultListener,
    SearchResultHeaderBinder.ClickListener {

    private val defaultSearchViewModel by injectedViewModels<DefaultSearchViewModel>()
    /**
     * Obtained with the activity-scoped delegate, so the instance is shared with the host activity
     * rather than tied to this fragment.
     */
    private val mediaRouterViewModel by activityInjectedViewModels<MediaRouterViewModel>()
    /**
     * Holds the last emitted query and the search results; its query field is compared against new
     * input and reused when tagging result clicks.
     */
    private val searchViewModel by injectedViewModels<LegacySearchViewModel>()
    /**
     * Uses the plain viewModels delegate, unlike the injected ones above.
     */
    private val recentSearchViewModel by viewModels<RecentSearchViewModel>()

    /**
     * Non-null only between onCreateView and onDestroyView; observers and callbacks read it
     * through safe calls, so updates that arrive without a view are dropped.
     */
    private var viewHolder: ViewHolder? = null

    /**
     * Built in onCreate after injection, because it reads the three injected providers.
     */
    private lateinit var iconsHelper: IconsHelper
    /**
     * Created before any view exists; its tab view is attached in onCreateView and released in
     * onDestroyView.
     */
    private lateinit var searchFilterHelper: SearchFilterHelper

    @Inject
    lateinit var deepLinkCreator: CommonDeepLinkCreator

    @Inject
    lateinit var iconsProvider: IconsProvider

    @Inject
    lateinit var serviceIconsProvider: ServiceIconsProvider

    @Inject
    lateinit var serviceIconType: ServiceIconType

    //region Fragment Lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        // Toothpick injection follows super.onCreate and must come before the IconsHelper is
        // built; reading the lateinit providers first would throw.
        super.onCreate(savedInstanceState)

        // Scope
        Toothpick.inject(this, getScope())

        // Helpers
        iconsHelper = IconsHelper(iconsProvider, serviceIconsProvider, serviceIconType)

        // Applies a filter to all four groups and, on request, resets the results list to its top;
        // with no view present the call does nothing.
        val searchFilterListener = object : SearchFilterHelper.Listener {

            override fun onApplyFilter(filter: SearchFilter, scroll: Boolean) {
                viewHolder?.apply {
                    programsBinder.setCurrentFilter(filter)
                    longClipsBinder.setCurrentFilter(filter)
                    shortClipsBinder.setCurrentFilter(filter)
                    playlistsBinder.setCurrentFilter(filter)

                    if (scroll) {
                        resultsRecyclerView.scrollToPosition(0)
                    }
                }
            }
        }

        searchFilterHelper = SearchFilterHelper(this, searchFilterListener)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_search, container, false)
        val holder = ViewHolder(view)

        // Colours

        holder.appBar.setBackgroundColor(Theme.DEFAULT_THEME.getC1Color())

        // Search bar

        holder.searchBar.setCallbacks(object : SearchBar.Callbacks {

            override fun onQueryTextChanged(query: CharSequence) {
                if (query.isEmpty()) {
                    // Switch back to "all" filter
                    searchFilterHelper.selectedFilter = SearchFilter.ALL
                }

                // Only emit the trimmed query when it changed
                val newQuery = query.toString().trim()
                // Example: after "news", typing "news " trims back to the stored value and emits
                // nothing, so whitespace edits never start a new search.
                if (newQuery != searchViewModel.query) {
                    searchViewModel.query = newQuery
                    searchViewModel.querySubject.onNext(newQuery)
                }
            }

            // Only hides the keyboard; searching is driven by text changes, not by the action key.
            override fun onSearchAction() {
                view.hideKeyboard()
            }

            // The tagging event is reported even when the launch below fails for lack of a
            // recogniser.
            override fun onVoiceSearchButtonClick() {
                // Send tagging plan event
                searchViewModel.searchTaggingPlan.reportSearchVoiceSearchClick()

                // Requests free-form recognition in French, with the search title string shown as
                // the prompt.
                val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                    .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
                    .putExtra(RecognizerIntent.EXTRA_LANGUAGE, "fr")

                intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.search_query_title))

                // The recognised text comes back through onActivityResult under
                // REQUEST_VOICE_SEARCH.
                try {
                    startActivityForResult(intent, REQUEST_VOICE_SEARCH)
                } catch (e: ActivityNotFoundException) {
                    // No speech recognition activity available, simply do nothing (don't display an error)
                }
            }
        })

        // The voice button is enabled only when some activity resolves the speech intent; the
        // catch above still covers a recogniser that is gone by the time of the click.
        holder.searchBar.setVoiceSearchEnabled(
            Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                .resolveActivity(requireContext().packageManager) != null
        )

        // Hands the tab view to the helper; it is released with null in onDestroyView so the
        // helper holds no destroyed view.
        searchFilterHelper.setFilterTabs(holder.filterTabs)

        // Adapters

        val recentSearchSpanCount = resources.getInteger(R.integer.search_recent_span_count)
        // Span counts come from integer resources, so they can differ by configuration;
        // allSpanCount is shared by the default sections and every result group.
        val allSpanCount = resources.getInteger(R.integer.search_all_span_count)

        // One poster and one card factory are shared by all adapters: posters for programs, cards
        // for media.
        val postersTemplateFactory: TemplateFactory<Poster> = createPosterTemplateFactory(requireContext(), null)
        val cardsTemplateFactory: TemplateFactory<Card> = createCardTemplateFactory(requireContext(), null)

        // Each adapter is stored in the holder for the observers and also placed in a
        // ConcatAdapter below.
        val searchMessageAdapter = SearchMessageAdapter()
        holder.messageAdapter = searchMessageAdapter

        val recentSearchAdapter = RecentSearchAdapter(this, recentSearchSpanCount)
        holder.recentSearchAdapter = recentSearchAdapter

        val recommendationsAdapter = RecommendationsListAdapter(
            cardsTemplateFactory,
            allSpanCount,
            this,
            iconsHelper
        )
        holder.recommendationsAdapter = recommendationsAdapter

        val mostViewedProgramsAdapter = MostViewedProgramsListAdapter(
            postersTemplateFactory,
            allSpanCount,
            this,
            iconsHelper
        )
        holder.mostViewedProgramsAdapter = mostViewedProgramsAdapter

        val topVideosAdapter = TopDayVideosListAdapter(
            cardsTemplateFactory,
            allSpanCount,
            this,
            iconsHelper
        )
        holder.topVideosAdapter = topVideosAdapter

        // Search adapters

        val programMaxItems = resources.getInteger(R.integer.search_program_max_rows) * allSpanCount
        // Item caps are rows times columns: for example, 2 rows in a 3-column grid give each
        // CollapsibleAdapter a limit of 6.
        val mediaMaxItems = resources.getInteger(R.integer.search_media_max_rows) * allSpanCount

        // Both configs diff on the calling thread (see createDefaultAsyncDifferConfig); the media
        // config is shared by the three media result adapters.
        val defaultConfig = createDefaultAsyncDifferConfig<Program>()
        val defaultConfig2 = createDefaultAsyncDifferConfig<Media>()

        // Each group chains a header binder tagged with its filter, a list adapter, a collapsible
        // wrapper, and a SearchItemBinder that ties the plural title to the item count.
        val programsHeaderBinder = SearchResultHeaderBinder(SearchFilter.PROGRAMS, this)
        val programsResultsAdapter = SearchResultProgramsListAdapter(defaultConfig, postersTemplateFactory, iconsHelper, allSpanCount, this)
        // The wrapper limits how many of the group's items appear, following the display mode the
        // binder sets.
        val programsCollapsibleAdapter = CollapsibleAdapter(programsResultsAdapter, programMaxItems)
        val programsBinder = SearchItemBinder(resources, R.plurals.search_programsAmount_title, programsHeaderBinder, programsResultsAdapter, programsCollapsibleAdapter)
        holder.programsBinder = programsBinder

        val longClipsHeaderBinder = SearchResultHeaderBinder(SearchFilter.LONG_CLIPS, this)
        val longClipsResultsAdapter = SearchResultMediaListAdapter(defaultConfig2, cardsTemplateFactory, iconsHelper, allSpanCount, this)
        val longClipsCollapsibleAdapter = CollapsibleAdapter(longClipsResultsAdapter, mediaMaxItems)
        val longClipsBinder = SearchItemBinder(resources, R.plurals.search_longClipsAmount_title, longClipsHeaderBinder, longClipsResultsAdapter, longClipsCollapsibleAdapter)
        holder.longClipsBinder = longClipsBinder

        val shortClipsHeaderBinder = SearchResultHeaderBinder(SearchFilter.SHORT_CLIPS, this)
        val shortClipsResultsAdapter = SearchResultMediaListAdapter(defaultConfig2, cardsTemplateFactory, iconsHelper, allSpanCount, this)
        val shortClipsCollapsibleAdapter = CollapsibleAdapter(shortClipsResultsAdapter, mediaMaxItems)
        val shortClipsBinder = SearchItemBinder(resources, R.plurals.search_shortClipsAmount_title, shortClipsHeaderBinder, shortClipsResultsAdapter, shortClipsCollapsibleAdapter)
        holder.shortClipsBinder = shortClipsBinder

        val playlistsHeaderBinder = SearchResultHeaderBinder(SearchFilter.PLAYLISTS, this)
        val playlistsResultsAdapter = SearchResultMediaListAdapter(defaultConfig2, cardsTemplateFactory, iconsHelper, allSpanCount, this)
        val playlistsCollapsibleAdapter = CollapsibleAdapter(playlistsResultsAdapter, mediaMaxItems)
        val playlistsBinder = SearchItemBinder(resources, R.plurals.search_playlistAmount_title, playlistsHeaderBinder, playlistsResultsAdapter, playlistsCollapsibleAdapter)
        holder.playlistsBinder = playlistsBinder

        // Listeners
        val onScrollListener = object : RecyclerView.OnScrollListener() {
            // Hides the keyboard as soon as the user starts dragging; the same listener is added
            // to both RecyclerViews.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    view.hideKeyboard()
                }
            }
        }

        // Margin
        val recyclerViewMargin = resources.getDimensionPixelSize(R.dimen.search_margin) / 2

        // RecyclerViews
        holder.defaultResultsRecyclerView.apply {
            // The order here is the display order: message row, recents, then three titled
            // sections.
            val defaultsAdapter = ConcatAdapter(
                searchMessageAdapter, recentSearchAdapter,
                HeaderAdapter(DefaultSearchHeaderBinder(R.string.search_recommendations_title), recommendationsAdapter),
                HeaderAdapter(DefaultSearchHeaderBinder(R.string.search_mostViewedPrograms_title), mostViewedProgramsAdapter),
                HeaderAdapter(DefaultSearchHeaderBinder(R.string.search_topVideos_title), topVideosAdapter)
            )

            // Half of search_margin is used as padding and for the item decoration; for example,
            // 16px gives 8px. With clipToPadding off, items scroll through the padded area.
            setPaddingRelative(recyclerViewMargin, recyclerViewMargin, recyclerViewMargin, recyclerViewMargin)
            clipToPadding = false
            scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY
            setHasFixedSize(true)
            // The layout manager reads the span count of this ConcatAdapter, so it must be built
            // from the same adapter that is set next.
            layoutManager = getLayoutManager(defaultsAdapter)
            adapter = defaultsAdapter
            addItemDecoration(SimpleMarginItemDecoration(recyclerViewMargin))
            addOnScrollListener(onScrollListener)

        }

        holder.resultsRecyclerView.apply {
            // Four header-plus-group sections in fixed order; header clicks arrive in
            // onHeaderClick.
            val resultsAdapter = ConcatAdapter(
                HeaderAdapter(programsHeaderBinder, programsCollapsibleAdapter),
                HeaderAdapter(longClipsHeaderBinder, longClipsCollapsibleAdapter),
                HeaderAdapter(shortClipsHeaderBinder, shortClipsCollapsibleAdapter),
                HeaderAdapter(playlistsHeaderBinder, playlistsCollapsibleAdapter)
            )

            setPaddingRelative(recyclerViewMargin, recyclerViewMargin, recyclerViewMargin, recyclerViewMargin)
            clipToPadding = false
            scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY
            setHasFixedSize(true)
            layoutManager = getLayoutManager(resultsAdapter)
            adapter = resultsAdapter
            addItemDecoration(SimpleMarginItemDecoration(recyclerViewMargin))
            addOnScrollListener(onScrollListener)
        }

        // Stored only once every lateinit adapter field is set; observers attached in
        // onActivityCreated rely on that.
        viewHolder = holder

        return view
    }

    /**
     * A null value is ignored, leaving the loading view as it was.
     */
    private val isLoadingObserver = Observer<Boolean> { isLoading ->
        isLoading?.let { value ->
            viewHolder?.loadingView?.isVisible = value
        }
    }

    val recentSearchObserver = Observer<List<RecentSearch>> { recentSearch ->
        viewHolder?.let { holder ->
            recentSearch?.let { recents ->
                val recentSearchAdapter = holder.recentSearchAdapter

                // On tablets, only a single row of recent searches is displayed
                val newList = if (AppManager.getInstance().isTablet) {
                    // Example: with spanCount 4, six recents keep the first four, and two recents
                    // stay as two.
                    recents.subList(0, recents.size.coerceAtMost(recentSearchAdapter.spanCount))
                } else {
                    recents
                }

                // The diff runs against the adapter's current list before the swap, with move
                // detection on. The list is replaced before dispatching so item counts match the
                // new data.
                val diffResult = DiffUtil.calculateDiff(RecentSearchDiffUtilsCallback(recentSearchAdapter.list, newList), true)
                recentSearchAdapter.list = newList
                diffResult.dispatchUpdatesTo(AdapterListUpdateCallback(recentSearchAdapter))

                val adapterItemCount = holder.recentSearchAdapter.itemCount

                // When the list is already at the top and the fragment is resumed, it is scrolled
                // to 0 again so rows inserted above the first visible one come into view.
                if (adapterItemCount > 0
                    && isResumed
                    && holder.defaultResultsRecyclerView.computeVerticalScrollOffset() == 0
                ) {
                    holder.defaultResultsRecyclerView.scrollToPosition(0)
                }
            }
        }
    }

    /**
     * Only the two handled subtypes act; any other SearchResult, or null, falls through the when
     * with no effect.
     */
    val searchResultObserver = Observer<SearchResult> { result ->
        when (result) {
            is SearchResultSuccess -> {
                viewHolder?.apply {
                    // Read before the new items are set: true when the results list had no rows or
                    // no adapter, so the first result set is not scrolled.
                    val isEmpty = resultsRecyclerView.adapter?.itemCount ?: 0 == 0

                    programsBinder.setItems(result.programs)
                    longClipsBinder.setItems(result.longMedias)
                    shortClipsBinder.setItems(result.shortMedias)
                    playlistsBinder.setItems(result.playlists)

                    // With all four lists empty there is no group to show: filters are cleared and
                    // the default list returns with the empty-result message.
                    if (result.programs.isEmpty() && result.longMedias.isEmpty() && result.shortMedias.isEmpty() && result.playlists.isEmpty()) {
                        searchFilterHelper.clearAvailableFilters()

                        showDefaultResults(getString(R.string.search_resultEmpty_message))
                    } else {
                        // ALL is always present; for example, results with only programs and
                        // playlists give {ALL, PROGRAMS, PLAYLISTS}.
                        val availableFilters = EnumSet.of(SearchFilter.ALL).apply {
                            if (result.programs.isNotEmpty()) {
                                add(SearchFilter.PROGRAMS)
                            }

                            if (result.longMedias.isNotEmpty()) {
                                add(SearchFilter.LONG_CLIPS)
                            }

                            if (result.shortMedias.isNotEmpty()) {
                                add(SearchFilter.SHORT_CLIPS)
                            }

                            if (result.playlists.isNotEmpty()) {
                                add(SearchFilter.PLAYLISTS)
                            }
                        }

                        searchFilterHelper.updateAvailableFilters(availableFilters)

                        // The default list is made INVISIBLE, so it keeps its layout and scroll
                        // position while the results show.
                        defaultResultsRecyclerView.isInvisible = true
                        resultsRecyclerView.isInvisible = false

                        // Jumps to the top only when earlier results had rows, so a new query does
                        // not open mid-list.
                        if (!isEmpty) {
                            resultsRecyclerView.scrollToPosition(0)
                        }
                    }
                }
            }
            is SearchResultQueryTooShort -> {
                // For a short query, each group's list is emptied and its title is set to null,
                // filters are cleared, and the default list shows with no message.
                viewHolder?.apply {
                    programsBinder.clear()
                    longClipsBinder.clear()
                    shortClipsBinder.clear()
                    playlistsBinder.clear()
                }

                searchFilterHelper.clearAvailableFilters()

                showDefaultResults()
            }
        }
    }

    /**
     * Replaces the three default sections; a null result or missing view changes nothing.
     */
    private val defaultSearchResultObserver = Observer<DefaultSearchResult> { result ->
        viewHolder?.apply {
            result?.apply {
                recommendationsAdapter.submitList(recommendations)
                mostViewedProgramsAdapter.submitList(mostViewedPrograms)
                topVideosAdapter.submitList(topVideos)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs on every view creation, so these events are also sent when the view is rebuilt.
        searchViewModel.searchTaggingPlan.reportSearchPageOpen()

        searchViewModel.taggingPlan.reportOrigins()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Paints the window background behind the fragment with the theme's C2 colour.
        requireActivity().window.setBackgroundDrawable(
            ColorDrawable(
                Theme.DEFAULT_THEME.getC2Color()
            )
        )

        updateDecorationColor()

        // Focus is requested only on first creation, not when restoring state.
        if (savedInstanceState == null) {
            viewHolder?.searchBar?.requestFocus()
        }

        // Observers bound to viewLifecycleOwner stop with the view; they are added after
        // viewHolder is set in onCreateView.
        searchViewModel.isLoading.observe(viewLifecycleOwner, isLoadingObserver)
        searchViewModel.searchResults.observe(viewLifecycleOwner, searchResultObserver)
        recentSearchViewModel.recentSearches.observe(viewLifecycleOwner, recentSearchObserver)
        defaultSearchViewModel.defaultSearchResults.observe(viewLifecycleOwner, defaultSearchResultObserver)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        // resultCode is not checked: any non-null intent under this request code is read.
        if (requestCode == REQUEST_VOICE_SEARCH && data != null) {
            // Get search voice query
            val voiceResults = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
            if (!voiceResults.isNullOrEmpty()) {
                viewHolder?.apply {
                    // The first entry of the recognition results becomes the query text. The result
                    // is ignored when the returned intent is null or its results list is null or empty.
                    searchBar.setQueryText(voiceResults.first())
                }
            }
        }

        // The super call comes after handling, so the result still reaches the base class.
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroyView() {
        // Cleared first, so any later LiveData or helper callback becomes a no-op.
        viewHolder = null
        searchFilterHelper.setFilterTabs(null)
        super.onDestroyView()
    }

    /**
     * Casts to ConcatAdapter, which both callers pass; another adapter type would throw. With one
     * span, no lookup is installed and each item fills the single column. With more spans, each
     * position asks the ConcatAdapter for its size: a size of 3 in a 3-column grid takes a full
     * row.
     */
    private fun getLayoutManager(adapter: SpanAdapter): RecyclerView.LayoutManager {
        val spanCount = (adapter as ConcatAdapter).spanCount
        val layoutManager = GridLayoutManager(context, spanCount)
        if (spanCount > 1) {
            layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return adapter.getItemSpanSize(position)
                }
            }.apply {
                // Span index caches speed up layout; they rely on adapter change notifications
                // reaching the layout manager.
                isSpanIndexCacheEnabled = true
                isSpanGroupIndexCacheEnabled = true
            }
        }

        return layoutManager
    }

    /**
     * Same C1 colour as the app bar.
     */
    override fun getDecorationColor(): Int {
        return Theme.DEFAULT_THEME.getC1Color()
    }

    //endregion

    //region Helpers

    @SuppressLint("RestrictedApi")
    private fun <T> createDefaultAsyncDifferConfig(): AsyncDifferConfig<T> {
        // Runs each task inline on the calling thread, both for diffing and for delivery.
        // submitList therefore applies its diff before returning, and from the observers that diff
        // runs on the main thread.
        val sameExecutor = Executor { runnable ->
            runnable.run()
        }

        // SuppressLint covers setMainThreadExecutor, a restricted library API.
        return AsyncDifferConfig.Builder<T>(ImmutableDiffUtilItemCallback())
            .setBackgroundThreadExecutor(sameExecutor)
            .setMainThreadExecutor(sameExecutor)
            .build()
    }

    /**
     * A null message clears the message row and leaves the scroll position alone; a non-null one
     * is shown and the default list smooth-scrolls to its top so the message is visible.
     */
    private fun showDefaultResults(message: CharSequence? = null) {
        viewHolder?.apply {
            defaultResultsRecyclerView.isVisible = true
            resultsRecyclerView.isInvisible = true

            messageAdapter.setMessage(message)
            message?.let {
                defaultResultsRecyclerView.smoothScrollToPosition(0)
            }
        }
    }

    //endregion

    //region Listeners

    override fun onRecentSearchItemClick(recentSearch: RecentSearch) {
        // Hide keyboard
        view.hideKeyboard()

        // Send tagging plan event
        TaggingPlanSet.reportSearchRecentProgramClick(recentSearch)

        // Recent entries open as program deep links by id, with the same origin label as the other
        // program clicks.
        DeepLinkHandler.launchUri(
            requireContext(),
            deepLinkCreator.createProgramLink(recentSearch.id, "Clic_Resultat_Recherche")
        )
    }

    /**
     * Removal goes through the view model's operation stream; the shown list then updates through
     * recentSearchObserver.
     */
    override fun onRecentSearchItemRemoveClick(recentSearch: RecentSearch) {
        // Send tagging plan event
        TaggingPlanSet.reportSearchDeleteRecentProgramClick(recentSearch)

        recentSearchViewModel.recentSearchOperations.onNext(RecentSearchViewModel.RecentSearchOperation.Remove(recentSearch))
    }

    /**
     * Tags the click with the current query and records the program with flag true, as the other
     * result-list click does; default-list clicks pass false.
     */
    override fun onSearchProgramResultItemClick(program: Program) {
        // Hide keyboard
        view.hideKeyboard()

        // Send tagging plan event
        searchViewModel.searchTaggingPlan.reportSearchProgramResultClick(searchViewModel.query, program)

        // Add it to recents
        recentSearchViewModel.onItemClick(program, true)

        DeepLinkHandler.launchUri(
            requireContext(),
            deepLinkCreator.createProgramLink(program.id, "Clic_Resultat_Recherche")
        )
    }

    /**
     * Media items are routed through the shared media router with Origin.SEARCH instead of a deep
     * link.
     */
    override fun onRecommendationItemClick(media: Media) {
        // Hide keyboard
        view.hideKeyboard()

        // Send tagging plan event
        TaggingPlanSet.reportSearchRecommendedMediaClick(media)

        // Add it to recents
        recentSearchViewModel.onItemClick(media, false)

        // Route media
        mediaRouterViewModel.routeMedia(Origin.SEARCH, media)
    }

    /**
     * Same flow as onSearchProgramResultItemClick, but with a different tagging event, no query,
     * and false as the recent flag.
     */
    override fun onMostViewedProgramItemClick(program: Program) {
        // Hide keyboard
        view.hideKeyboard()

        // Send tagging plan event
        TaggingPlanSet.reportSearchMostWatchedProgramClick(program)

        // Add it to recents
        recentSearchViewModel.onItemClick(program, false)

        DeepLinkHandler.launchUri(
            requireContext(),
            deepLinkCreator.createProgramLink(program.id, "Clic_Resultat_Recherche")
        )
    }

    /**
     * Same steps as onRecommendationItemClick, with the top-of-day tagging event.
     */
    override fun onTopDayVideoItemClick(media: Media) {
        // Hide keyboard
        view.hideKeyboard()

        // Send tagging plan event
        TaggingPlanSet.reportSearchTopDayMediaClick(media)

        // Add it to recents
        recentSearchViewModel.onItemClick(media, false)

        // Route media
        mediaRouterViewModel.routeMedia(Origin.SEARCH, media)
    }

    /**
     * Tags with the current query and records the media with flag true before routing.
     */
    override fun onSearchMediaResultItemClick(media: Media) {
        // Hide keyboard
        view.hideKeyboard()

        // Send tagging plan event
        searchViewModel.searchTaggingPlan.reportSearchMediaResultClick(searchViewModel.query, media)

        // Add it to recents
        recentSearchViewModel.onItemClick(media, true)

        // Route media
        mediaRouterViewModel.routeMedia(Origin.SEARCH, media)
    }

    /**
     * Passes the filter tagged on the clicked header to the helper.
     */
    override fun onHeaderClick(filter: SearchFilter) {
        searchFilterHelper.selectFilter(filter)
    }

    //endregion

    //region Inner classes

    private class ViewHolder(view: View) {
        // Search bar
        val appBar = view.findViewById<View>(R.id.app_bar)!!
        /**
         * Every lookup uses !!, so a layout missing any of these ids throws when the holder is
         * built in onCreateView.
         */
        val searchBar = view.findViewById<SearchBar>(R.id.search_bar)!!
        val filterTabs = view.findViewById<TabLayout>(R.id.filter_tabs)!!

        // Content
        val loadingView = view.findViewById<View>(R.id.loading)!!
        val defaultResultsRecyclerView = view.findViewById<RecyclerView>(R.id.default_results_recyclerview)!!
        val resultsRecyclerView = view.findViewById<RecyclerView>(R.id.results_recyclerview)!!

        // Adapters
        lateinit var messageAdapter: SearchMessageAdapter
        /**
         * Assigned in onCreateView before the holder is stored; reading them earlier would throw.
         */
        lateinit var recentSearchAdapter: RecentSearchAdapter
        lateinit var recommendationsAdapter: RecommendationsListAdapter
        lateinit var mostViewedProgramsAdapter: MostViewedProgramsListAdapter
        lateinit var topVideosAdapter: TopDayVideosListAdapter

        lateinit var programsBinder: SearchItemBinder<Program>
        lateinit var longClipsBinder: SearchItemBinder<Media>
        lateinit var shortClipsBinder: SearchItemBinder<Media>
        lateinit var playlistsBinder: SearchItemBinder<Media>
    }

    /**
     * Binds one result group: the plural header title from the item count, the list content, and
     * the collapse mode for the active filter.
     */
    private class SearchItemBinder<T>(
        private val res: Resources,

        @PluralsRes
        @field:PluralsRes
        private val titlePluralsResId: Int,

        @NonNull
        @field:NonNull
        private val headerBinder: SearchResultHeaderBinder,

        @NonNull
        @field:NonNull
        val itemsAdapter: ListAdapter<T, *>,

        @NonNull
        @field:NonNull
        val collapsibleAdapter: CollapsibleAdapter<*>
    ) {
        fun setItems(items: List<T>) {
            // The count serves both as the plural selector and as the format argument: 1 picks the
            // singular string showing 1, and 12 the plural showing 12.
            headerBinder.setTitle(res.getQuantityString(titlePluralsResId, items.size, items.size))
            itemsAdapter.submitList(items)
        }

        fun clear() {
            headerBinder.setTitle(null)
            // A null list empties the adapter; the header gets a null title.
            itemsAdapter.submitList(null)
        }

        fun setCurrentFilter(filter: SearchFilter) {
            // ALL collapses every group to its cap; the group whose header filter matches is shown
            // FULL, and the rest are INVISIBLE. For example, LONG_CLIPS shows long clips in full
            // and hides programs, short clips and playlists.
            collapsibleAdapter.setDisplayMode(
                if (filter === SearchFilter.ALL) {
                    CollapsibleAdapter.DisplayMode.COLLAPSED
                } else if (filter === headerBinder.filter) {
                    CollapsibleAdapter.DisplayMode.FULL
                } else {
                    CollapsibleAdapter.DisplayMode.INVISIBLE
                }
            )
        }
    }

    //endregion

    companion object {
        /**
         * Matched in onActivityResult to pick out the voice search result.
         */
        private const val REQUEST_VOICE_SEARCH = 100
    }
}

/*
 * Drives one layout page as a state machine: user actions and outside events become side effects,
 * and a reducer folds them into a single view state shown through LiveData. Public methods called
 * by the view push UserAction values into userActions; mapUserActionToSideEffects turns each into
 * zero or more SideEffect values, fetching the layout, sending bookmark requests or queuing
 * downloads on the way. Side effects from the download listener, the layout side-effect consumer
 * and onLayoutChanged skip the mapper and go straight into the reducer. Most commands first read
 * the latest reduced state through currentState(), so they do nothing until a layout is loading or
 * loaded. Navigation comes out as Event-wrapped requests on navigationRequests, apart from the
 * overlay case.
 */
package fr.m6.m6replay.feature.layout.presentation

import androidx.collection.SparseArrayCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.authentication.model.AuthenticationStrategy
import app.authentication.model.AuthenticationUserInfoBase
import app.destination.AlertModel
import app.destination.DownloadsNavigationAction
import app.destination.LayoutInfo
import app.destination.RetryRefreshAction
import app.events.LayoutCallback
import app.layout.paging.toBlockModel
import app.layout.paging.PagedBlockFactory
import app.layout.paging.PagedItemsProvider
import app.layout.paging.PagedBlock
import app.layout.sideeffect.LayoutSideEffectConsumer
import fr.m6.m6replay.viewmodel.Event
import layout.EntityLayoutResourceManager
import app.util5.observeToLiveData
import clock.Clock
import com.obnomex.component.layout.model.Block
import com.obnomex.component.layout.model.Bookmark
import com.obnomex.component.layout.model.Branding
import com.obnomex.component.layout.model.Item
import com.obnomex.component.layout.model.Layout
import com.obnomex.component.layout.model.Target
import com.obnomex.component.layout.model.navigation.NavigationEntry
import com.obnomex.component.layout.model.navigation.NavigationGroup
import com.obnomex.component.navigation.domain.ContextualDownloadActionDestination
import com.obnomex.component.navigation.domain.ContextualItemActionDestination
import com.obnomex.component.navigation.domain.LayoutData
import com.obnomex.component.navigation.domain.LayoutDestination
import com.obnomex.component.navigation.domain.LayoutOverlayDestination
import com.obnomex.component.navigation.presentation.NavigationRequest
import com.obnomex.component.layout.model.actionLinks
import com.obnomex.component.layout.model.bookmark
import com.obnomex.component.layout.model.hasContextualActions
import com.obnomex.component.layout.model.secondaryActions
import com.obnomex.component.layout.model.title
import fr.m6.m6replay.component.refresh.CheckAutoRefreshUseCase
import fr.m6.m6replay.feature.bookmark.usecase.AddBookmarkUseCase
import fr.m6.m6replay.feature.bookmark.usecase.DeleteBookmarkUseCase
import fr.m6.m6replay.feature.layout.configuration.LayoutConfig
import fr.m6.m6replay.feature.layout.domain.HandleLayoutRedirectionActionUseCase
import fr.m6.m6replay.feature.layout.usecase.GetBlockUseCase
import fr.m6.m6replay.feature.layout.usecase.GetLayoutAutoRefreshStrategyUseCase
import fr.m6.m6replay.feature.layout.usecase.GetLayoutUseCase
import fr.m6.m6replay.feature.offline.IsDownloadToGoEnabledUseCase
import fr.m6.m6replay.feature.offline.download.DownloadManager
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import app.dispatch6.DispatchingCallback
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.PublishSubject
import timing.Delay
import fr.m6.m6replay.component.refresh.LayoutInvalidationTime
import kotlin.math.min

/**
 * Most collaborators are kept as public vals so the companion's createBlockChange and outside
 * callers can reach them. layoutSideEffectConsumer is only a constructor parameter: it is read
 * once in init.
 */
class EntityLayoutViewModel(
    val authenticationStrategy: AuthenticationStrategy,
    val getLayoutUseCase: GetLayoutUseCase,
    val getBlockUseCase: GetBlockUseCase,
    val useCaseAddBookmark: AddBookmarkUseCase,
    val useCaseDeleteBookmark: DeleteBookmarkUseCase,
    private val elapsedRealtime: Clock,
    private val getLayoutAutoRefreshStrategyUseCase: GetLayoutAutoRefreshStrategyUseCase,
    private val checkAutoRefreshUseCase: CheckAutoRefreshUseCase,
    private val layoutInvalidationTime: LayoutInvalidationTime,
    val blockPagedListFactory: PagedBlockFactory,
    val emptyPagedListFactory: PagedItemsProvider,
    private val entityLayoutResourceManager: EntityLayoutResourceManager,
    private val alertModelFactory: AlertModelFactory,
    val taggingPlan: LayoutCallback,
    val isDownloadToGoEnabledUseCase: IsDownloadToGoEnabledUseCase,
    val downloadManager: DownloadManager,
    val layoutConfig: LayoutConfig,
    private val handleLayoutRedirectionActionUseCase: HandleLayoutRedirectionActionUseCase,
    layoutSideEffectConsumer: LayoutSideEffectConsumer,
) : ViewModel() {

    // region User actions

    sealed class UserAction {
        /**
         * Maps to a fetch that emits Loading first, then either ChangeContent with fresh paged
         * blocks or Error.
         */
        data class RefreshLayout(val layoutInfo: LayoutInfo) : UserAction()

        /**
         * Rebuilds the paged lists of a layout already on screen without fetching it again.
         * refreshLayout sends it when the layout info forbids a layout refresh.
         */
        data class RefreshBlocks(
            val layout: Layout,
            val pagedBlocks: List<PagedBlock>,
            val layoutInfo: LayoutInfo,
        ) : UserAction()

        /**
         * Becomes a ChangePagedBlock only if a block with the same id is still present in the
         * current content when the action is mapped.
         */
        data class BlockSelectorClick(
            val pagedBlock: PagedBlock,
            val selectorIndex: Int,
            val layoutInfo: LayoutInfo,
        ) : UserAction()

        /**
         * state holds the bookmark value after the toggle, not before it.
         */
        data class BookmarkClick(
            val pagedBlock: PagedBlock,
            val item: Item,
            val bookmark: Bookmark,
            val state: Boolean,
        ) : UserAction()

        /**
         * Maps to RemovePagedBlock, which drops the whole block at blockIndex. item plays no part
         * in the mapping.
         */
        data class RemoveItem(
            val blockIndex: Int,
            val item: Item,
        ) : UserAction()

        /**
         * Queues a download in the mapper and yields no side effect. Progress comes back as
         * ChangeDownload.
         */
        data class Download(
            val target: Target.Download,
        ) : UserAction()
    }

    // endregion

    // region Side effects

    sealed class SideEffect {
        /**
         * Shows a layout given by navigation. Each block gets an empty paged list of size 0 and
         * selector index 0 until the blocks are refreshed.
         */
        data class ChangeLayout(
            val layout: Layout,
            val layoutInfo: LayoutInfo,
        ) : SideEffect()

        /**
         * Replaces the whole content. An empty pagedBlocks list produces ViewState.Empty instead
         * of Content.
         */
        data class ChangeContent(
            val layout: Layout,
            val pagedBlocks: List<PagedBlock>,
            val layoutInfo: LayoutInfo,
        ) : SideEffect()

        /**
         * Replaces one block. The reducer ignores it unless the state is Content and index is
         * within range.
         */
        data class ChangePagedBlock(
            val pagedBlock: PagedBlock,
            val index: Int,
        ) : SideEffect()

        /**
         * Ignored unless the state is Content and index is within range.
         */
        data class RemovePagedBlock(
            val index: Int,
        ) : SideEffect()

        /**
         * Only sets a BookmarkUpdate delta. The Bookmark object itself was already changed in
         * place.
         */
        data class ChangeBookmark(
            val pagedBlock: PagedBlock,
            val item: Item,
            val bookmark: Bookmark,
            val state: Boolean,
        ) : SideEffect()

        /**
         * isDownloadToGoEnabled is read when the error occurs and passed to the alert factory.
         */
        data class Error(
            val layoutInfo: LayoutInfo,
            val error: Throwable,
            val isDownloadToGoEnabled: Boolean,
        ) : SideEffect()

        /**
         * Switches the state to Loading and drops any content shown before.
         */
        data class Loading(
            val layoutInfo: LayoutInfo,
        ) : SideEffect()

        /**
         * Recorded only while the state is Content. In any other state it is dropped.
         */
        data class ChangeDownload(
            val entityId: String,
            val status: DownloadManager.Status,
        ) : SideEffect()
    }

    // endregion

    // region Display mode override

    /**
     * An override on the display mode of a layout.
     *
     *  * [NONE]: no override
     *  * [FULLSCREEN]: force full screen display
     */
    enum class DisplayModeOverride {
        NONE,
        FULLSCREEN,
    }

    /**
     * FULLSCREEN only when the entity type is "frontspace" and the id is "profilesgate".
     * resolveLayoutInfoDisplayMode and the clearHistory test in navigateToTarget check the same
     * pair, so a change here needs the same change there.
     */
    private fun resolveLayoutDisplayMode(layout: Layout): DisplayModeOverride =
        if (layout.entity.type == "frontspace" &&
            layout.entity.id == "profilesgate"
        ) {
            DisplayModeOverride.FULLSCREEN
        } else {
            DisplayModeOverride.NONE
        }

    /**
     * Same test as resolveLayoutDisplayMode, run on LayoutInfo, because Loading and Error states
     * have no Layout to read.
     */
    private fun resolveLayoutInfoDisplayMode(layoutInfo: LayoutInfo): DisplayModeOverride =
        if (layoutInfo.entityType == "frontspace"
            && layoutInfo.entityId == "profilesgate"
        ) {
            DisplayModeOverride.FULLSCREEN
        } else {
            DisplayModeOverride.NONE
        }

    // endregion

    // region State

    /**
     * A layout state that carries its [LayoutInfo] and an override for the display mode.
     */
    sealed interface LayoutStateProvider {
        val layoutInfo: LayoutInfo
        val displayModeOverride: DisplayModeOverride
    }

    /**
     * Idle is only the seed of the scan and the fallback of currentState(). Every other state
     * implements LayoutStateProvider, so isLayoutLoaded() and currentLayoutInfo() hold for all
     * states except Idle.
     */
    sealed class ViewState {
        object Idle : ViewState()

        data class Loading(
            override val layoutInfo: LayoutInfo,
            override val displayModeOverride: DisplayModeOverride,
        ) : ViewState(), LayoutStateProvider

        /**
         * Built when a layout yields no blocks. createContentState always passes null for topNav
         * and alertModel.
         */
        data class Empty(
            override val layoutInfo: LayoutInfo,
            override val displayModeOverride: DisplayModeOverride,
            val layout: Layout,
            val topNav: List<NavigationEntry>?,
            val alertModel: AlertModel?,
        ) : ViewState(), LayoutStateProvider

        /**
         * alertModel carries retry and downloads actions that point back at this view model.
         */
        data class Error(
            override val layoutInfo: LayoutInfo,
            override val displayModeOverride: DisplayModeOverride,
            val alertModel: AlertModel,
        ) : ViewState(), LayoutStateProvider

        /**
         * createContentState sets topNav and toolbarEntries to null. elapsedRealtime is the clock
         * reading at the moment the state is built, and checkAutoRefresh uses it as the last
         * refresh time. Later copies made by the reducer keep that reading.
         */
        data class Content(
            val layout: Layout,
            val topNav: List<NavigationEntry>?,
            val toolbarEntries: List<NavigationEntry>?,
            val pagedBlocks: List<PagedBlock>,
            val stateDelta: StateDelta,
            override val layoutInfo: LayoutInfo,
            override val displayModeOverride: DisplayModeOverride,
            val elapsedRealtime: Long,
        ) : ViewState(), LayoutStateProvider
    }

    /**
     * The last change applied to a [ViewState.Content].
     */
    sealed class StateDelta {
        /**
         * Set every time the content is rebuilt from scratch.
         */
        object None : StateDelta()

        /**
         * Carries the new block together with its position in pagedBlocks.
         */
        data class PagedBlockUpdate(
            val pagedBlock: PagedBlock,
            val blockIndex: Int,
        ) : StateDelta()

        /**
         * Either index can be -1: blockIndex when no block in the state has the id, itemIndex when
         * the item is not among the paged items.
         */
        data class BookmarkUpdate(
            val blockIndex: Int,
            val itemIndex: Int,
            val state: Boolean,
        ) : StateDelta()

        /**
         * Holds the entity id and status exactly as the download listener reported them.
         */
        data class DownloadUpdate(
            val entityId: String,
            val status: DownloadManager.Status,
        ) : StateDelta()

        /**
         * blockIndex is the position before the removal.
         */
        data class BlockRemoval(
            val blockIndex: Int,
        ) : StateDelta()
    }

    // endregion

    // region Navigation

    sealed class Placeholder {
        /**
         * Sent on _layoutShouldHandleNavigation when an item overlay is requested from inside an
         * overlay.
         */
        object Nothing : Placeholder()
    }

    // endregion

    private var pendingRefresh: Disposable? = null
    /**
     * Holds the layoutState subscription and the two init subscriptions. All of them are disposed
     * in onCleared.
     */
    val disposables = CompositeDisposable()
    /**
     * disposeLayoutRequest looks entries up by key. A key with no entry gives null, and nothing is
     * disposed.
     */
    val layoutDisposables = SparseArrayCompat<Disposable?>()

    /**
     * Carries side effects that need no mapping, from the download listener,
     * layoutSideEffectConsumer and onLayoutChanged.
     */
    private val sideEffects = PublishSubject.create<SideEffect>()

    /**
     * Every value passes through mapUserActionToSideEffects before it reaches the reducer.
     */
    val userActions = PublishSubject.create<UserAction>()

    /**
     * flatMap does not cancel earlier inner streams, so two overlapping RefreshLayout fetches are
     * reduced in the order their results arrive. The scan starts from Idle and feeds each side
     * effect with the previous state into reduce. distinctUntilChanged drops a state equal to the
     * last one, for example when reduce returns the state unchanged.
     */
    val layoutState: MutableLiveData<ViewState> = Observable
        .merge(
            userActions
                .flatMap(::mapUserActionToSideEffects),
            sideEffects,
        )
        .scan<ViewState>(ViewState.Idle, ::reduce)
        .distinctUntilChanged()
        .observeToLiveData(disposables, false)

    /**
     * Private mutable backing for layoutShouldHandleNavigation, so only this class can emit on it.
     */
    private val _layoutShouldHandleNavigation = MutableLiveData<Event<Placeholder>>()
    val layoutShouldHandleNavigation: LiveData<Event<Placeholder>> = _layoutShouldHandleNavigation

    // region Downloads

    private val downloadListener: DownloadManager.Listener = object : DownloadManager.Listener {
        // Can be called at any time after init registers the listener. The reducer keeps the
        // status only while the state is Content.
        override fun onStatusChanged(entityId: String, status: DownloadManager.Status) {
            sideEffects.onNext(
                SideEffect.ChangeDownload(
                    entityId,
                    status,
                ),
            )
        }

        override fun getAction() {
        }
    }

    // endregion

    init {
        // Paired with removeListener in onCleared. Without that pairing the manager would keep
        // calling into a cleared view model.
        downloadManager.addListener(downloadListener)

        // These side effects bypass the action mapper and reach the reducer as they are.
        disposables.add(
            layoutSideEffectConsumer
                .sideEffects()
                .subscribe { sideEffects.onNext(it) },
        )
        // An item removed elsewhere (continue watching's Remove) leaves the page's blocks.
        disposables.add(
            layoutSideEffectConsumer
                .viewEvents()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(DispatchingCallback(this, 2)),
        )
    }

    /**
     * Most callers set value directly, which has to happen on the main thread. onToolbarEntryClick
     * uses postValue instead.
     */
    val navigationRequests = MutableLiveData<Event<NavigationRequest>>()

    /**
     * Opens the block in a layout of its own that holds only that block, shown with the Grid
     * template. Does nothing unless the state is Content.
     */
    fun openBlockInGrid(pagedBlock: PagedBlock) {
        val contentState = currentState() as? ViewState.Content ?: return
        val oldLayout = contentState.layout
        val oldMetadata = oldLayout.metadata
        val oldBlock = pagedBlock.block
        // The block's theme moves into the metadata only when it has a background colour. The
        // branding title is the long title unless it is null or empty, then the short title, then
        // "".
        val newMetadata = oldMetadata.copy(
            theme = if (oldBlock.theme.backgroundColor != null) oldBlock.theme else oldMetadata.theme,
            title = oldMetadata.title,
            branding = Branding(
                title = oldBlock.title
                    ?.long
                    ?.takeIf { it.isNotEmpty() } ?: oldBlock.title?.short ?: "",
                icon = null,
            ),
        )

        val newBlock = run {
            val oldContent = oldBlock.content
            // Takes the pagination of the concurrent block picked by the selector, falling back to
            // the block's own pagination.
            val oldPagination = oldBlock
                .alternativeContent
                ?.concurrentBlocks
                ?.getOrNull(pagedBlock.selectorIndex)
                ?.content
                ?.pagination
                ?: oldContent?.pagination

            val oldItems = pagedBlock.pagedItems

            // The id follows the selected concurrent block. The content is copied only when both
            // pagination and paged items exist, and it is cut to one page: with itemsPerPage 12
            // and 30 items it keeps items 0 to 11, with 5 items it keeps all 5. Otherwise content
            // becomes null.
            oldBlock.copy(
                id = resolveBlockId(pagedBlock),
                theme = if (oldBlock.theme.backgroundColor != null) {
                    // Background colour and image are removed from the block because the metadata
                    // now carries that theme.
                    oldBlock.theme.copy(
                        backgroundColor = null,
                        backgroundImage = null,
                        colorScheme = oldBlock.theme.colorScheme,
                        foregroundImage = oldBlock.theme.foregroundImage,
                    )
                } else {
                    // A theme without a background colour stays on the block, and the metadata
                    // keeps its own theme.
                    oldBlock.theme
                },
                blockTemplateId = "Grid",
                content = oldContent?.takeIf { oldPagination != null && oldItems != null }?.copy(
                    items = oldItems!!.subList(0, min(oldPagination?.itemsPerPage ?: 0, oldItems.size)),
                    pagination = oldPagination!!,
                    contentTemplateId = oldContent.contentTemplateId,
                ),
            )
        }
        // The new layout keeps everything of the old one except the metadata and the block list.
        val newLayout = oldLayout.copy(
            metadata = newMetadata,
            blocks = listOf(newBlock),
        )

        // With forged set to true, the target type becomes "typeForged" rather than the entity
        // type.
        val newLayoutTarget = createLayoutTarget(contentState.layoutInfo, forged = true)
        // If this data comes back through onLayoutChanged, forged turns into canRefreshLayout =
        // false. refreshLayout then only rebuilds blocks and never refetches.
        val newLayoutData = LayoutData(
            layout = newLayout,
            forged = true,
        )

        // value is set synchronously, so this has to run on the main thread.
        navigationRequests.value = Event(
            NavigationRequest.DestinationRequest(
                destination = LayoutDestination(
                    target = newLayoutTarget,
                    layoutData = newLayoutData,
                ),
            ),
        )
    }

    /**
     * Asks CheckAutoRefreshUseCase whether the page is stale and refreshes it if so.
     */
    fun checkAutoRefresh() {
        // A strategy forced through LayoutInfo wins over the default one from the use case.
        val forcedAutoRefreshStrategy = currentLayoutInfo()?.forcedAutoRefreshStrategy
        val layoutAutoRefreshStrategy = forcedAutoRefreshStrategy
            ?: getLayoutAutoRefreshStrategyUseCase.execute()

        // The last refresh time counts only when it is later than the invalidation time. With
        // content built at 5000 and an invalidation time of 3000, the input gets 5000. With an
        // invalidation time of 6000 it gets null. Outside Content the value starts from 0.
        val input = CheckAutoRefreshUseCase.Input(
            layout = layoutAutoRefreshStrategy,
            lastRefreshTime = ((currentState() as? ViewState.Content)?.elapsedRealtime ?: 0L).takeIf { lastTime ->
                lastTime > layoutInvalidationTime.invalidationTime()
            },
            state = when (currentState()) {
                is ViewState.Loading -> CheckAutoRefreshUseCase.State.LOADING
                is ViewState.Empty, is ViewState.Error -> CheckAutoRefreshUseCase.State.ERROR
                is ViewState.Content -> CheckAutoRefreshUseCase.State.CONTENT
                // Idle is reported as ERROR, the same as Empty and Error.
                ViewState.Idle -> CheckAutoRefreshUseCase.State.ERROR
            },
        )

        // A refresh goes through refreshLayout, so it becomes either a full fetch or a block
        // rebuild, depending on canRefreshLayout.
        if (checkAutoRefreshUseCase.execute(input)) {
            refreshLayout()
        }
    }

    /**
     * null in every state other than Content, including Empty.
     */
    fun currentLayout(): Layout? = (currentState() as? ViewState.Content)?.layout

    // region User interactions

    /**
     * Triggered when the user wants to navigate to the item overlay.
     */
    fun openItemOverlay(pagedBlock: PagedBlock, item: Item) {
        // Nothing happens in Idle.
        val layoutInfo = currentLayoutInfo() ?: return
        if (layoutInfo.overlay) {
            // Overlays cannot be nested.
            _layoutShouldHandleNavigation.value = Event(Placeholder.Nothing)
        } else {
            (currentState() as? ViewState.Content)?.also {
                // The overlay shows the current layout with its blocks replaced by the tapped
                // block alone. Outside Content no request is made.
                navigationRequests.value = Event(
                    NavigationRequest.DestinationRequest(
                        destination = LayoutOverlayDestination(
                            target = createLayoutTarget(it.layoutInfo, true),
                            layoutData = LayoutData(
                                layout = it.layout.copy(
                                    blocks = listOf(pagedBlock.block),
                                ),
                                forged = true,
                            ),
                        ),
                    ),
                )
            }
        }
    }

    /**
     * Triggered when the main action of the given [Item] was triggered by the user.
     */
    fun onItemAction(pagedBlock: PagedBlock, item: Item) {
        // An item without an action is ignored. Tagging needs Content, but navigation happens in
        // any state.
        val action = item.action ?: return
        currentLayout()?.let { layout ->
            taggingPlan.onItemAction(layout, pagedBlock.block, item, action)
        }
        navigateToTarget(pagedBlock, item, action.target)
    }

    /**
     * position indexes secondaryActions. A position out of range does nothing.
     */
    fun onItemActionAt(pagedBlock: PagedBlock, item: Item, position: Int) {
        item.secondaryActions.getOrNull(position)?.let { action ->
            currentLayout()?.let { layout ->
                taggingPlan.onItemAction(layout, pagedBlock.block, item, action)
            }
            navigateToTarget(pagedBlock, item, action.target)
        }
    }

    /**
     * position indexes actionLinks. A position out of range does nothing.
     */
    fun onItemSecondaryActionAt(pagedBlock: PagedBlock, item: Item, position: Int) {
        item.actionLinks.getOrNull(position)?.let { action ->
            currentLayout()?.let { layout ->
                taggingPlan.onItemAction(layout, pagedBlock.block, item, action)
            }
            navigateToTarget(pagedBlock, item, action.target)
        }
    }

    /**
     * Triggered when the given [Item] was tapped by the user.
     */
    fun onItemTapped(pagedBlock: PagedBlock, item: Item) {
        // Does nothing outside Content, because navigateToItemAction needs a layout.
        navigateToItemAction(pagedBlock, item)
    }

    /**
     * Opens the contextual actions of the given [Item] if it has any.
     *
     * @return whether the contextual actions were opened.
     */
    fun onItemLongClick(pagedBlock: PagedBlock, item: Item): Boolean =
        if (item.hasContextualActions) {
            // Returns true even when navigateToItemAction finds no layout and opens nothing.
            navigateToItemAction(pagedBlock, item)
            true
        } else {
            false
        }

    /**
     * Triggered when the given [Item] has its bookmark toggled by the user.
     */
    fun onBookmarkClick(pagedBlock: PagedBlock, item: Item) {
        // An item without a bookmark is ignored.
        val bookmark = item.bookmark ?: return
        // The shared Bookmark object is flipped before the request is sent, so the view shows the
        // change at once. The mapper flips it back if the request fails.
        bookmark.state = !bookmark.state
        currentLayout()?.let { layout ->
            taggingPlan.onBookmarkToggled(layout, pagedBlock.block, item, bookmark)
        }

        // state is read after the flip, so it carries the new value.
        userActions.onNext(
            UserAction.BookmarkClick(
                pagedBlock = pagedBlock,
                item = item,
                bookmark = bookmark,
                state = bookmark.state,
            ),
        )
    }

    /**
     * A block without an action is ignored. No item is passed, so a download title can only come
     * from the block's long title.
     */
    fun onBlockAction(pagedBlock: PagedBlock) {
        pagedBlock.block.action?.also { action ->
            navigateToTarget(pagedBlock, item = null, target = action.target)
        }
    }

    /**
     * Content states built by createContentState have null toolbarEntries, and then this returns
     * without effect.
     */
    fun onToolbarEntryClick(position: Int) {
        val navEntry = (currentState() as? ViewState.Content)
            ?.toolbarEntries
            ?.getOrNull(position)
            ?: return
        taggingPlan.onNavigationEntry(navEntry)
        // postValue delivers the event later on the main thread, unlike the other requests, which
        // are set directly.
        navigationRequests.postValue(Event(NavigationRequest.EntryRequest(navEntry)))
    }

    /**
     * No block or item is passed, so a Download target opens its action sheet with a null title.
     */
    fun onTopNavEntryClick(position: Int) {
        (currentState() as? ViewState.Content)
            ?.topNav
            ?.getOrNull(position)
            ?.let { navEntry ->
                navigateToTarget(null, null, navEntry.target)
            }
    }

    /**
     * The layout info is captured now and carried with the action, so the block's paged list is
     * built for this section and entity.
     */
    fun onBlockSelectorClick(pagedBlock: PagedBlock, pos: Int) {
        val stateProvider = currentState() as? LayoutStateProvider ?: return
        userActions.onNext(UserAction.BlockSelectorClick(pagedBlock, pos, stateProvider.layoutInfo))
    }

    /**
     * Opens the contextual actions of the given [Item].
     */
    private fun navigateToItemAction(pagedBlock: PagedBlock, item: Item) {
        // Requires Content. In any other state no request is made.
        val layout = currentLayout() ?: return
        navigationRequests.value = Event(
            NavigationRequest.DestinationRequest(
                destination = ContextualItemActionDestination(
                    layout,
                    pagedBlock.block,
                    item,
                ),
            ),
        )
    }

    /**
     * Does nothing in Idle.
     */
    fun refreshLayout() {
        val stateProvider = currentState() as? LayoutStateProvider ?: return
        // Layouts that can be refreshed are fetched again and pass through Loading.
        if (stateProvider.layoutInfo.canRefreshLayout) {
            userActions.onNext(UserAction.RefreshLayout(stateProvider.layoutInfo))
        } else {
            // Otherwise only the paged lists are rebuilt, which needs Content. Loading, Empty and
            // Error do nothing here.
            val contentState = currentState() as? ViewState.Content ?: return
            userActions.onNext(
                UserAction.RefreshBlocks(
                    layout = contentState.layout,
                    pagedBlocks = contentState.pagedBlocks,
                    layoutInfo = contentState.layoutInfo,
                ),
            )
        }
    }

    /**
     * The entry stays in layoutDisposables after it is disposed.
     */
    fun disposeLayoutRequest(key: Int) {
        layoutDisposables.get(key, null)?.dispose()
    }

    // endregion

    // region Tracking

    fun trackLayoutView() {
        // Tags only when the state is Content, which is the only state where both values are
        // present.
        val layout = currentLayout()
        val layoutInfo = currentLayoutInfo()
        if (layout != null && layoutInfo != null) {
            taggingPlan.onLayoutOpened(
                layout,
                layoutInfo.sectionCode,
                layoutInfo.entityType,
                layoutInfo.entityId,
            )
        }
    }

    // endregion

    // region Action mapper

    private fun mapUserActionToSideEffects(action: UserAction): Observable<SideEffect> =
        when (action) {
            is UserAction.RemoveItem -> {
                // The same index rule as the reducer applies: an index out of range changes
                // nothing.
                Observable.just<SideEffect>(SideEffect.RemovePagedBlock(action.blockIndex))
            }

            is UserAction.BookmarkClick -> {
                // Bookmarks belong to a user: without a user-level authentication or a numeric
                // bookmark id no request is made.
                val uid = (authenticationStrategy.getUserInfo() as? AuthenticationUserInfoBase)?.prefixedUid
                // "123" gives 123. A non-numeric id gives null, and no request is sent.
                val programId = action.bookmark.id.toLongOrNull()
                // A missing user or id yields no side effect at all, and the bookmark stays
                // flipped in place.
                if (uid == null || programId == null) Observable.empty() else (if (action.state) {
                    // The side effect follows the completion of the add or delete request. state
                    // already holds the toggled value.
                    useCaseAddBookmark(uid, programId)
                } else {
                    useCaseDeleteBookmark(uid, programId)
                }).andThen(Observable.just(Unit)).map<SideEffect> {
                    SideEffect.ChangeBookmark(
                        action.pagedBlock,
                        action.item,
                        action.bookmark,
                        action.state,
                    )
                }.onErrorReturn {
                    // A refused request leaves the bookmark as it was, and the page's stream goes on.
                    action.bookmark.state = !action.state
                    // The item shows its old bookmark state again, and the error does not end the
                    // merged stream.
                    SideEffect.ChangeBookmark(action.pagedBlock, action.item, action.bookmark, !action.state)
                }
            }

            is UserAction.RefreshBlocks -> {
                // No request is made here. The blocks are rebuilt at once from the state captured
                // by refreshLayout.
                Observable.just<SideEffect>(
                    SideEffect.ChangeContent(
                        layout = action.layout,
                        pagedBlocks = createPagedBlocks(action.layout, action.pagedBlocks, action.layoutInfo),
                        layoutInfo = action.layoutInfo,
                    ),
                )
            }

            is UserAction.RefreshLayout -> {
                val layoutInfo = action.layoutInfo
                // pageCount from the layout info is passed with the section, type and id.
                getLayoutUseCase
                    .execute(
                        GetLayoutUseCase.Param(
                            layoutInfo.sectionCode,
                            layoutInfo.entityType,
                            layoutInfo.entityId,
                            layoutInfo.pageCount,
                        ),
                    )
                    .toObservable()
                    .map<SideEffect> { layout ->
                        SideEffect.ChangeContent(
                            layout = layout,
                            pagedBlocks = createPagedBlocks(layout, null, layoutInfo),
                            layoutInfo = layoutInfo,
                        )
                    }
                    .onErrorReturn { error ->
                        SideEffect.Error(
                            action.layoutInfo,
                            error,
                            isDownloadToGoEnabledUseCase.execute(),
                        )
                    }
                    .startWithItem(SideEffect.Loading(action.layoutInfo))
            }

            is UserAction.BlockSelectorClick -> {
                // Matched by block id against the state at mapping time. If the block has left the
                // content, the action is dropped.
                val blockIndex = indexOfPagedBlock(action.pagedBlock)
                if (blockIndex != -1) {
                    Observable.just<SideEffect>(
                        createBlockChange(
                            action,
                            this,
                            action.layoutInfo.sectionCode,
                            action.layoutInfo.entityType,
                            action.layoutInfo.entityId,
                            blockIndex,
                            action.pagedBlock.block,
                            action.selectorIndex,
                        ),
                    )
                } else {
                    // A click on a block no longer in the content yields no side effect.
                    Observable.empty<SideEffect>()
                }
            }

            is UserAction.Download -> {
                // The download is queued; its statuses come back through the download listener.
                downloadManager.download(action.target.id, action.target.type, action.target.section)
                // Statuses come back through downloadListener as ChangeDownload.
                Observable.empty<SideEffect>()
            }
        }

    /**
     * The layout's blocks, each with a paged list that loads its items on demand. A block already
     * shown at the same index keeps its selector index.
     */
    private fun createPagedBlocks(
        layout: Layout,
        pagedBlocks: List<PagedBlock>?,
        layoutInfo: LayoutInfo,
    ): List<PagedBlock> =
        layout.blocks.mapIndexed { index, block ->
            val pagedItems = blockPagedListFactory.create(
                block.toBlockModel(layoutInfo.sectionCode, layoutInfo.entityType, layoutInfo.entityId),
            )
            // Example: with old blocks [A with selector 1, B] and new blocks [A, C], index 0 keeps
            // A's selector 1 and gets the new block and list. Index 1 does not match B, so C gets
            // a new PagedBlock.
            pagedBlocks?.getOrNull(index)
                ?.takeIf { it.block.id == block.id }
                ?.copy(block = block, pagedItems = pagedItems)
                ?: PagedBlock(block, pagedItems)
        }

    /**
     * Pure apart from the clock read and the alert factory. Each branch either builds a new state
     * or returns the given state unchanged.
     */
    private fun reduce(state: ViewState, sideEffect: SideEffect): ViewState =
        when (sideEffect) {
            is SideEffect.Loading -> ViewState.Loading(
                sideEffect.layoutInfo,
                resolveLayoutInfoDisplayMode(sideEffect.layoutInfo),
            )
            is SideEffect.Error -> ViewState.Error(
                sideEffect.layoutInfo,
                resolveLayoutInfoDisplayMode(sideEffect.layoutInfo),
                alertModelFactory.createAlertModel(
                    sideEffect.error,
                    sideEffect.isDownloadToGoEnabled,
                    RetryRefreshAction(this),
                    DownloadsNavigationAction(this),
                ),
            )
            is SideEffect.ChangeLayout -> createContentState(
                sideEffect.layout,
                sideEffect.layout.blocks.map { block ->
                    PagedBlock(block = block, pagedItems = emptyPagedListFactory.createPagedItems(0), selectorIndex = 0)
                },
                sideEffect.layoutInfo,
            )
            is SideEffect.ChangeContent -> createContentState(
                sideEffect.layout,
                sideEffect.pagedBlocks,
                sideEffect.layoutInfo,
            )
            is SideEffect.ChangePagedBlock -> {
                // Stale indices coming from outside or from the mapper are ignored instead of
                // throwing.
                if (state is ViewState.Content && sideEffect.index in state.pagedBlocks.indices) {
                    state.copy(
                        pagedBlocks = state.pagedBlocks.toMutableList().apply {
                            set(sideEffect.index, sideEffect.pagedBlock)
                        },
                        stateDelta = StateDelta.PagedBlockUpdate(sideEffect.pagedBlock, sideEffect.index),
                    )
                } else {
                    state
                }
            }
            is SideEffect.RemovePagedBlock -> {
                // Blocks after the removed one move down by one index.
                if (state is ViewState.Content && sideEffect.index in state.pagedBlocks.indices) {
                    state.copy(
                        pagedBlocks = state.pagedBlocks.toMutableList().apply { removeAt(sideEffect.index) },
                        stateDelta = StateDelta.BlockRemoval(sideEffect.index),
                    )
                } else {
                    state
                }
            }
            is SideEffect.ChangeBookmark -> {
                if (state is ViewState.Content) {
                    // Looked up by id in the current state, so the index stays right even if
                    // blocks moved since the click.
                    val blockIndex = state.pagedBlocks.indexOfFirst { it.block.id == sideEffect.pagedBlock.block.id }
                    // The item is searched in the clicked block's own paged items, not in the
                    // state's block.
                    val itemIndex = sideEffect.pagedBlock.pagedItems?.indexOf(sideEffect.item) ?: -1
                    state.copy(stateDelta = StateDelta.BookmarkUpdate(blockIndex, itemIndex, sideEffect.state))
                } else {
                    state
                }
            }
            is SideEffect.ChangeDownload -> {
                // Only the delta changes. pagedBlocks stay as they were.
                if (state is ViewState.Content) {
                    state.copy(stateDelta = StateDelta.DownloadUpdate(sideEffect.entityId, sideEffect.status))
                } else {
                    state
                }
            }
        }

    /**
     * Shared by ChangeLayout and ChangeContent. The display mode comes from the layout's entity,
     * not from the layout info.
     */
    private fun createContentState(
        layout: Layout,
        pagedBlocks: List<PagedBlock>,
        layoutInfo: LayoutInfo,
    ): ViewState =
        if (pagedBlocks.isEmpty()) {
            // A layout with zero blocks gives Empty, even when it comes from a successful fetch.
            ViewState.Empty(layoutInfo, resolveLayoutDisplayMode(layout), layout, null, null)
        } else {
            ViewState.Content(
                layout = layout,
                topNav = null,
                toolbarEntries = null,
                pagedBlocks = pagedBlocks,
                stateDelta = StateDelta.None,
                layoutInfo = layoutInfo,
                displayModeOverride = resolveLayoutDisplayMode(layout),
                elapsedRealtime = elapsedRealtime(),
            )
        }

    /**
     * -1 outside Content or when no block has the same id.
     */
    fun indexOfPagedBlock(pagedBlock: PagedBlock): Int {
        val contentState = currentState() as? ViewState.Content ?: return -1
        return contentState.pagedBlocks.indexOfFirst { it.block.id == pagedBlock.block.id }
    }

    /**
     * Returns the id of the selected concurrent block, or the id of the block itself.
     */
    fun resolveBlockId(pagedBlock: PagedBlock): String =
        pagedBlock.block
            .alternativeContent
            ?.concurrentBlocks
            ?.getOrNull(pagedBlock.selectorIndex)
            ?.id
            ?: pagedBlock.block.id

// endregion

// region Navigation

    fun isLayoutDifferent(
        layout: Layout,
        layoutInfo: LayoutInfo,
    ): Boolean {
        // Compares only the entity type and id. The section code and every other field are
        // ignored.
        return layout.entity.type != layoutInfo.entityType || layout.entity.id != layoutInfo.entityId
    }

    /**
     * Always starts a full fetch that goes through Loading. canRefreshLayout is true and overlay
     * is false.
     */
    fun requestLayout(
        sectionCode: String,
        entityType: String,
        entityId: String,
        navigationGroups: List<NavigationGroup>?,
        forcedAutoRefreshStrategy: Delay?,
    ) {
        // We are loading a new layout.
        userActions.onNext(
            UserAction.RefreshLayout(
                LayoutInfo(
                    sectionCode,
                    entityType,
                    entityId,
                    2,
                    canRefreshLayout = true,
                    forcedAutoRefreshStrategy,
                    navigationGroups,
                    overlay = false,
                ),
            ),
        )
    }

    /**
     * True in Loading, Empty, Error and Content, false only in Idle.
     */
    fun isLayoutLoaded(): Boolean = currentState() is LayoutStateProvider

    /**
     * Shows a layout that is already loaded without fetching it. The blocks stay empty until
     * refreshLayout rebuilds them.
     */
    fun onLayoutChanged(
        sectionCode: String,
        layoutData: LayoutData,
        overlay: Boolean,
        layoutRequestId: Int,
        navigationGroups: List<NavigationGroup>?,
        forcedAutoRefreshStrategy: Delay?,
    ) {
        val layout = layoutData.layout
        val entity = layout.entity
        // Sent as a side effect because no request is needed.
        sideEffects.onNext(
            SideEffect.ChangeLayout(
                layout = layout,
                layoutInfo = LayoutInfo(
                    sectionCode,
                    entity.type,
                    entity.id,
                    layoutRequestId,
                    canRefreshLayout = !layoutData.forged,
                    forcedAutoRefreshStrategy,
                    navigationGroups,
                    overlay,
                ),
            ),
        )
    }

    /**
     * Download targets either start a download at once or open the download action sheet. Every
     * other target becomes a TargetRequest.
     */
    private fun navigateToTarget(
        pagedBlock: PagedBlock?,
        item: Item?,
        target: Target,
    ) {
        if (target is Target.Download) {
            // Nothing happens in Idle, because there is no section to download from.
            val sectionCode = currentLayoutInfo()?.sectionCode ?: return
            val id = target.id
            // Both conditions must hold for the download to be queued directly. Otherwise the
            // action sheet opens.
            if (downloadManager.getStatus(id) == DownloadManager.Status.Stopped && !downloadManager.isEnabled) {
                userActions.onNext(UserAction.Download(target))
            } else {
                // The title is the item's title, falling back to the block's long title.
                navigationRequests.value = Event(
                    NavigationRequest.DestinationRequest(
                        destination = ContextualDownloadActionDestination(
                            entityId = id,
                            entityType = target.type,
                            section = sectionCode,
                            title = item?.title
                                ?: pagedBlock?.block?.title?.long,
                        ),
                    ),
                )
            }
        } else {
            // Refreshing the authentication from the profiles gate clears the history.
            val clearHistory = target is Target.Lock.RefreshAuthLock &&
                currentLayoutInfo()
                    ?.let {
                        // The same "frontspace" / "profilesgate" pair that selects FULLSCREEN.
                        it.entityType == "frontspace" && it.entityId == "profilesgate"
                    } == true
            // popRequest carries clearHistory to whatever handles the request.
            navigationRequests.value = Event(
                NavigationRequest.TargetRequest(
                    target = target,
                    popRequest = clearHistory,
                ),
            )
        }
    }

    /**
     * The section and id always come from the layout info. Only the type depends on forged.
     */
    fun createLayoutTarget(layoutInfo: LayoutInfo, forged: Boolean): Target.Layout =
        Target.Layout(
            section = layoutInfo.sectionCode,
            type = if (forged) "typeForged" else layoutInfo.entityType,
            id = layoutInfo.entityId,
        )

    // endregion

    // region Current state

    fun currentState(): ViewState = layoutState.value ?: ViewState.Idle

    /**
     * null only in Idle.
     */
    fun currentLayoutInfo(): LayoutInfo? = (currentState() as? LayoutStateProvider)?.layoutInfo

    // endregion

    override fun onCleared() {
        // Disposing here ends layoutState, so no more states reach the LiveData.
        disposables.dispose()
        // Without this the download manager would keep a reference to this listener.
        downloadManager.removeListener(downloadListener)
    }

    // region Statics

    companion object {
        /**
         * The new paged list is built from the given block and the captured section, type and id.
         * The block itself and the action's pagedBlock are kept, and only the paged items and
         * selectorIndex change.
         */
        fun createBlockChange(
            action: UserAction.BlockSelectorClick,
            viewModel: EntityLayoutViewModel,
            sectionCode: String,
            type: String,
            id: String,
            blockIndex: Int,
            block: Block,
            selectorIndex: Int,
        ): SideEffect.ChangePagedBlock =
            SideEffect.ChangePagedBlock(
                pagedBlock = action.pagedBlock.copy(
                    pagedItems = viewModel.blockPagedListFactory.create(
                        block.toBlockModel(
                            sectionCode,
                            type,
                            id,
                        ),
                    ),
                    selectorIndex = selectorIndex,
                ),
                index = blockIndex,
            )
    }

    // endregion
}

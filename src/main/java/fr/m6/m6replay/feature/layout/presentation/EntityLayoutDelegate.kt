package fr.m6.m6replay.feature.layout.presentation

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LevelListDrawable
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ViewAnimator
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.savedstate.SavedStateRegistryOwner
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.blocks.BlockAdapterFactory
import app.blocks.RecyclerViewStateRegistry
import app.destination.EntityLayoutClickListener
import app.destination.EventAction
import app.destination.LiveDataObserverDispatcher
import app.destination.MoreEntriesClickListener
import app.destination.NavigationHandler
import app.destination.NavigationRequestAction
import app.destination.ProgressListener
import app.destination.RefreshAction2
import app.destination.ViewStateObserver
import app.headers.MergeAdapter
import app.headers.RecyclerGridBinder
import app.layout.paging.KeyedItemTracker
import app.layout.paging.PagedBlock
import app.util4.resolveAttributeDrawableDefault
import com.obnomex.component.layout.model.Item
import com.obnomex.component.layout.model.Layout
import com.obnomex.component.layout.model.Target
import com.obnomex.component.layout.model.navigation.NavigationEntry
import com.obnomex.component.layout.model.navigation.NavigationGroup
import com.obnomex.component.navigation.domain.LayoutData
import com.obnomex.feature.notificationcenter.presentation.NotificationCenterBadgeViewModel
import fr.evradex.app.R
import fr.m6.m6replay.helper.image.ImageLoader
import fr.m6.m6replay.viewmodel.EventObserver
import fr.m6.tornado.widget.AlertView
import timing.Delay
import toothpick.Scope

/**
 * Drives a layout page for its host (EntityLayoutFragment): it asks the view model for the layout
 * named by [entityData], builds the page view, and binds the view model's states to it through
 * the observers of app.destination. The constructor only registers lifecycle callbacks; the view
 * exists between [createView] and the view lifecycle's destruction.
 */
class EntityLayoutDelegate(
    private val scope: Scope,
    private val entityData: EntityData,
    private val options: Options,
    @JvmField val viewModel: EntityLayoutViewModel,
    private val badgeViewModel: NotificationCenterBadgeViewModel,
    private val lifecycleOwner: SavedStateRegistryOwner,
    getContext: () -> Context,
    private val getViewLifecycleOwner: () -> LifecycleOwner,
    private val finishView: () -> Unit,
    @JvmField val progressListener: ProgressListener?,
    @JvmField val navigationHandler: NavigationHandler?,
) {
    /**
     * Read on demand, since the host's context is only valid while it is attached.
     */
    @JvmField
    val contextProvider: () -> Context = getContext

    /**
     * The views of the current page, or null while no view exists. Observers must handle null.
     */
    var bindings: Bindings? = null

    /**
     * True once a layout has been bound to the current view; the badge count is shown only then.
     */
    @JvmField
    var isLayoutLoaded: Boolean = false

    /**
     * The badge of the notification-center toolbar entry, when the bound layout has one.
     */
    @JvmField
    var indicator: Indicator? = null

    /**
     * Resolved from the page's scope as the delegate is made: the host closes that scope when it
     * stops, which may be before its first layout shows (a page under the profiles gate).
     */
    @Suppress("UNCHECKED_CAST")
    val blockAdapterFactory: BlockAdapterFactory<PagedBlock, Item> =
        scope.getInstance(BlockAdapterFactory::class.java) as BlockAdapterFactory<PagedBlock, Item>

    /**
     * Keeps the scroll state of the nested block lists across view re-creations.
     */
    val recyclerViewStateRegistry = RecyclerViewStateRegistry(lifecycleOwner)

    class Indicator(@JvmField val imageView: ImageView)

    class Bindings(
        val itemView: View,
        val container: View,
        val toolbar: Toolbar,
        val topNavScroll: HorizontalScrollView,
        val topNav: LinearLayout,
        val backgroundImage: ImageView,
        val switcher: ViewAnimator,
        val stateView: SwipeRefreshLayout,
        val recyclerView: RecyclerView,
        val alertView: AlertView,
    ) {
        internal val adapterHolder = RecyclerGridBinder(recyclerView)
        val pagingState = HeaderSpaceAdapter(
            itemView.resources.getDimensionPixelSize(R.dimen.marginVertical_block_list)
        )
        var pagedAdapters: List<RecyclerView.Adapter<*>>? = null
        var mergeAdapter: MergeAdapter? = null
        var keyTracker: KeyedItemTracker<Item, String>? = null
    }

    /**
     * Leading row of the block list: a gap above the first block, dropped while the page is shown
     * without its top bar.
     */
    class HeaderSpaceAdapter(private val height: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var hidden: Boolean = false
            set(value) {
                if (field != value) {
                    field = value
                    if (value) notifyItemRemoved(0) else notifyItemInserted(0)
                }
            }

        override fun getItemCount(): Int = if (hidden) 0 else 1

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(View(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
            }) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        }
    }

    /**
     * A page is either named by its entity, or handed over already loaded.
     */
    sealed class EntityData {
        abstract val sectionCode: String
        abstract val navigation: List<Parcelable>?

        data class Layout(
            override val sectionCode: String,
            val layoutData: LayoutData,
            override val navigation: List<Parcelable>?
        ) : EntityData()

        data class Entity(
            override val sectionCode: String,
            val entityType: String,
            val entityId: String,
            override val navigation: List<Parcelable>?
        ) : EntityData()
    }

    data class Options(
        val showBackButton: Boolean,
        val showToolbar: Boolean,
        val allowPullToRefresh: Boolean,
        val autoRefresh: Boolean
    )

    init {
        lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                // The view model outlives a re-created host: it is asked only while it holds
                // nothing yet.
                if (!viewModel.isLayoutLoaded()) {
                    requestLayout()
                }
                viewModel.layoutShouldHandleNavigation.observe(owner, EventObserver(EventAction(this@EntityLayoutDelegate)))
                viewModel.navigationRequests.observe(owner, EventObserver(NavigationRequestAction(this@EntityLayoutDelegate)))
            }

            override fun onStart(owner: LifecycleOwner) {
                viewModel.checkAutoRefresh()
                badgeViewModel.refresh()
            }

            override fun onResume(owner: LifecycleOwner) {
                viewModel.trackLayoutView()
            }
        })
    }

    private fun requestLayout() {
        // No strategy is forced: the page keeps the layouts' refresh delay, so one loaded before the
        // layouts' invalidation (a play, a bookmark change) loads again when it starts.
        val forcedAutoRefreshStrategy: Delay? = null
        val navigationGroups = entityData.navigation?.filterIsInstance<NavigationGroup>()
        when (entityData) {
            is EntityData.Entity -> viewModel.requestLayout(
                entityData.sectionCode,
                entityData.entityType,
                entityData.entityId,
                navigationGroups,
                forcedAutoRefreshStrategy
            )
            is EntityData.Layout -> viewModel.onLayoutChanged(
                entityData.sectionCode,
                entityData.layoutData,
                false,
                LAYOUT_PAGE_COUNT,
                navigationGroups,
                forcedAutoRefreshStrategy
            )
        }
    }

    fun createView(container: ViewGroup?): View {
        val context = contextProvider()
        val view = LayoutInflater.from(context).inflate(R.layout.fragment_entity_layout, container, false)
        val bindings = Bindings(
            itemView = view,
            container = view.findViewById(R.id.appBar_entityLayout),
            toolbar = view.findViewById(R.id.toolbar),
            topNavScroll = view.findViewById(R.id.scrollView_entityLayout_topNav),
            topNav = view.findViewById(R.id.linearLayout_entityLayout_topNav),
            backgroundImage = view.findViewById(R.id.background_image),
            switcher = view.findViewById(R.id.entity_switcher),
            stateView = view.findViewById(R.id.swipeRefresh_entityLayout),
            recyclerView = view.findViewById(R.id.recyclerview_blocks),
            alertView = view.findViewById(R.id.alertView_empty),
        )
        this.bindings = bindings
        isLayoutLoaded = false
        indicator = null

        bindings.toolbar.visibility = if (options.showToolbar) View.VISIBLE else View.GONE
        if (options.showBackButton) {
            bindings.toolbar.navigationIcon = context.resolveAttributeDrawableDefault(R.attr.ic_arrowleftwithbase)
            bindings.toolbar.setNavigationOnClickListener { finishView() }
        }
        bindings.stateView.isEnabled = options.allowPullToRefresh
        bindings.stateView.setOnRefreshListener { RefreshAction2(viewModel).invoke() }

        val viewLifecycleOwner = getViewLifecycleOwner()
        recyclerViewStateRegistry.attach(bindings.recyclerView, viewLifecycleOwner)
        viewLifecycleOwner.lifecycle.addObserver(EntityLayoutDelegateObserver(this))
        viewModel.layoutState.observe(viewLifecycleOwner, ViewStateObserver(this, 0))
        badgeViewModel.badgeCount.observe(viewLifecycleOwner, LiveDataObserverDispatcher(this, 1))
        return view
    }

    /**
     * Back is left to the host.
     */
    fun onBackPressed2(): Boolean = false

    /**
     * The view model can't open what was asked from here (an overlay inside an overlay): the page
     * is closed instead.
     */
    fun onEmptyAction() {
        finishView()
    }

    /**
     * Shows the switcher's child: 0 the blocks, 1 loading, 2 the alert.
     */
    fun setState(bindings: Bindings, index: Int) {
        if (bindings.switcher.displayedChild != index) {
            bindings.switcher.displayedChild = index
        }
    }

    /**
     * Ends a pull-to-refresh once the view model has answered.
     */
    fun hideView(view: SwipeRefreshLayout) {
        view.isRefreshing = false
    }

    fun adapterAt(index: Int): RecyclerView.Adapter<*>? = bindings?.pagedAdapters?.getOrNull(index)

    /**
     * Title, background and toolbar entries of the layout. The entry pointing at the notification
     * center carries the badge [indicator].
     */
    fun bindLayout(bindings: Bindings, layout: Layout, toolbarEntries: List<NavigationEntry>?) {
        bindings.toolbar.title = layout.metadata.title
        ImageLoader.loadBackground(bindings.backgroundImage, layout.metadata.theme)

        val menu = bindings.toolbar.menu
        menu.clear()
        indicator = null
        toolbarEntries?.forEachIndexed { index, entry ->
            val menuItem = menu.add(0, index, index, entry.label)
            menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
            if (entry.target is Target.App.NotificationCenter) {
                val actionView = createIndicatorView(bindings.toolbar.context, entry)
                actionView.setOnClickListener { viewModel.onToolbarEntryClick(index) }
                menuItem.setActionView(actionView)
                indicator = Indicator(actionView.findViewById(R.id.indicator))
            }
        }
        bindings.toolbar.setOnMenuItemClickListener {
            viewModel.onToolbarEntryClick(it.itemId)
            true
        }
        isLayoutLoaded = true
        // The count already known is shown at once.
        badgeViewModel.badgeCount.value?.let { count ->
            indicator?.imageView?.setImageLevel(if (count <= 1) count else 1)
        }
    }

    /**
     * The label with a dot beside it, shown at image level 1 (unread messages).
     */
    private fun createIndicatorView(context: Context, entry: NavigationEntry): View {
        val density = context.resources.displayMetrics.density
        val dotSize = (8 * density).toInt()
        val padding = (12 * density).toInt()
        val label = TextView(context).apply {
            text = entry.label
        }
        val dot = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(label.currentTextColor)
            setSize(dotSize, dotSize)
        }
        val levels = LevelListDrawable().apply {
            addLevel(0, 0, ColorDrawable(0))
            addLevel(1, 1, dot)
        }
        val imageView = ImageView(context).apply {
            id = R.id.indicator
            setImageDrawable(levels)
            setImageLevel(0)
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            setPadding(padding, 0, padding, 0)
            contentDescription = entry.label
            addView(label)
            addView(imageView, LinearLayout.LayoutParams(dotSize, dotSize))
        }
    }

    /**
     * The top navigation: the first entries as tabs, the others behind an overflow button.
     */
    fun bindTopNav(bindings: Bindings, topNav: List<NavigationEntry>?) {
        val topNavView = bindings.topNav
        topNavView.removeAllViews()
        if (topNav.isNullOrEmpty()) {
            bindings.topNavScroll.visibility = View.GONE
            return
        }
        bindings.topNavScroll.visibility = View.VISIBLE
        val context = topNavView.context
        val padding = (12 * context.resources.displayMetrics.density).toInt()
        val visibleCount = minOf(topNav.size, MAX_VISIBLE_TOP_NAV_ENTRIES)
        for (index in 0 until visibleCount) {
            val entryView = TextView(context).apply {
                text = topNav[index].label
                setPadding(padding, padding, padding, padding)
                isClickable = true
                isFocusable = true
            }
            if (index == 0) {
                entryView.setOnClickListener(EntityLayoutClickListener(this))
            } else {
                entryView.setOnClickListener { viewModel.onTopNavEntryClick(index) }
            }
            topNavView.addView(entryView)
        }
        if (topNav.size > visibleCount) {
            val moreButton = ImageButton(context).apply {
                setImageResource(androidx.appcompat.R.drawable.abc_ic_menu_overflow_material)
                background = null
            }
            moreButton.setOnClickListener(
                MoreEntriesClickListener(this, moreButton, topNav.subList(visibleCount, topNav.size), visibleCount)
            )
            topNavView.addView(moreButton)
        }
    }

    companion object {
        /**
         * The page count of a layout, as the view model asks it for a requested layout.
         */
        private const val LAYOUT_PAGE_COUNT = 2

        private const val MAX_VISIBLE_TOP_NAV_ENTRIES = 4
    }
}

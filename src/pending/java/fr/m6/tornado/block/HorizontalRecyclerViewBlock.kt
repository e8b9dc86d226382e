/*
 * Shows a title, an optional selector and a horizontally scrolling paged list of templates, and
 * lays out and snaps that list. Column count and item width are computed on the first pre-measure
 * pass of the PreMeasureLayout. That is also when the adapter is created and any list stored
 * earlier by setItems is submitted; until then setItems only keeps the list. Expand-action
 * visibility and selector end padding are recomputed whenever columns, the measured expand button
 * width, selectors, title or items change. The nested decoration adds item margins, and the nested
 * snap helper aligns items to the start, or the last item to the end.
 */
package fr.m6.tornado.block

import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Parcelable
import android.util.DisplayMetrics
import android.util.SparseArray
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.paging.PagedList
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import fr.m6.tornado.block.adapter.TemplateListAdapter
import fr.m6.tornado.mobile.R
import fr.m6.tornado.mobile.setDrawable
import fr.m6.tornado.mobile.setTextAndGoneIfNullOrEmpty
import fr.m6.tornado.selector.TornadoSelector
import fr.m6.tornado.selector.factory.SelectorFactory
import fr.m6.tornado.template.TornadoTemplate
import fr.m6.tornado.template.binder.TemplateBinder
import fr.m6.tornado.template.factory.TemplateFactory
import fr.m6.tornado.widget.PreMeasureLayout
import kotlin.math.abs
import kotlin.math.max
import kotlin.properties.Delegates

/**
 * The three dimension defaults come from the view's resources. partialVisibleWidth is subtracted
 * from the width shared by the columns, so the whole items leave that much horizontal space
 * uncovered.
 */
class HorizontalRecyclerViewBlock<Item, Template : TornadoTemplate>(
    view: View,
    templateFactory: TemplateFactory<Template>,
    factory: SelectorFactory<TornadoSelector>?,
    templateBinder: TemplateBinder<Item>,
    diffCallback: DiffUtil.ItemCallback<Item>,
    titleBreakpointWidth: Int = view.resources.getDimensionPixelSize(R.dimen.width_block_titleBreakpoint),
    horizontalItemMargin: Int = view.resources.getDimensionPixelSize(R.dimen.marginHorizontal_block_list),
    verticalItemMargin: Int = view.resources.getDimensionPixelSize(R.dimen.marginVertical_block_list),
    partialVisibleWidth: PartialVisibleWidth = Fixed(16f, TypedValue.COMPLEX_UNIT_DIP)
) : AbstractTornadoBlock<Item>(), RecycledViewPoolConsumer {

    override val backgroundImageView: ImageView
    val selectorViewGroup: ViewGroup
    val selector: TornadoSelector?
    val titleViewGroup: View
    val titleView: TextView
    val titleExpandActionView: View
    val selectorExpandActionView: View
    val preMeasureLayout: PreMeasureLayout
    val recyclerView: RecyclerView
    val snapHelper = HorizontalBlockSnapHelper()

    /**
     * Kept so that an adapter created later during pre-measure can submit it, and so
     * updateExpandActionVisibility can compare its size with columns.
     */
    private var items: PagedList<Item>? = null
    private var shortTitle: String? = null
    private var longTitle: String? = null
    /**
     * Changed only during pre-measure, so updateTitle shows the short title until the first
     * measure pass decides otherwise.
     */
    private var isUsingLongTitle = false
    private var adapter: TemplateListAdapter<Item>? = null
    /**
     * Stays 0 until pre-measure, so before that any non-empty list counts as expandable; every
     * assignment reruns updateExpandActionVisibility.
     */
    private var columns: Int by Delegates.observable(0) { _, _, _ ->
        updateExpandActionVisibility()
    }

    /**
     * Captured once in init, before updateExpandActionVisibility can change the selector padding,
     * and restored whenever the wider padding is not needed.
     */
    private val selectorDefaultPaddingEnd: Int
    /**
     * Remains 0 until the selector expand button has been laid out once; setting it reapplies the
     * selector padding.
     */
    private var selectorExpandActionViewPaddingEnd: Int by Delegates.observable(0) { _, _, _ ->
        updateExpandActionVisibility()
    }

    override val view: View = view

    init {
        backgroundImageView = view.findViewById(R.id.imageView_horizontalrecyclerviewblock_background)

        selectorViewGroup = view.findViewById(R.id.viewgroup_horizontalrecyclerviewblock_selector)
        // A selector exists only when a factory is given. Its view goes first in the selector
        // group, and the group stays hidden until setSelectors receives a non-empty list.
        selector = factory?.create(view as ViewGroup)?.also { selector ->
            selectorViewGroup.addView(selector.view, 0)
            selectorViewGroup.visibility = View.GONE
        }

        titleViewGroup = view.findViewById(R.id.viewgroup_horizontalrecyclerviewblock_title)
        titleView = view.findViewById(R.id.textview_horizontalrecyclerviewblock_title)
        titleExpandActionView = view.findViewById(R.id.button_horizontalrecyclerviewblock_titleexpandaction)
        selectorExpandActionView = view.findViewById(R.id.button_horizontalrecyclerviewblock_selectorexpandaction)
        preMeasureLayout = view.findViewById(R.id.premeasurelayout_horizontalrecyclerviewblock)
        recyclerView = view.findViewById(R.id.recyclerview_horizontalrecyclerviewblock)

        selectorDefaultPaddingEnd = selector?.view?.paddingEnd ?: 0

        val linearLayoutManager = LinearLayoutManager(view.context, RecyclerView.HORIZONTAL, false)
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.addItemDecoration(
            HorizontalItemMarginDecoration(
                horizontalItemMargin,
                verticalItemMargin
            )
        )
        recyclerView.isNestedScrollingEnabled = false
        // Snapping is behaviour of the nested HorizontalBlockSnapHelper, which restoreState
        // detaches and reattaches around state restoration.
        snapHelper.attachToRecyclerView(recyclerView)

        titleViewGroup.setOnClickListener(::onExpandActionClick)
        titleExpandActionView.setOnClickListener(::onExpandActionClick)
        selectorExpandActionView.setOnClickListener(::onExpandActionClick)

        // Get the expand action view width
        selectorExpandActionView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                view: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                // The listener removes itself, so only the first layout is measured and later size
                // changes are ignored; for example a width of 48 px and marginEnd of 8 px give 56.
                view.removeOnLayoutChangeListener(this)
                selectorExpandActionViewPaddingEnd =
                    view.width + ((view.layoutParams as? ViewGroup.MarginLayoutParams)?.marginEnd ?: 0)
            }
        })

        val config = AsyncDifferConfig.Builder(diffCallback).build()

        // Update adapter on pre-measure
        val preMeasureListener = object : PreMeasureLayout.MeasureListener {
            override fun onPreMeasure(widthMeasureSpec: Int) {
                // Runs only for the first pre-measure, so columns, item width and the adapter are
                // computed once, from that first width.
                preMeasureLayout.measureListeners.remove(this)

                // Update columns
                val displayWidth = View.MeasureSpec.getSize(widthMeasureSpec)
                // The available width excludes the RecyclerView's own start and end padding; a
                // zero or negative result skips all setup, leaving the adapter null.
                val textWidth = displayWidth - recyclerView.paddingStart - recyclerView.paddingEnd
                if (textWidth > 0) {
                    // Ratio scales the available width, e.g. 1000 px × 0.1 = 100 px; Fixed
                    // converts its value with the current display metrics, e.g. 16 dp at density 3
                    // is 48 px.
                    val partialVisibleWidth = when (partialVisibleWidth) {
                        None -> 0f
                        is Fixed -> TypedValue.applyDimension(
                            partialVisibleWidth.unit,
                            partialVisibleWidth.width,
                            view.resources.displayMetrics
                        )
                        is Ratio -> textWidth * partialVisibleWidth.width
                    }
                    columns = templateFactory.getColumnCount(textWidth)
                    if (columns >= 1) {
                        // Each column also reserves one horizontal margin. For example, with
                        // textWidth 1000, partial width 40, 3 columns and margin 20, (1000 − 40 −
                        // 60) / 3 = 300 px per item.
                        val itemWidth =
                            ((textWidth - partialVisibleWidth - (columns * horizontalItemMargin)) / columns).toInt()
                        adapter = TemplateListAdapter(
                            templateBinder,
                            config,
                            object : TemplateFactory<Template> by templateFactory {
                                // Every other factory call is delegated unchanged; only create is
                                // wrapped, so each new template view gets the fixed item width in
                                // its existing layout params.
                                override fun create(parent: ViewGroup, viewType: Int): Template =
                                    templateFactory.create(parent, viewType).apply {
                                        this.view.layoutParams.width = itemWidth
                                    }
                            },
                            {
                                // All views should have the same width in an horizontal block
                                itemWidth
                            },
                            onItemPrimaryActionClickListener = listeners.onItemPrimaryActionClickListener,
                            onItemSecondaryActionClickListener = listeners.onItemSecondaryActionClickListener,
                            onItemBookmarkActionClickListener = listeners.onItemBookmarkActionClickListener,
                            onItemOverlayActionClickListener = listeners.onItemOverlayActionClickListener
                        ).apply {
                            // Restore previous list, if any
                            items?.let {
                                // Submits a list that setItems stored before this adapter existed.
                                submitList(it)
                            }
                        }
                        recyclerView.adapter = adapter

                        // Prefetch items that are shown on even the smallest displays
                        val horizontalBleeding = if (partialVisibleWidth + horizontalItemMargin > 0) 1 else 0
                        val prefetchItemCount = columns + horizontalBleeding
                        linearLayoutManager.initialPrefetchItemCount = prefetchItemCount

                        // Update title
                        val shouldUseLongTitle = displayWidth >= titleBreakpointWidth
                        // The title is redrawn only when the breakpoint result actually changes.
                        if (isUsingLongTitle != shouldUseLongTitle) {
                            isUsingLongTitle = shouldUseLongTitle
                            updateTitle()
                        }
                    }
                }
            }
        }
        if (!preMeasureLayout.measureListeners.contains(preMeasureListener)) preMeasureLayout.measureListeners.add(preMeasureListener)
    }

    /**
     * Shared by the title group and both expand buttons, so all three forward to the same
     * listener.
     */
    private fun onExpandActionClick(@Suppress("UNUSED_PARAMETER") view: View) {
        listeners.onExpandActionClickListener?.invoke()
    }

    override fun setRecycledViewPool(recycledViewPool: RecyclerView.RecycledViewPool) {
        recyclerView.setRecycledViewPool(recycledViewPool)
    }

    override fun restoreState(state: Bundle) {
        // Scrolling is stopped and the snap helper detached while the saved hierarchy is applied;
        // reattaching installs its callbacks again and lets it align to the restored position.
        recyclerView.stopScroll()
        snapHelper.attachToRecyclerView(null)
        recyclerView.restoreHierarchyState(state.getSparseParcelableArray("recyclerViewState"))
        snapHelper.attachToRecyclerView(recyclerView)
    }

    /**
     * Uses the same key that restoreState reads back.
     */
    override fun saveState(): Bundle = Bundle().apply {
        putSparseParcelableArray(
            "recyclerViewState",
            SparseArray<Parcelable>().also { recyclerView.saveHierarchyState(it) }
        )
    }

    override fun setSelectors(selectors: List<String>?) {
        // Visibility is set before updateExpandActionVisibility runs, because that method decides
        // which expand button to show from this visibility.
        selectorViewGroup.visibility = if (!selectors.isNullOrEmpty()) View.VISIBLE else View.GONE
        selector?.setSelectors(selectors)
        updateExpandActionVisibility()
    }

    override fun setCurrentSelectorIndex(index: Int) {
        selector?.setSelectedIndex(index)
    }

    override fun setTitle(shortTitle: String?, longTitle: String?) {
        this.shortTitle = shortTitle
        this.longTitle = longTitle
        updateTitle()
        // Runs after updateTitle because the expand buttons depend on whether the title view ended
        // up visible or gone.
        updateExpandActionVisibility()
    }

    /**
     * Before the first pre-measure the adapter is null, so the list and colour hint only reach the
     * adapter once it is created; the colour hint is not stored and is lost in that case.
     */
    override fun setItems(items: PagedList<Item>?, backgroundColorHint: Int?) {
        this.items = items
        updateExpandActionVisibility()
        adapter?.backgroundColorHint = backgroundColorHint
        adapter?.submitList(items)
    }

    override fun setOnSelectorClickListener(listener: ((Int) -> Unit)) {
        selector?.setOnSelectorClickListener(listener)
    }

    override fun setBackgroundColor(color: Int?) {
        // A null colour removes the whole background drawable rather than setting a transparent
        // colour.
        if (color != null) view.setBackgroundColor(color) else view.background = null
    }

    override fun setBackgroundDrawable(drawable: Drawable?, name: String?) {
        backgroundImageView.setDrawable(drawable, name)
    }

    fun updateExpandActionVisibility() {
        // Expanding is offered when the selector has more than one entry or the list holds more
        // items than fit in the columns; for example 5 items in 3 columns gives true.
        val isExpandAvailable = (selector?.count ?: 0) > 1 || (items?.size ?: 0) > columns
        titleViewGroup.isClickable = isExpandAvailable
        // The title button shows when the title is visible or the selector group is hidden. The
        // selector button needs a visible selector and a gone title, so the two buttons are never
        // visible together.
        titleExpandActionView.visibility =
            if (isExpandAvailable && (titleView.visibility == View.VISIBLE || selectorViewGroup.visibility == View.GONE))
                View.VISIBLE
            else View.GONE
        selectorExpandActionView.visibility =
            if (isExpandAvailable && selectorViewGroup.visibility == View.VISIBLE && titleView.visibility == View.GONE)
                View.VISIBLE
            else View.GONE

        // Update selector padding, if needed
        selector?.view?.let { selectorView ->
            val paddingRight = if (selectorExpandActionView.visibility == View.VISIBLE &&
                (selectorView.canScrollHorizontally(-1) || selectorView.canScrollHorizontally(1))
            ) {
                selectorExpandActionViewPaddingEnd
            } else {
                selectorDefaultPaddingEnd
            }
            selectorView.setPaddingRelative(
                selectorView.paddingStart,
                selectorView.paddingTop,
                paddingRight,
                selectorView.paddingBottom
            )
        }
    }

    fun updateTitle() {
        titleView.setTextAndGoneIfNullOrEmpty(
            when {
                // An empty or null long title falls back to the short one; a null result hides the
                // title view through setTextAndGoneIfNullOrEmpty.
                isUsingLongTitle -> if (!longTitle.isNullOrEmpty()) longTitle else shortTitle
                else -> shortTitle
            }
        )
    }

    /**
     * Every item gets the vertical margin above and below. In LTR each item gets the horizontal
     * margin on its left and in RTL on its right. The last item gets it on both sides, e.g. with
     * 16 px in LTR: first item (16, 0), last item (16, 16).
     */
    class HorizontalItemMarginDecoration(
        val horizontalMargin: Int,
        val verticalMargin: Int
    ) : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val layoutDirection = parent.layoutDirection
            // Without an adapter no item counts as last, so the trailing margin is never added.
            val isLast =
                parent.adapter?.let { parent.getChildAdapterPosition(view) == it.itemCount - 1 } ?: false
            outRect.set(
                if (layoutDirection == View.LAYOUT_DIRECTION_LTR || isLast) horizontalMargin else 0,
                verticalMargin,
                if (layoutDirection == View.LAYOUT_DIRECTION_RTL || isLast) horizontalMargin else 0,
                verticalMargin
            )
        }
    }

    /**
     * Snaps the item nearest the start to the start edge, except that the last adapter item may
     * instead snap its end to the end edge.
     */
    class HorizontalBlockSnapHelper : LinearSnapHelper() {
        private var recyclerView: RecyclerView? = null
        private var orientationHelper: OrientationHelper? = null

        override fun attachToRecyclerView(recyclerView: RecyclerView?) {
            super.attachToRecyclerView(recyclerView)

            // Dropping the cached helper on a new RecyclerView forces getHelper to rebuild it for
            // that RecyclerView's layout manager.
            if (this.recyclerView != recyclerView) {
                this.recyclerView = recyclerView
                orientationHelper = null
            }
        }

        override fun calculateDistanceToFinalSnap(
            layoutManager: RecyclerView.LayoutManager,
            targetView: View
        ): IntArray {
            val helper = getHelper(layoutManager)
            val lastItemOffset: Int
            val coordinate: Int
            // Holds the last adapter position, or −1 without an adapter; because it must be above
            // 0, a single-item list snaps to the start.
            val itemCount = recyclerView?.adapter?.run { itemCount - 1 } ?: -1
            val recyclerView = recyclerView
            if (itemCount > 0 && recyclerView != null && recyclerView.getChildAdapterPosition(targetView) == itemCount) {
                // The last item snaps to the end of the RecyclerView
                lastItemOffset =
                    if (layoutManager.clipToPadding) helper.endAfterPadding else helper.end
                coordinate = helper.getDecoratedEnd(targetView)
            } else {
                // All other items snap to the start
                lastItemOffset =
                    if (layoutManager.clipToPadding) helper.startAfterPadding else 0
                coordinate = helper.getDecoratedStart(targetView)
            }

            // Positive values scroll forward, e.g. a decorated start at 100 with startAfterPadding
            // 24 gives dx 76.
            val dx: Int = coordinate - lastItemOffset
            return intArrayOf(dx, 0)
        }

        override fun createScroller(layoutManager: RecyclerView.LayoutManager): RecyclerView.SmoothScroller? {
            if (layoutManager !is RecyclerView.SmoothScroller.ScrollVectorProvider)
                return null

            return recyclerView?.context?.let { context ->
                object : LinearSmoothScroller(context) {
                    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                        // Gives 60 ms per inch of travel, e.g. 0.125 ms per pixel at 480 dpi,
                        // slower than LinearSmoothScroller's default of 25 ms per inch.
                        return 60f / displayMetrics.densityDpi
                    }

                    override fun onTargetFound(
                        targetView: View,
                        state: RecyclerView.State,
                        action: RecyclerView.SmoothScroller.Action
                    ) {
                        val snapDistances = calculateDistanceToFinalSnap(layoutManager, targetView)
                        val dx = snapDistances[0]
                        val dy = snapDistances[1]
                        // The deceleration time comes from the larger axis distance; when it is
                        // not positive, the action is left unchanged.
                        val time = calculateTimeForDeceleration(max(abs(dx), abs(dy)))
                        if (time > 0) {
                            action.update(dx, dy, time, mDecelerateInterpolator)
                        }
                    }
                }
            }
        }

        /**
         * The closest snap point wins, since every visible child is measured to the start and the
         * last adapter item is also measured to the end. Ties keep the earlier candidate because
         * comparisons are strict.
         */
        override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? {
            if (layoutManager.childCount == 0)
                return null

            val helper = getHelper(layoutManager)

            var closestChild: View? = null
            val firstItemOffset = if (layoutManager.clipToPadding) helper.startAfterPadding else 0
            val lastItemOffset = if (layoutManager.clipToPadding) helper.endAfterPadding else helper.end
            var closestDistance = Int.MAX_VALUE
            val itemCount = recyclerView?.adapter?.run { itemCount - 1 } ?: -1
            for (i in 0 until layoutManager.childCount) {
                // Indexes stay within childCount, so the non-null assertion relies on getChildAt
                // returning a child for every index in range.
                val child = layoutManager.getChildAt(i)!!

                // First item can snap to the start
                val distanceToStart = abs(helper.getDecoratedStart(child) - firstItemOffset)
                if (distanceToStart < closestDistance) {
                    closestChild = child
                    closestDistance = distanceToStart
                }

                // Last item can snap to the end
                val recyclerView = recyclerView
                if (recyclerView != null && recyclerView.getChildAdapterPosition(child) == itemCount &&
                    itemCount != -1
                ) {
                    val distanceToEnd = abs(helper.getDecoratedEnd(child) - lastItemOffset)
                    if (distanceToEnd < closestDistance) {
                        closestChild = child
                        closestDistance = distanceToEnd
                    }
                }
            }

            return closestChild
        }

        private fun getHelper(layoutManager: RecyclerView.LayoutManager): OrientationHelper {
            // The reference comparison rebuilds the helper whenever a different layout manager is
            // passed, so cached offsets never belong to a stale manager.
            if (orientationHelper?.layoutManager !== layoutManager) {
                orientationHelper = OrientationHelper.createHorizontalHelper(layoutManager)
            }
            return orientationHelper!!
        }
    }
}

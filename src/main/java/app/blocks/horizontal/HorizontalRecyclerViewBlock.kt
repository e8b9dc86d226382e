/*
 * Shows a block as a horizontally scrolling list of items, with a header holding a title or a
 * selector, expand buttons and a background image. The constructor finds the views, sets up a
 * horizontal LinearLayoutManager, the spacing decoration and the snap helper, and registers a
 * pre-measure listener that runs once. Only that listener knows the width, so it is what computes
 * the column count and item width and creates and attaches the AsyncBlockAdapter. Until then, bind
 * only stores the block and items, and the new adapter picks them up. Item count, column count,
 * selector count and header visibility together drive updateVisibility, which decides whether the
 * header is clickable and which expand button shows.
 */
package app.blocks.horizontal

import android.graphics.Rect
import android.os.Bundle
import android.os.Parcelable
import android.util.DisplayMetrics
import android.util.SparseArray
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.OrientationHelper
import app.cards.TotemItemView
import app.blocks.AsyncBlockAdapter
import app.form2.CommonUtils.Companion.setImageWithDescription
import androidx.paging.PagedList
import app.itembinding.ItemBinder
import fr.m6.tornado.selector.TornadoSelector
import fr.m6.tornado.selector.factory.SelectorFactory
import factory.TemplateFactory
import fr.m6.tornado.util.partial
import fr.m6.m6replay.media.setTextOrHideIfEmpty
import fr.m6.tornado.widget.PreMeasureLayout
import fr.evradex.app.R
import kotlin.properties.Delegates

/**
 * Block displaying a horizontal list of items using a [RecyclerView].
 */
class HorizontalRecyclerViewBlock<Block, Item, Template : TotemItemView>(
    private val rootView: View,
    templateFactory: TemplateFactory<out Template>,
    styleContext: SelectorFactory<out TornadoSelector>?,
    templateBinder: ItemBinder<in Item>,
    diffCallback: DiffUtil.ItemCallback<Item>,
    titleBreakpoint: Int,
    horizontalMargin: Int,
    verticalMargin: Int,
    partialVisibleWidth: PartialVisibleWidth
) : BaseBlockView<Block, Item>(), RecycledViewPoolOwner {

    /**
     * Reads the title breakpoint and both list margins from dimension resources, and uses a
     * FixedSize built with its default arguments as the partial-visible width.
     */
    constructor(
        rootView: View,
        templateFactory: TemplateFactory<out Template>,
        styleContext: SelectorFactory<out TornadoSelector>?,
        templateBinder: ItemBinder<in Item>,
        diffCallback: DiffUtil.ItemCallback<Item>
    ) : this(
        rootView,
        templateFactory,
        styleContext,
        templateBinder,
        diffCallback,
        rootView.resources.getDimensionPixelSize(R.dimen.width_block_titleBreakpoint),
        rootView.resources.getDimensionPixelSize(R.dimen.marginHorizontal_block_list),
        rootView.resources.getDimensionPixelSize(R.dimen.marginVertical_block_list),
        FixedSize()
    )

    /**
     * The block currently bound.
     */
    private var block: Block? = null

    /**
     * The items currently bound.
     */
    private var items: PagedList<Item>? = null

    /**
     * The adapter used to bind items to this block.
     */
    private var adapter: AsyncBlockAdapter<Block, Item>? = null

    /**
     * The view that contains the selector.
     */
    private val selectorContainer: ViewGroup

    /**
     * The block's selector.
     */
    private val selector: TornadoSelector?

    /**
     * The view that contains the title.
     */
    private val titleContainer: View

    /**
     * The view used to display the block's title.
     */
    private val titleView: TextView

    /**
     * The view used to display the block's expand action button when a title is set.
     */
    private val titleExpandButton: View

    /**
     * The view used to display the block's expand action button when a selector is set.
     */
    private val selectorExpandButton: View

    /**
     * The recycler view used to display block's items.
     */
    private val recyclerView: RecyclerView

    /**
     * The view used to display the main image.
     */
    private val backgroundImage: ImageView

    /**
     * Snaps the list of items to the item closest to its start.
     */
    private val snapHelper = HorizontalSnapHelper()

    /**
     * The number of columns used by the list of items.
     */
    private var columns by Delegates.observable(0) { _, _, _ ->
        updateVisibility()
    }

    /**
     * `true` if the alternate title should be used, `false` otherwise.
     */
    private var useAltTitle: Boolean = false

    /**
     * The block's title.
     */
    private var mainLabel: String? = null

    /**
     * The alternate title, used when the block is wide enough.
     */
    private var secondaryLabel: String? = null

    /**
     * The padding at the end of the selector, when the expand action is hidden.
     */
    private val selectorPaddingEnd: Int

    /**
     * The padding at the end of the selector, when the expand action is visible.
     */
    private var selectorExpandActionViewPaddingEnd: Int by Delegates.observable(0) { _, _, _ ->
        updateVisibility()
    }

    init {
        selectorContainer = rootView.findViewById(R.id.viewgroup_horizontalrecyclerviewblock_selector)
        // A selector exists only when styleContext is non-null. Its view goes in at index 0, ahead
        // of the container's other children, and the container stays hidden until setSelectors
        // receives a non-empty list.
        selector = styleContext?.create(rootView as ViewGroup)?.also { style ->
            selectorContainer.addView(style.view, 0)
            selectorContainer.visibility = View.GONE
        }
        titleContainer = rootView.findViewById(R.id.viewgroup_horizontalrecyclerviewblock_title)
        titleView = rootView.findViewById(R.id.textview_horizontalrecyclerviewblock_title)
        titleExpandButton = rootView.findViewById(R.id.button_horizontalrecyclerviewblock_titleexpandaction)
        selectorExpandButton = rootView.findViewById(R.id.button_horizontalrecyclerviewblock_selectorexpandaction)
        val preMeasureLayout = rootView.findViewById<PreMeasureLayout>(R.id.premeasurelayout_horizontalrecyclerviewblock)
        recyclerView = rootView.findViewById(R.id.recyclerview_horizontalrecyclerviewblock)
        // Keeps the selector view's end padding from inflation so updateVisibility can restore it
        // when the selector expand button is hidden; this is 0 when there is no selector.
        selectorPaddingEnd = selector?.view?.paddingEnd ?: 0
        backgroundImage = rootView.findViewById(R.id.imageView_horizontalrecyclerviewblock_background)

        val layoutManager = LinearLayoutManager(rootView.context, RecyclerView.HORIZONTAL, false)
        recyclerView.run {
            this.layoutManager = layoutManager
            addItemDecoration(SpacingItemDecoration(horizontalMargin, verticalMargin))
            // Turning off nested scrolling means horizontal drags on this list are not dispatched
            // as nested scroll events to an enclosing scrolling parent.
            isNestedScrollingEnabled = false
        }
        // Snapping starts here; restoreState detaches the helper and attaches it again around a
        // restore.
        snapHelper.attachToRecyclerView(recyclerView)
        // All three click targets go through dispatchBlockClick, so clicks do nothing while no
        // block is bound.
        titleContainer.setOnClickListener { dispatchBlockClick() }
        titleExpandButton.setOnClickListener { dispatchBlockClick() }
        selectorExpandButton.setOnClickListener { dispatchBlockClick() }
        selectorExpandButton.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                // The listener removes itself on the first layout, so the button's size is read
                // only once and later size changes are not tracked.
                v.removeOnLayoutChangeListener(this)
                val width = v.width
                // The end margin is counted only when the layout params are MarginLayoutParams.
                // For example, a 48 px wide button with an 8 px end margin gives an end padding of
                // 56 px.
                val margin = (v.layoutParams as? ViewGroup.MarginLayoutParams)?.marginEnd ?: 0
                selectorExpandActionViewPaddingEnd = width + margin
            }
        })

        val config = AsyncDifferConfig.Builder(diffCallback).build()
        val measureListener = object : PreMeasureLayout.MeasureListener {
            override fun onPreMeasure(widthMeasureSpec: Int) {
                // Because the listener removes itself at once, the first measure fixes the column
                // count and item width; later width changes do not rebuild the adapter.
                preMeasureLayout.measureListeners -= this
                val size = View.MeasureSpec.getSize(widthMeasureSpec)
                // The usable width leaves out the list's own padding. For example, a spec size of
                // 1080 with 16 px padding on each side gives 1048.
                val width = size - recyclerView.paddingStart - recyclerView.paddingEnd
                // When the width is zero or negative, nothing is set up, and since the listener is
                // already removed, no later measure tries again.
                if (width > 0) {
                    // Ratio reserves that fraction of the usable width. FixedSize converts its
                    // width from its unit to pixels with the display metrics. AutoWidth reserves
                    // nothing.
                    val partialVisibleWidth2 = when (partialVisibleWidth) {
                        is Ratio -> width * partialVisibleWidth.ratio
                        is FixedSize -> TypedValue.applyDimension(
                            partialVisibleWidth.unit,
                            partialVisibleWidth.width.toFloat(),
                            rootView.resources.displayMetrics
                        )
                        AutoWidth -> 0F
                    }
                    // Assigning columns triggers updateVisibility through the observable delegate,
                    // even when the value is the same as before.
                    columns = templateFactory.getSpanCount(width)
                    // With zero columns no adapter is created, so bind and handlePayload keep
                    // finding a null adapter.
                    if (columns >= 1) {
                        // Each column takes one margin, and the result is truncated. For example,
                        // width 1048, partial 100, 3 columns and margin 16 gives (1048 - 100 - 48)
                        // / 3 = 300 px per item.
                        val itemWidth = ((width - partialVisibleWidth2 - (columns * horizontalMargin)) / columns).toInt()
                        // The wrapping factory forwards everything to the given factory but sets
                        // each created view's layout width to itemWidth. This relies on the
                        // created view already having layout params.
                        val widthFactory = object : TemplateFactory<Template> {
                            override val holderClass
                                get() = templateFactory.holderClass
                            override fun getSpanCount(width: Int) = templateFactory.getSpanCount(width)
                            override fun create(parent: ViewGroup, viewType: Int): Template {
                                return templateFactory.create(parent, viewType).apply {
                                    view.layoutParams.width = itemWidth
                                }
                            }
                        }
                        // The adapter's listener slots take BlockView's listeners in the order
                        // BlockViewHolder hands them to the binder.
                        AsyncBlockAdapter<Block, Item>(
                            templateBinder = templateBinder as ItemBinder<Item>,
                            asyncDifferConfig = config,
                            templateFactory = widthFactory,
                            itemWidthProvider = {
                                itemWidth
                            },
                            onItemClick = callbacks.onItemVisible,
                            onItemBind = callbacks.onItemLongClick,
                            onItemBindAt = callbacks.onItemChange,
                            onItemVisible = callbacks.onItemClick,
                            onItemHidden = callbacks.onActionClick,
                            isItemSelectable = callbacks.itemFilter,
                            onItemAction = callbacks.onItemBound
                        ).also { adapter ->
                            adapter.block = block
                            // Hands over any items that bind stored before the adapter existed.
                            items?.also(adapter::submitList)
                            // Storing the adapter lets bind and handlePayload reach it from now
                            // on.
                            this@HorizontalRecyclerViewBlock.adapter = adapter
                        }.let { adapter ->
                            recyclerView.setAdapter(adapter)
                        }
                        // Prefetches one item beyond the full columns when any space is left for a
                        // partly visible one. For example, 3 columns with a 16 px margin give an
                        // initial prefetch count of 4.
                        val lastValue = if (partialVisibleWidth2 + horizontalMargin > 0F) 1 else 0
                        layoutManager.initialPrefetchItemCount = columns + lastValue
                        // Compares the full spec size, padding included, with the breakpoint, and
                        // calls updateTitle only when the choice between the two titles changes.
                        val newTitle = size >= titleBreakpoint
                        if (useAltTitle != newTitle) {
                            useAltTitle = newTitle
                            updateTitle()
                        }
                    }
                }
            }
        }
        // Registers the one-shot listener defined above.
        if (!preMeasureLayout.measureListeners.contains(measureListener)) {
            preMeasureLayout.measureListeners += measureListener
        }
    }

    override val view: View
        get() = rootView

    /**
     * Saves the list's view-hierarchy state, which includes its scroll position, under a fixed key
     * that restoreState reads back.
     */
    override fun saveState(): Bundle {
        val state = Bundle()
        val recyclerViewState = SparseArray<Parcelable>()
        recyclerView.saveHierarchyState(recyclerViewState)
        state.putSparseParcelableArray("recyclerViewState", recyclerViewState)
        return state
    }

    /**
     * updateTitle runs before updateVisibility, because the expand-button rules read the title
     * view's visibility after the new text is applied.
     */
    override fun setLabels(mainLabel: String?, secondaryLabel: String?) {
        this.mainLabel = mainLabel
        this.secondaryLabel = secondaryLabel
        updateTitle()
        updateVisibility()
    }

    /**
     * Clears the background image and its description by passing nulls.
     */
    override fun dismiss() {
        backgroundImage.setImageWithDescription(null, null)
    }

    /**
     * Storing block and items first lets an adapter created later pick them up; updateVisibility
     * reruns because the item count affects clickability.
     */
    override fun bind(block: Block?, items: PagedList<Item>?, backgroundRatio: Int?) {
        this.block = block
        this.items = items
        updateVisibility()
        adapter?.also { adapter ->
            adapter.block = block
            adapter.width = backgroundRatio
            adapter.submitList(items)
        }
    }

    override fun setSelectedIndex(index: Int?) {
        if (index != null) {
            rootView.setBackgroundColor(index)
        } else {
            rootView.background = null
        }
    }

    /**
     * A null state leaves the list unchanged.
     */
    override fun restoreState(state: Bundle?) {
        if (state == null) return
        // Stopping any running scroll keeps an in-progress fling from moving the list after the
        // saved position is applied.
        recyclerView.stopScroll()
        // Detaching the snap helper removes its listeners while the saved state is applied.
        // Attaching it again also drops its cached orientation helper, because the override clears
        // it whenever the attached RecyclerView changes.
        snapHelper.attachToRecyclerView(null)
        val recyclerViewState = state.getSparseParcelableArray<Parcelable>("recyclerViewState")
        recyclerView.restoreHierarchyState(recyclerViewState)
        snapHelper.attachToRecyclerView(recyclerView)
    }

    override val mainImage: ImageView
        get() = backgroundImage

    /**
     * Has no effect when the block has no selector.
     */
    override fun setPosition(position: Int) {
        selector?.setSelectedIndex(position)
    }

    /**
     * Sends a partial change with its payload to the adapter; it is ignored until the adapter
     * exists.
     */
    override fun handlePayload(index: Int, payload: Any) {
        adapter?.notifyItemChanged(index, payload)
    }

    /**
     * A null list is treated as empty. updateVisibility must run after the container's visibility
     * changes, because both expand-button rules read it.
     */
    override fun setSelectors(items: List<String>?) {
        selectorContainer.visibility = if (!items.isNullOrEmpty()) View.VISIBLE else View.GONE
        selector?.setSelectors(items.orEmpty())
        updateVisibility()
    }

    /**
     * The listener is bound to the block that is current at call time. If no block is bound yet,
     * null is passed and the selector's listener is cleared, so this must follow bind to see the
     * right block.
     */
    override fun setOnPositionChanged(onPositionChanged: ((Block, Int?) -> Unit)?) {
        selector?.setOnSelectorClickListener(
            onPositionChanged?.let { listener ->
                block?.let { block -> listener.partial(block) }
            }
        )
    }

    /**
     * Lets several blocks share item views of the same type through one pool.
     */
    override fun setRecycledViewPool(pool: RecyclerView.RecycledViewPool) {
        recyclerView.setRecycledViewPool(pool)
    }

    /**
     * Notifies the block click listener with the current block, if any.
     */
    fun dispatchBlockClick() {
        // Copying the property to a local val allows the null check to smart-cast it.
        val block = block
        if (block != null) {
            callbacks.onBlockClick?.invoke(block)
        }
    }

    /**
     * Updates the expand actions and the selector padding when the block's internal state changes.
     */
    private fun updateVisibility() {
        // With at most one selector entry, the header is clickable only when there are more items
        // than columns. For example, 5 items and 3 columns give true, and 3 items give false. With
        // two or more entries it is always clickable. Null items count as 0.
        val clickable = if ((selector?.count ?: 0) <= 1) {
            (items?.size ?: 0) > columns
        } else {
            true
        }
        titleContainer.isClickable = clickable
        // The title button needs the title VISIBLE or the selector GONE, while the selector button
        // needs the selector VISIBLE and the title GONE. Those conditions exclude each other, so
        // the two buttons never show together.
        titleExpandButton.visibility = if (clickable && (titleView.visibility == View.VISIBLE || selectorContainer.visibility == View.GONE)) View.VISIBLE else View.GONE
        selectorExpandButton.visibility = if (clickable && selectorContainer.visibility == View.VISIBLE && titleView.visibility == View.GONE) View.VISIBLE else View.GONE
        selector?.view?.also { view ->
            val paddingEnd = if (selectorExpandButton.visibility == View.VISIBLE && (view.canScrollHorizontally(-1) || view.canScrollHorizontally(1))) {
                selectorExpandActionViewPaddingEnd
            } else {
                selectorPaddingEnd
            }
            view.setPaddingRelative(view.paddingStart, view.paddingTop, paddingEnd, view.paddingBottom)
        }
    }

    /**
     * Updates the title according to the current breakpoint.
     */
    private fun updateTitle() {
        // The alternate title falls back to mainLabel when secondaryLabel is null or empty.
        val text = (if (useAltTitle) secondaryLabel?.takeIf(String::isNotEmpty) ?: mainLabel else mainLabel)
        titleView.setTextOrHideIfEmpty(text)
    }

    /**
     * Adds space around each of the recycler view's children.
     *
     * @property horizontalSpacing the spacing added before each child, and after the last one.
     * @property verticalSpacing the spacing added at the top and bottom of each child.
     */
    class SpacingItemDecoration(
        private val horizontalSpacing: Int,
        private val verticalSpacing: Int
    ) : RecyclerView.ItemDecoration() {
        /**
         * In left-to-right layouts each child gets left spacing and only the last also gets right
         * spacing; right-to-left is mirrored. For example, with 3 items and 16 px in
         * left-to-right, all three get 16 on the left and the third also gets 16 on the right.
         */
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val isRtl = parent.layoutDirection == View.LAYOUT_DIRECTION_RTL
            // Without an adapter the last position becomes -2, which no child position equals, so
            // no child is treated as last.
            val itemCount = parent.adapter?.itemCount ?: -1
            val last = parent.getChildAdapterPosition(view) == itemCount - 1
            val left = if (!isRtl || last) horizontalSpacing else 0
            val right = if (isRtl || last) horizontalSpacing else 0
            outRect.set(left, verticalSpacing, right, verticalSpacing)
        }
    }

    /**
     * Helper for snapping to views in a horizontal [RecyclerView].
     */
    private class HorizontalSnapHelper : LinearSnapHelper() {

        /**
         * The attached RecyclerView is cached to read the adapter's item count and each child's
         * adapter position. The helper is cached so getOrientationHelper can reuse it.
         */
        private var recyclerView: RecyclerView? = null
        private var orientationHelper: OrientationHelper? = null

        override fun attachToRecyclerView(recyclerView: RecyclerView?) {
            super.attachToRecyclerView(recyclerView)
            // The orientation helper is reset only when a different RecyclerView, or null, is
            // attached.
            if (this.recyclerView != recyclerView) {
                this.recyclerView = recyclerView
                this.orientationHelper = null
            }
        }

        /**
         * Returns the horizontal scroll needed to line the target's decorated edge up with its
         * bound, and always 0 vertically.
         */
        override fun calculateDistanceToFinalSnap(layoutManager: RecyclerView.LayoutManager, targetView: View): IntArray {
            val orientationHelper = getOrientationHelper(layoutManager)
            val lastIndex = recyclerView?.adapter?.itemCount?.minus(1) ?: -1

            val position: Int
            val boundsSnapStart: Int

            // The last item snaps by its end edge, the other ones by their start edge.
            if (lastIndex > 0 && recyclerView?.getChildAdapterPosition(targetView) == lastIndex) {
                // For example, a last item ending at 1100 with an end-after-padding of 1064 gives
                // dx 36. Since lastIndex must be above 0, a list with a single item aligns by its
                // start edge.
                position = orientationHelper.getDecoratedEnd(targetView)
                boundsSnapStart = if (layoutManager.clipToPadding) {
                    orientationHelper.endAfterPadding
                } else {
                    orientationHelper.layoutManager.width
                }
            } else {
                // For example, a decorated start of 40 with 16 px start padding gives dx 24, and a
                // start of -20 gives -36, scrolling back.
                position = orientationHelper.getDecoratedStart(targetView)
                boundsSnapStart = if (layoutManager.clipToPadding) {
                    orientationHelper.startAfterPadding
                } else {
                    0
                }
            }

            return intArrayOf(position - boundsSnapStart, 0)
        }

        /**
         * Returns null when the layout manager gives no scroll vector or when no RecyclerView is
         * attached.
         */
        override fun createScroller(layoutManager: RecyclerView.LayoutManager): RecyclerView.SmoothScroller? {
            if (layoutManager !is RecyclerView.SmoothScroller.ScrollVectorProvider) {
                return null
            }
            return recyclerView?.context?.let { context ->
                object : LinearSmoothScroller(context) {

                    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                        // Speed is 60 divided by the screen density in dpi, in milliseconds per
                        // pixel. For example, 420 dpi gives about 0.143 ms per pixel.
                        return 60f / displayMetrics.densityDpi
                    }

                    // Uses the same snap distance as a settled scroll. The scroll is updated only
                    // when the computed deceleration time is positive.
                    override fun onTargetFound(targetView: View, state: RecyclerView.State, action: RecyclerView.SmoothScroller.Action) {
                        val snapDistances = calculateDistanceToFinalSnap(layoutManager, targetView)
                        val dx = snapDistances[0]
                        val dy = snapDistances[1]
                        val time = calculateTimeForDeceleration(Math.max(Math.abs(dx), Math.abs(dy)))
                        if (time > 0) {
                            action.update(dx, dy, time, mDecelerateInterpolator)
                        }
                    }
                }
            }
        }

        override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? {
            if (layoutManager.childCount == 0) return null

            val orientationHelper = getOrientationHelper(layoutManager)

            // Looks for the child whose start edge is the closest to the start of the layout;
            // the last item may also be chosen by the distance of its end edge to the end of the
            // layout.
            val boundsSnap = if (layoutManager.clipToPadding) orientationHelper.startAfterPadding else 0
            val boundsSnapEnd = if (layoutManager.clipToPadding) orientationHelper.endAfterPadding else orientationHelper.layoutManager.width

            var closestChild: View? = null
            // One best distance is shared by both checks, so the last item's end-edge distance
            // competes with every child's start-edge distance.
            var startDistance = Int.MAX_VALUE
            val lastIndex = recyclerView?.adapter?.itemCount?.minus(1) ?: -1
            for (i in 0 until layoutManager.childCount) {
                val child = layoutManager.getChildAt(i)!!
                val distance = Math.abs(orientationHelper.getDecoratedStart(child) - boundsSnap)
                if (distance < startDistance) {
                    startDistance = distance
                    closestChild = child
                }
                // The last adapter item is checked a second time by its end edge, so a fully
                // scrolled list can snap to its end.
                if (recyclerView?.getChildAdapterPosition(child) == lastIndex && lastIndex != -1) {
                    val distance = Math.abs(orientationHelper.getDecoratedEnd(child) - boundsSnapEnd)
                    if (distance < startDistance) {
                        startDistance = distance
                        closestChild = child
                    }
                }
            }
            return closestChild
        }

        /**
         * Returns the orientation helper used to abstract vertical and horizontal possible
         * orientations.
         *
         * @param layoutManager the layout manager used by the recycler view.
         * @return the orientation helper.
         */
        private fun getOrientationHelper(layoutManager: RecyclerView.LayoutManager): OrientationHelper {
            // The helper is rebuilt when absent or when the layout manager has changed, and it is
            // always horizontal.
            var helper = orientationHelper
            if (helper == null || helper.layoutManager !== layoutManager) {
                helper = OrientationHelper.createHorizontalHelper(layoutManager)
                orientationHelper = helper
            }
            return helper
        }
    }
}

/*
 * Hero carousel built on a ViewPager2 that pages through a block's items and, when auto scroll is
 * on, advances one page every few seconds. Auto sliding is driven by a single runnable on the
 * main-thread handler; attach, detach, touch, page-idle and bind events all go through
 * scheduleAutoScroll or stopAutoScroll, so at most one slide is pending at a time. A settled flag
 * lets the page transformer forward slide offsets to item views only outside programmatic slides.
 * Each bind builds a fresh adapter, submits the items and restarts or stops the timer from the
 * item count.
 */
package app.hero

import android.animation.Animator
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.blocks.AsyncBlockAdapter
import app.blocks.horizontal.BaseBlockView
import app.blocks.horizontal.RecycledViewPoolOwner
import app.cards.TotemItemView
import app.concurrent2.ItemListFactory
import app.itembinding.ItemBinder
import androidx.paging.PagedList
import factory.TemplateFactory
import fr.m6.tornado.atoms.viewpagerindicator.ShapePageIndicator
import fr.m6.tornado.widget.interceptor.TouchInterceptorConstraintLayout
import fr.evradex.app.R
import ui.hero.SlideOffsetListener
import ui.view.ViewPagerPageChangeHandler
import fr.m6.tornado.widget.recyclerView

class HeroPager<Block, Item, Template : TotemItemView>(
    val rootView: View,
    templateFactory: TemplateFactory<out Template>,
    templateBinder: ItemBinder<in Item>,
    diffCallback: DiffUtil.ItemCallback<Item>,
    val autoScroll: Boolean
) : BaseBlockView<Block, Item>(), RecycledViewPoolOwner {

    /**
     * Unchecked casts drop the variance projections so the wrapping factory and the adapter can
     * use the factory and binder with exact Template and Item types.
     */
    val templateFactory: TemplateFactory<Template> = templateFactory as TemplateFactory<Template>
    val templateBinder: ItemBinder<Item> = templateBinder as ItemBinder<Item>

    val handler = Handler(Looper.getMainLooper())
    val viewPager: ViewPager2 = rootView.findViewById(R.id.pager_hero)
    private val indicatorAdapter = ViewPagerPageChangeHandler(viewPager)
    val differ = AsyncDifferConfig.Builder(diffCallback).build()
    val pageIndicator = rootView.findViewById<ShapePageIndicator?>(R.id.page_indicator)
    var animator: Animator? = null
    var adapter: AsyncBlockAdapter<Block, Item>? = null

    /**
     * False from the moment an auto slide starts until the pager reports idle; while false, the
     * page transformer stops forwarding offsets.
     */
    var settled = true
    var scrollPosition = 0

    /**
     * Slides to the next page, wrapping to the first; the pager's idle state schedules the next
     * slide.
     */
    val autoSlideRunnable = Runnable {
        val count = viewPager.adapter?.itemCount ?: 0
        if (count > 1) {
            settled = false
            // Modulo wraps past the last page: with 3 items and current page 2, (2 + 1) % 3 = 0
            // goes back to the first.
            viewPager.setCurrentItem((viewPager.currentItem + 1) % count, true)
        }
    }
    /**
     * Wraps the given factory so each created view carries its holder in its tag, which the page
     * transformer reads to find a SlideOffsetListener.
     */
    val templateAdapter = object : TemplateFactory<Template> {
        override val holderClass: Class<out Template>
            get() = this@HeroPager.templateFactory.holderClass

        override fun getSpanCount(width: Int): Int = templateFactory.getSpanCount(width)

        override fun create(parent: ViewGroup, width: Int): Template =
            templateFactory.create(parent, width).also { it.view.tag = it }
    }

    init {
        // The indicator is hidden but keeps its space when auto scroll is off, since then only one
        // page is shown.
        pageIndicator?.visibility = if (!autoScroll) View.INVISIBLE else View.VISIBLE

        if (autoScroll) {
            rootView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    // Sliding resumes on reattach only when there is something to slide to.
                    if ((viewPager.adapter?.itemCount ?: 0) > 1) {
                        scheduleAutoScroll()
                    }
                }

                override fun onViewDetachedFromWindow(v: View) {
                    stopAutoScroll()
                }
            })

            viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageScrollStateChanged(state: Int) {
                    if (state == ViewPager2.SCROLL_STATE_IDLE) {
                        // Idle means any slide or user drag has finished, so offsets may flow
                        // again and the next slide's delay starts from here.
                        settled = true

                        scheduleAutoScroll()
                    }
                }
            })

            (rootView as? TouchInterceptorConstraintLayout)?.setOnDispatchTouchEventListener { event ->
                // A touch holds the slides back until the finger is lifted.
                when (event.actionMasked) {
                    MotionEvent.ACTION_DOWN -> stopAutoScroll()
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> scheduleAutoScroll()
                }
                // Returning false leaves the event unconsumed, so the pager and its children still
                // handle the touch.
                false
            }

            viewPager.setPageTransformer(object : ViewPager2.PageTransformer {
                override fun transformPage(view: View, position: Float) {
                    // Offsets are skipped during an auto slide, so item views only see offsets
                    // from user-driven scrolls or after settling.
                    if (settled) {
                        (view.tag as? SlideOffsetListener)?.onSlideOffset(position)
                    }
                }
            })
            // Keeps one page on each side of the current page created, so neighbouring pages exist
            // while the transformer runs.
            viewPager.offscreenPageLimit = 1
        }
    }

    /**
     * The current page index is the only state kept; restoreState reads it back under the same
     * key.
     */
    override fun saveState() = Bundle().apply {
        putInt("currentPage", viewPager.currentItem)
    }

    override fun restoreState(state: Bundle?) {
        if (state == null) return
        // Jumps without animation so restoring does not play a slide.
        viewPager.setCurrentItem(state.getInt("currentPage"), false)
    }

    override val view: View
        get() = rootView

    override fun setRecycledViewPool(pool: RecyclerView.RecycledViewPool) {
        viewPager.recyclerView.setRecycledViewPool(pool)
    }

    override fun setSelectedIndex(index: Int?) {
        if (index != null) {
            rootView.setBackgroundColor(index)
        } else {
            rootView.background = null
        }
    }

    override fun handlePayload(index: Int, payload: Any) {
        adapter?.notifyItemChanged(index, payload)
    }

    override fun bind(block: Block?, items: PagedList<Item>?, width: Int?) {
        // A running animator is stopped before the adapter is replaced, so it does not keep
        // driving the pager into the new item list.
        cancelAnimation()
        val pagerItems = if (autoScroll) {
            items
        } else {
            // Without auto scroll only the first item is kept, wrapped into a list by
            // ItemListFactory.
            items?.let { ItemListFactory.create(it.take(1)) }
        }
        val callbacks = callbacks
        // The adapter's listener slots take BlockView's listeners in the order BlockViewHolder
        // hands them to the binder.
        val adapter = AsyncBlockAdapter<Block, Item>(
            templateBinder = templateBinder,
            asyncDifferConfig = differ,
            templateFactory = templateAdapter,
            onItemClick = callbacks.onItemVisible,
            onItemBind = callbacks.onItemLongClick,
            onItemBindAt = callbacks.onItemChange,
            onItemVisible = callbacks.onItemClick,
            onItemHidden = callbacks.onActionClick,
            isItemSelectable = callbacks.itemFilter,
            onItemAction = callbacks.onItemBound
        ).apply {
            this.block = block
            this.width = width
            submitList(pagerItems)
        }
        viewPager.adapter = adapter
        this.adapter = adapter
        pageIndicator?.viewPager = indicatorAdapter

        // Auto sliding runs only when more than one page was submitted; zero or one item, or a
        // null list, stops any pending slide.
        if ((pagerItems?.size ?: 0) > 1) {
            scheduleAutoScroll()
        } else {
            stopAutoScroll()
        }
    }

    fun cancelAnimation() {
        // Cancelling also ends the animation, so AutoSlideAnimatorListener sees the cancel flag
        // and does not queue another slide.
        animator?.cancel()
        animator = null
    }

    fun scheduleAutoScroll() {
        // Removing first keeps repeated calls from stacking runnables; each call restarts the full
        // delay.
        stopAutoScroll()
        handler.postDelayed(autoSlideRunnable, AUTO_SLIDE_DURATION_MS.toLong())
    }

    fun stopAutoScroll() {
        handler.removeCallbacks(autoSlideRunnable)
    }

    companion object {
        /**
         * Delay between auto slides in milliseconds: 5000 gives one slide every five seconds of
         * idle time.
         */
        private const val AUTO_SLIDE_DURATION_MS = 5000
    }
}

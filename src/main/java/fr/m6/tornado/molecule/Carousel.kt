/*
 * A vertical widget that shows a list of image pages in a ViewPager2 with a page indicator, fading
 * pages as they slide and optionally advancing them on a timer. Setting pageLayout or pages
 * rebuilds or refills the adapter through updateAdapter and restarts the timer; an adapter exists
 * only with a layout and at least one page. The adapter tracks the selected page and starts that
 * page's animated drawable, rebinding pages with a selection-only payload when selectPage moves
 * it. The timer posts one delayed step at a time, is cancelled on detach and restarted on attach
 * and on each selection.
 */
package fr.m6.tornado.molecule

import android.content.Context
import android.graphics.drawable.Animatable
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import fr.m6.tornado.atoms.viewpagerindicator.ShapePageIndicator
import fr.evradex.app.R
import ui.view.ViewPagerPageChangeHandler
import listeners.PageChangeListener
import kotlin.math.abs
import kotlin.math.min

class Carousel(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs, R.attr.carouselStyle) {

    companion object {
        /**
         * Layout value meaning no pages: updateAdapter removes the adapter when the layout equals
         * it.
         */
        @LayoutRes
        const val NO_LAYOUT = 0
    }

    class PageAdapter(@LayoutRes val layoutRes: Int) : ListAdapter<Page, PageViewHolder>(PageDiffCallback()) {

        /**
         * Page whose drawable is allowed to animate; changed only through select.
         */
        var selectedPosition = 0

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageViewHolder {
            val itemView = LayoutInflater.from(parent.context)
                .inflate(layoutRes, parent, /* attachToRoot= */ false)

            return PageViewHolder(itemView)
        }

        override fun onBindViewHolder(holder: PageViewHolder, position: Int, payloads: MutableList<Any>) {
            // A selection-only rebind keeps title and image: the newly selected page restarts its
            // animation, any other page with an animated image reloads it to reset it to its first
            // frame.
            if (payloads.contains(PAYLOAD_SELECTION)) {
                if (position == selectedPosition) {
                    (holder.imageView?.drawable as? Animatable)?.start()
                } else {
                    bindImage(holder, position, forceLoad = false)
                }
            } else {
                onBindViewHolder(holder, position)
            }
        }

        /**
         * Stops an animation whose page left the window so it does not keep running.
         */
        override fun onViewDetachedFromWindow(holder: PageViewHolder) {
            (holder.imageView?.drawable as? Animatable)?.stop()
        }

        override fun onViewRecycled(holder: PageViewHolder) {
            // Drops the drawable so a reused holder never shows the previous page's image; the
            // next bind loads it again.
            holder.imageView?.setImageDrawable(null)
        }

        /**
         * Stops any current animation, then reloads the image when forced or when the present
         * drawable animates; a static image is left in place.
         */
        fun bindImage(holder: PageViewHolder, position: Int, forceLoad: Boolean) {
            (holder.imageView?.drawable as? Animatable)?.stop()
            val imageView = holder.imageView
            if (imageView != null && (forceLoad || imageView.drawable is Animatable)) {
                imageView.setImageResource(getItem(position).image)
                // Mutated so this view's animation state is not shared with other views showing
                // the same resource.
                imageView.drawable?.mutate()
            }
        }

        override fun onBindViewHolder(holder: PageViewHolder, position: Int) {
            val title = getItem(position).title

            // The title doubles as the image's content description.
            holder.titleView?.text = title
            holder.imageView?.contentDescription = title

            bindImage(holder, position, forceLoad = true)

            if (position == selectedPosition) {
                (holder.imageView?.drawable as? Animatable)?.start()
            }
        }

        /**
         * Marks [position] as the selected page: the page left and the page shown are rebound for
         * the selection only, so the shown page plays its animation from the start.
         */
        fun select(position: Int) {
            val previous = selectedPosition
            if (previous != position) {
                selectedPosition = position
                notifyItemChanged(previous, PAYLOAD_SELECTION)
                notifyItemChanged(position, PAYLOAD_SELECTION)
            }
        }

        companion object {
            /**
             * Private identity object, so only this adapter's selection rebinds match it.
             */
            private val PAYLOAD_SELECTION = Any()
        }
    }

    class PageDiffCallback : DiffUtil.ItemCallback<Page>() {
        /**
         * Pages are compared whole, so a page whose title or image changes counts as one removed
         * and one inserted page rather than an update.
         */
        override fun areItemsTheSame(oldItem: Page, newItem: Page): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: Page, newItem: Page): Boolean = oldItem == newItem
    }

    class PageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Both views are optional, since the page layout comes from the caller and may lack either
         * id.
         */
        val titleView: TextView? = itemView.findViewById(R.id.carousel_title)
        val imageView: ImageView? = itemView.findViewById(R.id.carousel_image)
    }

    /**
     * A [ViewPager2.PageTransformer] that fades pages out with an [AccelerateInterpolator]
     * as they move away from the center, fully transparent half a page away.
     */
    class FadePageTransformer : ViewPager2.PageTransformer {

        private val interpolator = AccelerateInterpolator(1.0f)

        override fun transformPage(view: View, position: Float) {
            // At position 0 the input is 1 and alpha is 1; at 0.25 the input is 0.5 and the curve
            // (t squared at factor 1) gives 0.25; from 0.5 on alpha is 0.
            view.alpha = interpolator.getInterpolation(1f - min(abs(2f * position), 1f))
        }
    }

    data class Page(
        val title: String?,
        @DrawableRes val image: Int,
    )

    /**
     * Defines the period (in ms) when the pages of the carousel should change
     */
    var autoScrollInterval: Long = 0
        set(value) {
            // Only a change restarts the timer; 0 or less leaves automatic scrolling off (see
            // startAutoScroll).
            if (field != value) {
                field = value
                startAutoScroll()
            }
        }

    /**
     * Defines the layout of the pages of the carousel.
     * With [NO_LAYOUT], no pages are shown.
     */
    var pageLayout: Int = 0
        set(value) {
            if (field != value) {
                field = value
                updateAdapter(value, pages)
                startAutoScroll()
            }
        }

    /**
     * List of the pages to be shown
     */
    var pages: List<Page> = emptyList()
        set(value) {
            // Compared by identity, so a new list with the same pages is still submitted and
            // diffed by the adapter.
            if (field !== value) {
                field = value
                updateAdapter(pageLayout, value)
                startAutoScroll()
            }
        }

    private val pager: ViewPager2
    private var pageAdapter: PageAdapter? = null

    /**
     * Main-looper handler, so each step runs on the thread that owns the pager.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val autoScrollRunnable = Runnable {
        // Advances one page and wraps: with 3 pages, page 2 goes to 0. It runs once per post; a
        // further step needs another startAutoScroll.
        pager.let { it.currentItem = (it.currentItem + 1) % (pageAdapter?.itemCount ?: 0) }
    }

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.molecule_carousel, this, true)

        // Must be assigned before the attributes below are read, since the pageLayout setter
        // reaches the pager through updateAdapter.
        pager = findViewById(R.id.pager)
        pager.setPageTransformer(FadePageTransformer())

        pager.registerOnPageChangeCallback(PageChangeListener(this))

        findViewById<ShapePageIndicator>(R.id.page_indicator)
            .viewPager = ViewPagerPageChangeHandler(pager)

        val a = context.obtainStyledAttributes(attrs, R.styleable.TornadoCarousel, R.attr.carouselStyle, 0)

        // Goes through the setters, which build the adapter and start the timer; a 0 value changes
        // nothing, as the setters see no change.
        pageLayout = a.getResourceId(1, 0)
        autoScrollInterval = a.getInt(0, 0).toLong()

        a.recycle()
    }

    private fun setPageAdapter(adapter: PageAdapter?) {
        // Identity check keeps the same adapter from being attached to the pager again.
        if (pageAdapter !== adapter) {
            pageAdapter = adapter
            pager.adapter = adapter
        }
    }

    fun startAutoScroll() {
        // Cancels any pending step first, so at most one is ever posted.
        stopAutoScroll()

        val adapter = pageAdapter

        // Scrolling needs a window, an adapter and at least two pages, plus a positive interval.
        if (isAttachedToWindow && adapter != null && adapter.itemCount > 1) {
            val scrollInterval = autoScrollInterval
            if (scrollInterval > 0) {
                handler.postDelayed(autoScrollRunnable, scrollInterval)
            }
        }
    }

    fun stopAutoScroll() = handler.removeCallbacks(autoScrollRunnable)

    /**
     * The pager shows the page at [position]: it plays as the selected page, and the next
     * automatic scroll waits a full interval from now.
     */
    fun selectPage(position: Int) {
        // Without an adapter only the timer restarts.
        pageAdapter?.select(position)
        startAutoScroll()
    }

    fun updateAdapter(@LayoutRes layoutRes: Int, pages: List<Page>) {
        // No layout or no page removes the adapter; otherwise the current adapter is kept unless
        // the layout changed, and submitList diffs the new pages against the shown ones.
        if (layoutRes == NO_LAYOUT || pages.isEmpty()) {
            setPageAdapter(null)
        } else {
            var adapter = pageAdapter
            if (adapter == null || adapter.layoutRes != layoutRes) {
                adapter = PageAdapter(layoutRes)
                setPageAdapter(adapter)
            }
            adapter.submitList(pages)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        startAutoScroll()
    }

    override fun onDetachedFromWindow() {
        // Cancels the timer before detaching, so no step runs on a detached pager.
        stopAutoScroll()

        super.onDetachedFromWindow()
    }
}

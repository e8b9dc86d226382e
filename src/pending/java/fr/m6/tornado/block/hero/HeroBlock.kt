/*
 * Shows a block's paged items as swipeable pages in a ViewPager2, with an optional page indicator.
 * Each call to setItems builds a new TemplateListAdapter from the binder, a shared diff config and
 * a wrapping template factory, and keeps it so that item payloads can be forwarded later. The
 * wrapping factory stores each created template in its view's tag. The page transformer installed
 * in init reads that tag back to animate templates that implement PageTransformer. The current
 * page is saved to and restored from a Bundle, and a shared recycled view pool can be set on the
 * pager's inner RecyclerView.
 */
package fr.m6.tornado.block.hero

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.paging.PagedList
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import fr.m6.tornado.atoms.viewpagerindicator.ShapePageIndicator
import fr.m6.tornado.block.AbstractTornadoBlock
import fr.m6.tornado.block.RecycledViewPoolConsumer
import fr.m6.tornado.block.adapter.TemplateListAdapter
import fr.m6.tornado.template.TornadoTemplate
import fr.m6.tornado.template.binder.TemplateBinder
import fr.m6.tornado.template.factory.TemplateFactory
import fr.m6.tornado.template.hero.PageTransformer
import fr.m6.tornado.widget.ViewPager2Controller
import fr.m6.tornado.widget.recyclerView
import fr.m6.tornado.widget.setPageTransformer
import fr.evradex.app.R

/**
 * Displays an hero block.
 *
 * @param I The type of the items
 * @param T The type of the [TornadoTemplate]
 */
@Suppress("UNCHECKED_CAST")
class HeroBlock<I, T : TornadoTemplate>(
    override val view: View,
    templateFactory: TemplateFactory<out T>,
    templateBinder: TemplateBinder<in I>,
    diffCallback: DiffUtil.ItemCallback<I>
) : AbstractTornadoBlock<I>(), RecycledViewPoolConsumer {
    /**
     * Unchecked casts drop the in/out projections so the templates and items can be passed to the
     * adapter and the wrapping factory.
     */
    private val templateFactory: TemplateFactory<T> = templateFactory as TemplateFactory<T>
    private val templateBinder: TemplateBinder<I> = templateBinder as TemplateBinder<I>

    // UI elements
    private val viewPager: ViewPager2 = view.findViewById(R.id.viewPager_hero)
    private val viewPagerController = ViewPager2Controller(viewPager)

    /**
     * Built once and reused by every adapter that setItems creates.
     */
    private val asyncDifferConfig = AsyncDifferConfig.Builder(diffCallback).build()
    private val pageIndicator: ShapePageIndicator? = view.findViewById(R.id.pageIndicator_hero)

    // Tags each template view with its template so that the page transformer can reach it
    private val viewTagTemplateFactory = object : TemplateFactory<T> {
        // This delegate is the same templateFactory that create below calls directly.
        val delegate = this@HeroBlock.templateFactory

        override val templateClass: Class<out T>
            get() = delegate.templateClass

        override fun getColumnCount(position: Int): Int {
            return delegate.getColumnCount(position)
        }

        override fun create(parent: ViewGroup, viewType: Int): T {
            return this@HeroBlock.templateFactory.create(parent, viewType).also {
                // The template itself is stored as the tag, and the page transformer set up in
                // init reads it back.
                it.view.tag = it
            }
        }
    }

    private var adapter: TemplateListAdapter<I>? = null

    init {
        // Pages whose tag is not a PageTransformer are left untransformed.
        viewPager.setPageTransformer(true, 2, object : ViewPager2.PageTransformer {
            override fun transformPage(page: View, position: Float) {
                (page.tag as? PageTransformer)?.transform(position)
            }
        })
        // Keeps one page on each side of the current one laid out, so the neighbours can be
        // transformed while swiping.
        viewPager.offscreenPageLimit = 1
    }

    override fun dispatchItemPayload(position: Int, payload: Any) {
        // Until setItems runs, adapter is null and payloads are dropped.
        adapter?.notifyItemChanged(position, payload)
    }

    override fun restoreState(state: Bundle) {
        // getInt returns 0 when the key is absent, so a bundle without "currentPage" jumps to the
        // first page; false means no smooth scroll.
        val currentPage = state.getInt("currentPage")
        viewPager.setCurrentItem(currentPage, false)
    }

    override fun saveState(): Bundle {
        val state = Bundle()
        // The key must match the one read in restoreState.
        state.putInt("currentPage", viewPager.currentItem)
        return state
    }

    override fun setBackgroundColor(backgroundColor: Int?) {
        if (backgroundColor != null) {
            view.setBackgroundColor(backgroundColor)
        } else {
            // A null color clears the background instead of keeping the previous one.
            view.background = null
        }
    }

    /**
     * The listener values are read once here, so listener changes only reach the pages on the next
     * setItems call.
     */
    override fun setItems(list: PagedList<I>?, backgroundColorHint: Int?) {
        val adapter = TemplateListAdapter(
            this.templateBinder,
            this.asyncDifferConfig,
            this.viewTagTemplateFactory,
            onItemPrimaryActionClickListener = this.listeners.onItemPrimaryActionClickListener,
            onItemSecondaryActionClickListener = this.listeners.onItemSecondaryActionClickListener,
            onItemBookmarkActionClickListener = this.listeners.onItemBookmarkActionClickListener,
            onOverlayActionClickListener = this.listeners.onItemOverlayActionClickListener
        )
        viewPager.adapter = adapter
        adapter.backgroundColorHint = backgroundColorHint
        adapter.submitList(list)

        this.adapter = adapter

        pageIndicator?.let {
            // A null list or a single item hides the indicator, and two or more items show it.
            it.isVisible = list != null && list.size > 1
        }
        // The indicator is attached to the pager even when it is hidden.
        pageIndicator?.setViewPager(viewPagerController)
    }

    override fun setRecycledViewPool(recycledViewPool: RecyclerView.RecycledViewPool) {
        // Goes through the pager's inner RecyclerView, so hero pages can share views with other
        // blocks using the same pool.
        viewPager.recyclerView.setRecycledViewPool(recycledViewPool)
    }
}

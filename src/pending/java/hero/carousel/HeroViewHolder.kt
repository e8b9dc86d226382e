/*
 * Shows a block's items as a ViewPager2 carousel of templates. Each bind builds a new
 * AsyncBlockAdapter wired to the current callbacks and sets it on the pager, then submits the
 * items. Every page view is tagged with its template, so HeroPageTransformer can forward scroll
 * offsets to templates implementing SlideOffsetListener. The page indicator appears only when
 * showIndicator is true; otherwise only the first item is bound. The current page is saved and
 * restored under "currentPage".
 */
package hero.carousel

import app.blocks.AsyncBlockAdapter
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.blocks.horizontal.BaseBlockView
import app.blocks.horizontal.RecycledViewPoolOwner
import app.cards.TotemItemView
import app.concurrent2.ItemListFactory
import fr.m6.tornado.atoms.viewpagerindicator.ShapePageIndicator
import fr.evradex.app.R
import app.itembinding.ItemBinder
import androidx.paging.PagedList
import ui.hero.SlideOffsetListener
import factory.TemplateFactory
import ui.view.ViewPagerPageChangeHandler
import views.applyPageTransformer
import views.getRecyclerView

class HeroViewHolder<Block, Item, Template : TotemItemView>(
    val rootView: View,
    templateFactory: TemplateFactory<Template>,
    templateBinder: ItemBinder<Item>,
    diffCallback: DiffUtil.ItemCallback<Item>,
    val showIndicator: Boolean
) :
    BaseBlockView<Block, Item>(), RecycledViewPoolOwner {

    /**
     * ViewPager2 calls this for each attached page while scrolling, and position is relative to
     * the current page (0 is centred, -1 and 1 are its neighbours).
     */
    class HeroPageTransformer : ViewPager2.PageTransformer {
        override fun transformPage(page: View, position: Float) {
            // Pages whose tag is not a SlideOffsetListener are skipped.
            val pageOffsetListener = page.tag as? SlideOffsetListener ?: return
            pageOffsetListener.onSlideOffset(position)
        }
    }

    private var pageAdapter: AsyncBlockAdapter<Block, Item>? = null
    private val viewPager: ViewPager2 = rootView.findViewById(R.id.viewPager_hero)
    private val pageController = ViewPagerPageChangeHandler(viewPager)
    /**
     * Built once and shared by every adapter that bind creates.
     */
    private val asyncDiffer = AsyncDifferConfig.Builder(diffCallback).build()
    private val templateFactory: TemplateFactory<Template> = templateFactory
    private val templateBinder: ItemBinder<Item> = templateBinder
    /**
     * Nullable because findViewById returns null when the layout has no indicator.
     */
    private val pageIndicator: ShapePageIndicator? = rootView.findViewById(R.id.pageIndicator_hero)

    // Tags each page view with its template so the page transformer can reach it
    private val templateViewFactory = object : TemplateFactory<Template> {
        override fun create(parent: ViewGroup, width: Int): Template {
            val item = templateFactory.create(parent, width)
            // This tag is what HeroPageTransformer reads, so a template receives offsets only if
            // it implements SlideOffsetListener.
            item.view.tag = item
            return item
        }

        override fun getSpanCount(width: Int): Int {
            return templateFactory.getSpanCount(width)
        }

        override val holderClass: Class<out Template>
            get() = templateFactory.holderClass
    }

    init {
        viewPager.applyPageTransformer(HeroPageTransformer())
        // Keeps one page laid out on each side of the current one.
        viewPager.setOffscreenPageLimit(1)
    }

    override fun bind(block: Block?, items: PagedList<Item>?, width: Int?) {
        // Without an indicator only the first item is shown
        val pageItems = if (showIndicator) items else items?.let { itemList ->
            ItemListFactory.create(itemList.take(1))
        }

        // Callbacks are read at bind time, so callbacks changed later take effect only on the next
        // bind.
        val pageAdapter = AsyncBlockAdapter(
            itemViewBinder = templateBinder,
            asyncListDiffer = asyncDiffer,
            templateFactory = templateViewFactory,
            onItemClick = callbacks.onItemClick,
            onItemBind = callbacks.onItemBind,
            onItemBindAt = callbacks.onItemBindAt,
            onItemVisible = callbacks.onItemVisible,
            onItemHidden = callbacks.onItemHidden,
            onItemLongClick = callbacks.onItemLongClick,
            onItemAction = callbacks.onItemAction
        )
        viewPager.setAdapter(pageAdapter)
        // Block and width are assigned before the item list is submitted, so they are in place
        // when pages from that list are bound.
        pageAdapter.block = block
        pageAdapter.setWidth(width)

        pageAdapter.setItemList(pageItems)
        // Kept so handlePayload can reach the adapter made by the latest bind.
        this.pageAdapter = pageAdapter

        pageIndicator?.visibility = if (showIndicator) View.VISIBLE else View.GONE
        // The indicator is driven through pageController, which wraps the same pager; this runs
        // again on every bind.
        pageIndicator?.setViewPager(pageController)
    }

    override fun getView(): View {
        return rootView
    }

    override fun restoreState(savedState: Bundle) {
        // getInt returns 0 for a missing key, so a bundle without it restores the first page;
        // passing false jumps without animation.
        val currentPage = savedState.getInt("currentPage")
        viewPager.setCurrentItem(currentPage, false)
    }

    override fun saveState(): Bundle? {
        val savedState = Bundle()
        savedState.putInt("currentPage", viewPager.getCurrentItem())
        return savedState
    }

    override fun setSelectedIndex(selectedIndex: Int?) {
        if (selectedIndex != null) {
            // The value is applied directly as the background colour; null clears the background
            // instead.
            rootView.setBackgroundColor(selectedIndex)
        } else {
            rootView.background = null
        }
    }

    override fun handlePayload(position: Int, payload: Any) {
        // Before the first bind there is no adapter, so the payload is dropped.
        pageAdapter?.notifyItemChanged(position, payload)
    }

    override fun setRecycledViewPool2(pool: RecyclerView.RecycledViewPool) {
        // Reaches the pager's internal RecyclerView so its pages draw from the shared pool.
        viewPager.getRecyclerView()
            .setRecycledViewPool(pool)
    }
}

/*
 * A paged RecyclerView adapter that builds every row from one template factory and binds each item
 * through a template binder. The optional click listeners are handed to the binder with the row's
 * item already applied. Item width and span count come from providers that run once, when first
 * needed. A full bind goes through ViewHolder.bind, a payload bind goes straight to the binder's
 * dispatchPayloads, and recycling binds a null item. Two adapters count as equal when their
 * template factories are equal.
 */
package fr.m6.tornado.block.adapter

import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.RecyclerView
import fr.m6.tornado.adapter.ConcatAwareItemDecoration
import fr.m6.tornado.adapter.ConcatAwareItemDecorationProvider
import fr.m6.tornado.adapter.SpanAdapter
import fr.m6.tornado.template.TornadoTemplate
import fr.m6.tornado.template.binder.TemplateBinder
import fr.m6.tornado.template.factory.TemplateFactory
import fr.m6.tornado.util.partialIfNotNull

/**
 * Paged adapter displaying each item with a [TornadoTemplate].
 */
class TemplateListAdapter<T>(
    private val templateBinder: TemplateBinder<T>,
    asyncDifferConfig: AsyncDifferConfig<T>,
    private val templateFactory: TemplateFactory<TornadoTemplate>,
    itemWidthProvider: () -> Int = { 0 },
    spanCountProvider: () -> Int = { 1 },
    override val itemDecoration: ConcatAwareItemDecoration? = null,
    private val onItemPrimaryActionClickListener: ((T) -> Unit)? = null,
    private val onItemSecondaryActionClickListener: ((T, Int) -> Unit)? = null,
    private val onItemBookmarkActionClickListener: ((T) -> Unit)? = null,
    private val onItemOverlayActionClickListener: ((T) -> Unit)? = null
) : PagedListAdapter<T, RecyclerView.ViewHolder>(asyncDifferConfig), SpanAdapter,
    ConcatAwareItemDecorationProvider {

    // Setting a different hint marks every item as changed so all rows are bound again with it;
    // assigning the value already held does nothing.
    @ColorInt
    var backgroundColorHint: Int? = null
        set(value) {
            if (field != value) {
                notifyDataSetChanged()
                field = value
            }
        }

    // Each provider runs at most once, on first access, and later changes in what it would return
    // are ignored; LazyThreadSafetyMode.NONE adds no locking, so access must stay on one thread.
    private val itemWidth: Int by lazy(LazyThreadSafetyMode.NONE, itemWidthProvider)
    override val spanCount: Int by lazy(LazyThreadSafetyMode.NONE, spanCountProvider)

    // Equality and the hash below look only at the class and the template factory; binder,
    // providers, decoration and listeners are ignored.
    override fun equals(other: Any?) = when {
        other !is TemplateListAdapter<*> -> false
        templateFactory != other.templateFactory -> false
        else -> true
    }

    override fun hashCode() = TemplateListAdapter::class.java.hashCode() * 31 + templateFactory.hashCode()

    // Every item occupies exactly one span.
    override fun getItemSpanSize(position: Int) = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType is ignored, so every row comes from the same factory call with the width
        // computed once.
        return templateFactory.create(parent, itemWidth).let { template ->
            ViewHolder(
                template,
                templateBinder,
                onItemPrimaryActionClickListener,
                onItemSecondaryActionClickListener,
                onItemBookmarkActionClickListener,
                onItemOverlayActionClickListener
            )
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders reaching this adapter come from onCreateViewHolder, which only creates
        // ViewHolder, so the cast matches.
        onBindViewHolder(holder as ViewHolder<T>, position)
    }

    private fun onBindViewHolder(holder: ViewHolder<T>, position: Int) {
        // getItem returns null for a paged-list placeholder, and the binder then receives a null
        // item.
        holder.bind(getItem(position), backgroundColorHint)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        holder as ViewHolder<T>
        // An empty payload list means a full rebind; otherwise only dispatchPayloads runs on the
        // existing template, without re-reading the item or rebuilding the callbacks.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            holder.templateBinder.dispatchPayloads(holder.tornadoTemplate, payloads)
        }
    }

    // On recycling the binder gets a null item and a null hint, so the holder no longer passes the
    // old item to it.
    @Suppress("UNCHECKED_CAST")
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        (holder as ViewHolder<T>).bind(null, null)
    }

    // The template and binder are internal so the adapter's payload path can reach them directly.
    class ViewHolder<T>(
        internal val tornadoTemplate: TornadoTemplate,
        internal val templateBinder: TemplateBinder<T>,
        private val onItemPrimaryActionClickListener: ((T) -> Unit)? = null,
        private val onItemSecondaryActionClickListener: ((T, Int) -> Unit)? = null,
        private val onItemBookmarkActionClickListener: ((T) -> Unit)? = null,
        private val onItemOverlayActionClickListener: ((T) -> Unit)? = null
    ) : RecyclerView.ViewHolder(tornadoTemplate.view) {
        /**
         * Each bind builds new callbacks from the listeners and the current item through
         * partialIfNotNull, so a click reports the item bound at that moment.
         */
        fun bind(item: T?, @ColorInt backgroundColorHint: Int?) {
            templateBinder.bind(
                item,
                backgroundColorHint,
                tornadoTemplate,
                onItemPrimaryActionClickListener.partialIfNotNull(item),
                onItemSecondaryActionClickListener.partialIfNotNull(item),
                onItemBookmarkActionClickListener.partialIfNotNull(item),
                onItemOverlayActionClickListener.partialIfNotNull(item)
            )
        }
    }
}

/*
 * Shows pages of interests, each page being its own grid RecyclerView backed by an
 * InterestsAdapter. Each page holder builds its inner list once in onCreateViewHolder, with 4dp
 * margins and a column count picked from the screen width; binding then swaps in that page's
 * sparse array and applies the current bottom padding. Partial binds pass a StatePayload to the
 * inner adapter as a single-card state update located by interest id, and a PaddingPayload only
 * resets the bottom padding. Card clicks travel from the inner adapters through this class to its
 * own Callbacks.
 */
package fr.m6.m6replay.feature.interests.presentation

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.collection.SparseArrayCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import fr.m6.m6replay.helper.SimpleMarginItemDecoration
import fr.m6.m6replay.media.createBlockColumnsBreakpoints
import fr.m6.tornado.molecule.CheckableState
import fr.evradex.app.R
import kotlin.math.roundToInt

class InterestsViewPager2Adapter(private val callbacks: Callbacks)
    : RecyclerView.Adapter<InterestsViewPager2Adapter.ViewHolder>(),
        InterestsAdapter.Callbacks {
    /**
     * Each entry is one page's interests keyed by interest id; assigning the list does not notify,
     * so the caller must.
     */
    var pages = listOf<SparseArrayCompat<InterestUi>>()
    /**
     * Read only on a full bind; partial updates carry their own value in PaddingPayload.
     */
    var bottomPadding = 0

    // Public API ///////////////////////////////////////////////////////////////////////////////////

    override fun getItemCount() = pages.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val viewHolder = ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(
                    R.layout.item_interests,
                    parent,
                    false
                )
        )

        val recyclerView = viewHolder.recyclerView
        val resources = recyclerView.resources
        val context = recyclerView.context

        // Converts 4dp to whole pixels, for example 8 px at a density of 2.0.
        val spacing = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            4f,
            resources.displayMetrics
        ).roundToInt()

        // The column count is looked up with the display width in pixels and is fixed for the life
        // of this holder.
        val columnCountBreakpoints = createBlockColumnsBreakpoints(context,
            R.array.block_breakpoint_keys,
            R.array.checkable_card_breakpoint_columns_values
        )

        recyclerView.setHasFixedSize(true)
        recyclerView.addItemDecoration(SimpleMarginItemDecoration(spacing))
        // Passes this adapter as the inner callbacks so card clicks can be forwarded upward.
        recyclerView.adapter = InterestsAdapter(context, this)
        recyclerView.layoutManager = GridLayoutManager(
            context,
            columnCountBreakpoints[resources.displayMetrics.widthPixels]
        )

        return viewHolder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (position < 0 || itemCount <= position) {
            return
        }

        val items = pages[position]
        // The cast holds because onCreateViewHolder always installs an InterestsAdapter.
        val adapter = holder.recyclerView.adapter as InterestsAdapter

        adapter.items = items
        // The whole array is swapped, so every inner item is rebound rather than diffed.
        adapter.notifyDataSetChanged()

        // Apply bottom padding on initial bind
        var paddingBottom = bottomPadding
        holder.recyclerView.setPadding(
            holder.recyclerView.paddingLeft,
            holder.recyclerView.paddingTop,
            holder.recyclerView.paddingRight,
            paddingBottom
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            for (payload in payloads) {
                when (payload) {
                    is StatePayload -> {
                        // Payloads carry the interest id rather than a position, because the
                        // page's key order decides where the card sits.
                        val interestId = payload.id
                        val state = payload.state
                        val adapter = holder.recyclerView.adapter as InterestsAdapter
                        // The index of the key equals the inner adapter position, since
                        // InterestsAdapter binds through valueAt.
                        val interestItemIndex = adapter.items.indexOfKey(interestId)
                        adapter.notifyItemChanged(interestItemIndex, InterestsAdapter.StatePayload(state))
                    }
                    is PaddingPayload -> {
                        var paddingBottom = payload.bottomPadding
                        holder.recyclerView.setPadding(
                            holder.recyclerView.paddingLeft,
                            holder.recyclerView.paddingTop,
                            holder.recyclerView.paddingRight,
                            paddingBottom
                        )
                    }
                }
            }
        }
    }

    // Nested classes ///////////////////////////////////////////////////////////////////////////////

    inner class ViewHolder(listView: View) : RecyclerView.ViewHolder(listView) {
        val recyclerView = listView.findViewById<RecyclerView>(R.id.recyclerview_interests)
    }

    interface Callbacks {
        fun onInterestClicked(interest: InterestUi)
    }

    /**
     * Forwards inner card clicks unchanged to the callbacks given at construction.
     */
    override fun onInterestClicked(interest: InterestUi) {
        callbacks.onInterestClicked(interest)
    }

    /**
     * The id is the interest id used as the key in a page array, not a list position.
     */
    class StatePayload(
        val id: Int,
        val state: CheckableState
    )

    /**
     * Lets the padding change without rebinding the page's items.
     */
    class PaddingPayload(
        val bottomPadding: Int
    )
}

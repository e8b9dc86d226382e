/*
 * Shows a list of interest groups, each drawn as a nested grid run by its own InterestAdapter.
 * Taps on a card go up through this adapter to a GroupClickListener. Partial updates send a
 * CheckPayload to a single card in the matching grid, or a PaddingPayload that changes the grid's
 * bottom padding without rebinding the items. A full bind swaps in the group's items and applies
 * the current bottomPadding.
 */
package app.listeners

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.collection.SparseArrayCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import fr.m6.m6replay.media.createBlockColumnsBreakpoints
import app.ui4.SpacingItemDecoration
import fr.evradex.app.R
import fr.m6.tornado.molecule.CheckableState as BillingResultListener
import kotlin.math.roundToInt

class InterestGroupAdapter(
        private val listener: GroupClickListener
) : RecyclerView.Adapter<InterestGroupAdapter.GroupViewHolder>(), InterestAdapter.InterestClickListener {

    /**
     * A full bind reads this value. MarginAdjuster changes it and then sends a PaddingPayload to
     * the bound rows.
     */
    var bottomPadding = 0
    /**
     * Each entry fills one row of this list with its own grid.
     */
    var groups: List<SparseArrayCompat<InterestUi>> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_interests, parent, false)
        val viewHolder = GroupViewHolder(view)

        // The nested list is set up once, when the holder is created, so later binds only swap
        // data.
        viewHolder.recyclerView.run {
            // 4 dp converted to pixels, for example 8 px at density 2.0.
            val spacerSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f,
                    resources.displayMetrics).roundToInt()

            val spacingItemDecoration = SpacingItemDecoration(spacerSize)
            val numColumns = createBlockColumnsBreakpoints(context, R.array.block_breakpoint_keys, R.array.checkable_card_breakpoint_columns_values)

            setHasFixedSize(true)
            addItemDecoration(spacingItemDecoration)

            // The outer adapter acts as the inner click listener so that taps can be forwarded.
            adapter = InterestAdapter(context, this@InterestGroupAdapter)

            // The column count is looked up from the screen width in pixels when the holder is
            // created, and a rebind does not change it.
            layoutManager = GridLayoutManager(context,
                    numColumns[resources.displayMetrics.widthPixels].toInt())
        }

        return viewHolder
    }

    private fun bindGroup(holder: GroupViewHolder, position: Int) {
        if (position !in 0 until itemCount) {
            return
        }

        groups[position].let { group ->
            val adapter = holder.recyclerView.adapter as InterestAdapter
            // The whole set is replaced and every card redraws, because no item diff is made.
            adapter.items = group
            adapter.notifyDataSetChanged()
            // Only the bottom padding changes. The other three sides keep their current values.
            holder.recyclerView.setPadding(
                    holder.recyclerView.paddingLeft,
                    holder.recyclerView.paddingTop,
                    holder.recyclerView.paddingRight,
                    bottomPadding)
        }
    }

    override fun onBindViewHolder(holder: GroupViewHolder, position: Int) {
        bindGroup(holder, position)
    }

    override fun onBindViewHolder(holder: GroupViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            bindGroup(holder, position)
        } else {
            payloads.forEach { payload ->
                if (payload is CheckPayload) {
                    // This value is a key in the group's sparse array. indexOfKey turns it into an
                    // adapter position, so for keys 5, 9 and 12, key 9 becomes position 1.
                    val listIndex = payload.position
                    val state = payload.state
                    // Update the corresponding item in the list.
                    val adapter = holder.recyclerView.adapter as InterestAdapter
                    adapter.notifyItemChanged(
                            adapter.items.indexOfKey(listIndex),
                            InterestAdapter.CardStatePayload(state)
                    )
                } else if (payload is PaddingPayload) {
                    holder.recyclerView.setPadding(
                            holder.recyclerView.paddingLeft,
                            holder.recyclerView.paddingTop,
                            holder.recyclerView.paddingRight,
                            payload.padding)
                }

            }
        }
    }

    override fun getItemCount() = groups.size

    override fun onInterestClick(interest: InterestUi) {
        listener.onInterestClick(interest)
    }

    /**
     * Targets one card by its sparse-array key and carries the state to show.
     */
    class CheckPayload(val position: Int, val state: BillingResultListener)

    class PaddingPayload(val padding: Int)

    interface GroupClickListener {
        fun onInterestClick(interest: InterestUi)
    }

    inner class GroupViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val recyclerView: RecyclerView = itemView.findViewById(R.id.recyclerview_interests)
    }
}

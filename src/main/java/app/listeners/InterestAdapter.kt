/*
 * Shows interests as checkable cards from a sparse array of InterestUi, in the order of its keys.
 * A full bind sets the title, the background image and the check state. A bind that only carries a
 * CardStatePayload changes the check state and the accessibility label and leaves the title and
 * image alone. A tap sends the card's bound item to the listener.
 */
package app.listeners

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.collection.SparseArrayCompat
import androidx.recyclerview.widget.RecyclerView
import fr.m6.tornado.molecule.CheckableCardView
import fr.evradex.app.R
import fr.m6.m6replay.helper.image.ImageLoader
import fr.m6.tornado.molecule.CheckableState as BillingResultListener
import app.util4.ThemeUtils
import java.util.Locale

class InterestAdapter(
        context: Context,
        private val listener: InterestClickListener
) : RecyclerView.Adapter<InterestAdapter.InterestViewHolder>() {

    /**
     * Items are read by index with valueAt, not by key. InterestGroupAdapter replaces this array
     * as a whole and then calls notifyDataSetChanged.
     */
    var items: SparseArrayCompat<InterestUi> = SparseArrayCompat()

    /**
     * The add and remove strings are format strings that take the title. The loading string is
     * used as it is.
     */
    private val addLabel = context.getString(R.string.interests_add_cd)
    private val loadingLabel = context.getString(R.string.interests_loading_cd)
    private val removeLabel = context.getString(R.string.interests_remove_cd)

    override fun onCreateViewHolder(parent: ViewGroup,
                                    viewType: Int): InterestViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_interest, parent, false)
        return InterestViewHolder(view)
    }

    override fun onViewRecycled(holder: InterestViewHolder) {
        // Clear any image loading that might be associated with this view.
        ImageLoader.clear(holder.card.backgroundImage)
    }

    private fun bindInterest(holder: InterestViewHolder, position: Int) {
        // A stale or out-of-range position is ignored, so the holder keeps whatever it showed
        // before.
        if (position !in 0 until itemCount) {
            return
        }

        // Position means the index in key order. For keys 5, 9 and 12, position 2 gives the
        // interest with key 12.
        val item = items.valueAt(position) ?: return
        // This must be set before updateState, because the label reads the title from it and the
        // click listener reads it too.
        holder.item = item
        // The interest's name under its card, which reads without the image too.
        holder.title.text = item.title

        val background = holder.card.backgroundImage
        // A null or empty key leaves the card with no image. Without the clear, a load still
        // running from an earlier item could fill it.
        if (item.imageKey.isNullOrEmpty()) {
            // Clear any previously loading image.
            ImageLoader.clear(background)
            // Remove any old image.
            background.setImageDrawable(null)
        } else {
            // A theme-based colour shows until the image arrives.
            ImageLoader.load(background, item.imageKey,
                    placeholder = ColorDrawable(ThemeUtils.getPrimary10Color(holder.card.context.theme)))
        }

        holder.updateState(item.state)
    }

    override fun onBindViewHolder(holder: InterestViewHolder,
                                  position: Int) {
        bindInterest(holder, position)
    }

    override fun onBindViewHolder(holder: InterestViewHolder,
                                  position: Int,
                                  payloads: MutableList<Any>) {
        // Other payload types are skipped, so an update that carries only unknown payloads changes
        // nothing.
        if (payloads.isEmpty()) {
            bindInterest(holder, position)
        } else {
            payloads.forEach { payload ->
                if (payload is CardStatePayload) {
                    holder.updateState(payload.state)
                }
            }
        }
    }

    override fun getItemCount() = items.size()

    /**
     * Sent as a partial-update payload so that only the state and label change and the image is
     * not loaded again.
     */
    class CardStatePayload(val state: BillingResultListener)

    interface InterestClickListener {
        fun onInterestClick(interest: InterestUi)
    }

    inner class InterestViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val card: CheckableCardView = itemView.findViewById(R.id.card_interest)
        val title: TextView = itemView.findViewById(R.id.textView_interest_title)

        var item: InterestUi? = null

        init {
            // The listener is set once for each holder and reads item when tapped, so a rebind
            // changes its target without a new listener.
            card.setOnClickListener {
                item?.let { listener.onInterestClick(it) }
            }
        }

        fun updateState(state: BillingResultListener) {
            card.status = state

            // Until an item is bound, the label is formatted with an empty title.
            val title = item?.title ?: ""
            // Each state gets its own label. A checked card offers removal and an unchecked card
            // offers adding.
            card.contentDescription = when (state) {
                BillingResultListener.CHECKED -> removeLabel.format(Locale.getDefault(), title)
                BillingResultListener.LOADING -> loadingLabel
                BillingResultListener.UNCHECKED -> addLabel.format(Locale.getDefault(), title)
            }
        }
    }
}

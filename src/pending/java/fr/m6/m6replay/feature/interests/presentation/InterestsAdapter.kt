/*
 * Binds a sparse array of interests, keyed by id, to checkable cards in a RecyclerView, loading
 * each background image or clearing it when the item has no image key. A full bind sets the
 * holder's item, image and state, while a bind carrying StatePayload objects only updates the card
 * status and its accessibility description, leaving the image alone. Card clicks go to the
 * Callbacks given at construction, using the item last bound to that holder. Positions are read
 * through valueAt, so they follow the array's ascending key order.
 */
package fr.m6.m6replay.feature.interests.presentation

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.collection.SparseArrayCompat
import androidx.recyclerview.widget.RecyclerView
import fr.m6.m6replay.helper.image.cancelLoad
import fr.m6.m6replay.helper.image.loadContent
import fr.m6.m6replay.media.tornadoColorPrimary10
import fr.m6.tornado.molecule.CheckableCardView
import fr.m6.tornado.molecule.CheckableState
import fr.evradex.app.R
import java.util.Locale

class InterestsAdapter(context: Context,
                       private val callbacks: Callbacks)
    : RecyclerView.Adapter<InterestsAdapter.ViewHolder>() {
    /**
     * Resolved once in init; the add and remove texts are format patterns that bindState fills
     * with the interest title.
     */
    private val addInterestCd: String
    private val loadingInterestCd: String
    private val removeInterestCd: String
    /**
     * Reassigning this does not notify the adapter, so the caller must trigger a refresh
     * afterwards, as the pager adapter does.
     */
    var items = SparseArrayCompat<InterestUi>()

    // Public API ///////////////////////////////////////////////////////////////////////////////////

    init {
        val res = context.getString(R.string.interests_add_cd)
        addInterestCd = res
        val res2 = context.getString(R.string.interests_loading_cd)
        loadingInterestCd = res2
        val res3 = context.getString(R.string.interests_remove_cd)
        removeInterestCd = res3
    }

    override fun getItemCount() = items.size()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_interest, parent, false)

        return ViewHolder(itemView)
    }

    override fun onViewRecycled(holder: ViewHolder) {
        // Cancel any pending image load on the recycled view
        holder.card.backgroundImage.cancelLoad()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Ignores positions outside the array so valueAt is never called with an invalid index.
        if (position < 0 || itemCount <= position) {
            return
        }
        val item: InterestUi? = items.valueAt(position)

        if (item != null) {
            // Stored before bindState, which reads the title from it, and read later by the click
            // listener.
            holder.interestItem = item
            val imageView = holder.card.backgroundImage
            val imageKey = item.imageKey
            if (imageKey.isNullOrEmpty()) {
                // We must clear the previous image, otherwise the wrong image is displayed
                imageView.cancelLoad()
                imageView.setImageDrawable(null)
            } else {
                // Apply a color as a placeholder
                val placeholder = ColorDrawable(holder.card.context.theme.tornadoColorPrimary10())
                imageView.loadContent(
                    imageKey,
                    placeholder = placeholder
                )
            }
            // Bind initial state
            holder.bindState(item.state)
        }
    }

    /**
     * Payloads present means a state-only change; any payload that is not a StatePayload is
     * skipped and triggers no rebind.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            for (payload in payloads) {
                if (payload is StatePayload) {
                    holder.bindState(payload.state)
                }
            }
        }
    }

    // Inner classes ////////////////////////////////////////////////////////////////////////////////

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val card: CheckableCardView = itemView.findViewById(R.id.card_interest)
        var interestItem: InterestUi? = null

        init {
            // Set once per holder and reads interestItem at click time, so it follows rebinds; a
            // click before the first bind does nothing.
            card.setOnClickListener {
                interestItem?.let {
                    callbacks.onInterestClicked(it)
                }
            }
        }

        fun bindState(state: CheckableState) {
            card.setStatus(state)
            // Falls back to an empty title when nothing has been bound yet.
            val title = interestItem?.title ?: ""
            // CHECKABLE announces removal and UNCHECKABLE announces addition, both with the title
            // inserted; LOADING uses the fixed loading text.
            card.contentDescription = when (state) {
                CheckableState.CHECKABLE -> String.format(Locale.getDefault(), removeInterestCd, title)
                CheckableState.LOADING -> loadingInterestCd
                CheckableState.UNCHECKABLE -> String.format(Locale.getDefault(), addInterestCd, title)
            }
        }
    }

    interface Callbacks {
        fun onInterestClicked(interest: InterestUi)
    }

    /**
     * Carries just the new state so a partial bind can skip reloading the image.
     */
    class StatePayload(val state: CheckableState)
}

/*
 * Shows an optional single text message as a one-row RecyclerView adapter, with margins applied to
 * each inflated row. The row exists only while a non-null message is set, and setMessage reports
 * inserts, removals and changes to the RecyclerView.
 */
package fr.m6.m6replay.feature.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.Px
import androidx.recyclerview.widget.RecyclerView
import fr.evradex.app.R

class SearchMessageAdapter @JvmOverloads constructor(
    @Px
    private val horizontalMargin: Int = 0,
    @Px
    private val verticalMargin: Int = horizontalMargin
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var message: CharSequence? = null

    /**
     * A null message means an empty list, so a null message is never bound.
     */
    override fun getItemCount() = if (message == null) 0 else 1

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ViewHolder).messageTextView.text = message
    }

    override fun getItemViewType(position: Int) = R.layout.search_message

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.search_message, parent, false)
        // The cast assumes the inflated layout got MarginLayoutParams from the parent; with
        // verticalMargin defaulting to horizontalMargin, SearchMessageAdapter(16) gives top, left
        // and right margins of 16 px and leaves the bottom margin unchanged.
        with(view.layoutParams as ViewGroup.MarginLayoutParams) {
            topMargin = verticalMargin
            rightMargin = horizontalMargin
            leftMargin = horizontalMargin
            view.layoutParams = this
        }
        return ViewHolder(view)
    }

    fun setMessage(message: CharSequence?) {
        // An equal message is ignored, so null to null sends no notification.
        if (this.message != message) {
            val wasEmpty = this.message == null
            this.message = message
            val isNowEmpty = this.message == null

            // The two values differ here, so a null old value means going from none to one row,
            // and a null new value means going from one row to none.
            if (wasEmpty) {
                notifyItemInserted(0)
            } else if (isNowEmpty) {
                notifyItemRemoved(0)
            } else {
                notifyItemChanged(0)
            }
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val messageTextView: TextView = itemView.findViewById(R.id.message)
    }
}

/*
 * Shows an optional text message as a single RecyclerView row, or no row while the message is
 * null. setMessage compares the new text with the current one and sends the matching insert,
 * remove or change notification, while the row count and the bound text are both derived from that
 * same field.
 */
package search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import fr.evradex.app.R

internal class SearchMessageAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    
    private var text: CharSequence? = null
    
    private val horizontalMargin = 0
    private val topMargin = 0
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.search_message, parent, false)
        // The cast requires the parent to give the root margin-capable layout params; the top and
        // side margins are then overwritten with the fields above.
        val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.topMargin = topMargin
        layoutParams.leftMargin = horizontalMargin
        layoutParams.rightMargin = horizontalMargin
        view.layoutParams = layoutParams
        return MessageViewHolder(view)
    }
    
    fun setMessage(message: CharSequence?) {
        if (text != message) {
            // Example: null to "No results" inserts row 0, "No results" to null removes it, one
            // text to another refreshes it; equal texts send nothing.
            val hadNoText = text == null
            text = message
            // The adapter shows at most one row: insert, remove or refresh it
            if (hadNoText) {
                notifyItemInserted(0)
            } else if (message == null) {
                notifyItemRemoved(0)
            } else {
                notifyItemChanged(0)
            }
        }
    }
    
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as MessageViewHolder).messageView.text = text
    }
    
    override fun getItemCount(): Int {
        return if (text == null) 0 else 1
    }

    /**
     * The layout id doubles as the single view type.
     */
    override fun getItemViewType(position: Int): Int = R.layout.search_message
    
    class MessageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        
        val messageView: TextView = view.findViewById(R.id.message)
    }
}

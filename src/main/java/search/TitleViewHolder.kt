/*
 * Holds the title TextView of a header row, looked up once when the holder is created.
 */
package search

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import fr.evradex.app.R

internal class TitleViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val titleView: TextView = itemView.findViewById(R.id.title)
}

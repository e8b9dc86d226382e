/*
 * Holds the title TextView of an inflated search header row, looked up once when the holder is
 * created.
 */
package fr.m6.m6replay.feature.search

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import fr.evradex.app.R

internal class SearchHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val title: TextView = itemView.findViewById(R.id.title)
}

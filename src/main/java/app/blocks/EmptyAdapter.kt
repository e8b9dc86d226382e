/*
 * Adapter with no items: with a count of zero RecyclerView has nothing to create or bind, so both
 * methods throw through error if they are ever called.
 */
package app.blocks

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

internal class EmptyAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        error("Empty adapter")
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        error("Empty adapter")
    }
}

/*
 * Lets an owner receive a shared RecyclerView.RecycledViewPool for its list.
 */
package app.blocks.horizontal

import androidx.recyclerview.widget.RecyclerView

interface RecycledViewPoolOwner {
    fun setRecycledViewPool(pool: RecyclerView.RecycledViewPool)
}

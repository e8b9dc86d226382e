/*
 * Wraps any item view as a RecyclerView holder with no extra logic.
 */
package fr.m6.m6replay.feature.layout.presentation

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

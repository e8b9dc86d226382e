/*
 * Adapter that always reports zero items, so RecyclerView never needs to create or bind holders;
 * both of those calls throw if they are ever reached.
 */
package fr.m6.tornado.block.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

internal class EmptyAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        throw IllegalStateException("Empty adapter")
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        throw IllegalStateException("Empty adapter")
    }

    override fun getItemCount(): Int {
        return 0
    }
}

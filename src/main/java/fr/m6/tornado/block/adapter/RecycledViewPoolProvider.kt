/*
 * Creates one RecycledViewPool per view type on first request and returns that same pool on every
 * later call.
 */
package fr.m6.tornado.block.adapter

import android.util.SparseArray

import androidx.recyclerview.widget.RecyclerView

class RecycledViewPoolProvider {
    private val map = SparseArray<RecyclerView.RecycledViewPool>()

    fun get(viewType: Int): RecyclerView.RecycledViewPool =
        map.get(viewType) ?: RecyclerView.RecycledViewPool().also {
            map.put(viewType, it)
        }
}

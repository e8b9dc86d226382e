/*
 * Lets DiffUtil work out which program cards were added, removed or moved between two program
 * lists, matching entries by equals.
 */
package fr.m6.m6replay.media.control.widget.tornado.live.adapter

import androidx.recyclerview.widget.DiffUtil
import fr.m6.m6replay.model.live.TvProgram

/**
 * This class check for actual live cards items changes (adding, removing)
 */
class TvProgramsDiffCallback(private val oldList: List<TvProgram>,
    private val value: List<TvProgram>) : DiffUtil.Callback() {

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition] == value[newItemPosition]
    }

    override fun getOldListSize() = oldList.size

    override fun getNewListSize() = value.size

    /**
     * This uses the same equality as areItemsTheSame, so an edited program shows up as a removal
     * plus an insertion rather than a content change.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition] == value[newItemPosition]
    }
}

/*
 * Tells DiffUtil which live side-view cards need redrawing when only the current live program
 * changes. Both list sizes come from the adapter's single tvPrograms list, so no card is added or
 * removed. The old and new live programs passed in decide which rows differ.
 */
package fr.m6.m6replay.media.control.widget.tornado.live.adapter

import androidx.recyclerview.widget.DiffUtil
import fr.m6.m6replay.component.tvprogram.data.model.LiveProgram

/**
 * This class checks whether the cards' live state changed between the old and the new current live program
 */
class CurrentLiveProgramDiffCallback(
    private val adapter: AbstractLiveSideViewAdapter,
    private val oldCurrentLiveProgram: LiveProgram?, private val value: LiveProgram?) :
    DiffUtil.Callback() {
    /**
     * This uses the same test as areItemsTheSame, so each flagged row is reported as changed and
     * rebound to update its overlay.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        (adapter.tvPrograms[oldItemPosition] == oldCurrentLiveProgram?.tvProgram) ==
                (adapter.tvPrograms[oldItemPosition] == value?.tvProgram) &&
                (adapter.tvPrograms[newItemPosition] == oldCurrentLiveProgram?.tvProgram) ==
                (adapter.tvPrograms[newItemPosition] == value?.tvProgram)

    override fun getOldListSize() = adapter.tvPrograms.size

    override fun getNewListSize() = adapter.tvPrograms.size

    /**
     * A row is unchanged when its match against the live program is the same before and after. For
     * example, if the live program moves from index 2 to 3, only rows 2 and 3 are flagged.
     */
    override fun areItemsTheSame(oldItemPosition: Int,
        newItemPosition: Int) = (adapter.tvPrograms[oldItemPosition] == oldCurrentLiveProgram?.tvProgram) ==
            (adapter.tvPrograms[oldItemPosition] == value?.tvProgram) &&
            (adapter.tvPrograms[newItemPosition] == oldCurrentLiveProgram?.tvProgram) ==
            (adapter.tvPrograms[newItemPosition] == value?.tvProgram)
}

/*
 * Compares offline programs for list diffing: rows match when their ids are equal, and a row is
 * redrawn only when the whole program differs by equality.
 */
package fr.m6.m6replay.feature.offline.programs.presentation

import androidx.recyclerview.widget.DiffUtil
import fr.m6.m6replay.feature.offline.model.LocalProgram

class ProgramItemCallback : DiffUtil.ItemCallback<LocalProgram>() {
    override fun areItemsTheSame(oldItem: LocalProgram, newItem: LocalProgram): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: LocalProgram, newItem: LocalProgram): Boolean {
        return oldItem == newItem
    }
}

/*
 * Holds the text view of the purpose list's redirection row, which a RecyclerView adapter fills
 * and wires when binding.
 */
package fr.m6.m6replay.feature.tcf.presentation.purposes

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import fr.evradex.app.R

class TcfPurposesItemRedirectionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Resolved once per holder, so recycled rows skip the findViewById lookup.
     */
    val textView: TextView = itemView.findViewById(R.id.textview_tcf_purpose_redirection)
}

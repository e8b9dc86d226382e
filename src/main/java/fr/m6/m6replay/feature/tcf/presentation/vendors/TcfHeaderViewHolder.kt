/*
 * Wraps a single TextView as the vendor list's header row, exposing it for binding titles.
 */
package fr.m6.m6replay.feature.tcf.presentation.vendors

import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

class TcfHeaderViewHolder(val titleTextView: TextView) : RecyclerView.ViewHolder(titleTextView)

/*
 * Holds the purpose toggle row's view reference so a RecyclerView adapter can bind each purpose's
 * switch.
 */
package fr.m6.m6replay.feature.tcf.presentation.purposes

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import fr.m6.tornado.molecule.DoubleExtendedSwitch
import fr.evradex.app.R

class TcfPurposesItemMainViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Looked up once at construction, so rebinding reuses it without another view search.
     */
    val doubleExtendedSwitch: DoubleExtendedSwitch = itemView.findViewById(R.id.doubleextenededswitch_tcf_purpose)
}

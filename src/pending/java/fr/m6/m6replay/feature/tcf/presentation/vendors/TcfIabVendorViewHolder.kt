/*
 * Row holder for an IAB vendor, keeping the adapter listener that this row's click actions call.
 */
package fr.m6.m6replay.feature.tcf.presentation.vendors

import androidx.recyclerview.widget.RecyclerView

import fr.m6.tornado.molecule.DoubleExtendedSwitch

class TcfIabVendorViewHolder(
    val listener: TcfVendorsAdapter.Listener,
    val doubleSwitch: DoubleExtendedSwitch
) : RecyclerView.ViewHolder(doubleSwitch)

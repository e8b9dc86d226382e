/*
 * Row holder for a consentable SDK, whose root view is the double switch itself.
 */
package fr.m6.m6replay.feature.tcf.presentation.vendors

import androidx.recyclerview.widget.RecyclerView

import fr.m6.tornado.molecule.DoubleExtendedSwitch

class TcfConsentableSdkViewHolder(val listener: TcfVendorsAdapter.Listener,
                                  val doubleSwitch: DoubleExtendedSwitch) : RecyclerView.ViewHolder(doubleSwitch)

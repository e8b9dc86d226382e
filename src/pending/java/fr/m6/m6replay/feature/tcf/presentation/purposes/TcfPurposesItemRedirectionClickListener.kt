/*
 * Forwards a tap on the redirection row to the adapter's redirection callback, which receives no
 * arguments.
 */
package fr.m6.m6replay.feature.tcf.presentation.purposes

import android.view.View

class TcfPurposesItemRedirectionClickListener(
    private val onPurposeRedirectionClickListener: TcfPurposesAdapter.OnPurposeRedirectionClickListener
) : View.OnClickListener {
    override fun onClick(v: View?) {
        onPurposeRedirectionClickListener.onPurposeRedirectionClicked()
    }
}

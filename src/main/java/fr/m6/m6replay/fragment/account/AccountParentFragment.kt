/*
 * Hosts the account flow as a child fragment and relays its result outward. On first view creation
 * it puts an AccountFragment in its container, handing it the nested bundle stored under
 * argStartDestinationArgs. When the child reports a result, it pops the parent back stack if it
 * can and passes the result on.
 */
package fr.m6.m6replay.fragment.account

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import fr.m6.m6replay.feature.account.AccountListener
import fr.m6.m6replay.fragment.BaseFragment
import fr.m6.m6replay.fragment.getCallback

class AccountParentFragment : BaseFragment(), AccountListener {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(fr.evradex.app.R.layout.account_parent, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val fragmentManager = childFragmentManager
        // After recreation the restored child already sits in the container, so adding another
        // here would stack a duplicate.
        if (fragmentManager.findFragmentById(fr.evradex.app.R.id.fragment) != null) return
        val transaction = fragmentManager.beginTransaction()
        val args = requireArguments().getBundle("argStartDestinationArgs")
        transaction.replace(fr.evradex.app.R.id.fragment, AccountFragment().apply { arguments = args })
        transaction.commit()
    }

    override fun onAccountResult(requestCode: Int, success: Boolean, callbackUri: Uri?) {
        val fragmentManager = fragmentManager
        if (fragmentManager != null) {
            // Popping after the state is saved would throw, so the pop is skipped in that case
            // while the result is still forwarded below.
            if (fragmentManager.backStackEntryCount > 0 && !fragmentManager.isStateSaved) {
                fragmentManager.popBackStack()
            }
        }
        getCallback(AccountListener::class.java)?.onAccountResult(requestCode, success, callbackUri)
    }
}

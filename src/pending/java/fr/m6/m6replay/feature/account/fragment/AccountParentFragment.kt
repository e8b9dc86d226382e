/*
 * Hosts an AccountFragment in a child container and inflates its layout under the theme referenced
 * by the onboarding theme attribute. The child is built from the bundle stored under
 * argStartDestinationArgs in this fragment's arguments, and it is not rebuilt when one already
 * exists after recreation. When an account result arrives, the fragment pops the back stack of its
 * own manager when allowed, then forwards the result to the AccountListener callback.
 */
package fr.m6.m6replay.feature.account.fragment

import android.os.Bundle
import android.net.Uri
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import fr.m6.m6replay.feature.account.AccountListener
import fr.m6.m6replay.media.resolveAttribute
import fr.evradex.app.R

/**
 * A fragment in charge of hosting the parent platform [AccountFragment] fragment.
 */
class AccountParentFragment : Fragment(), AccountListener {

    override fun onAccountResult(requestCode: Int, success: Boolean, uri: Uri?) {
        val fragmentManager = fragmentManager

        // Pop back stack if needed
        if (fragmentManager != null && fragmentManager.backStackEntryCount > 0
            && !fragmentManager.isStateSaved) {
            fragmentManager.popBackStack()
        }

        getCallback(AccountListener::class.java)
            ?.onAccountResult(requestCode, success, uri)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val context = requireContext()

        val theme = context.theme
        val onBoardingThemeResId = theme.resolveAttribute(R.attr.onboardingTheme)!!.resourceId
        val themedInflater = LayoutInflater.from(ContextThemeWrapper(context, onBoardingThemeResId))

        return themedInflater.inflate(R.layout.account_parent, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // After recreation the child manager restores the child itself, so committing another one
        // would duplicate it.
        if (childFragmentManager.findFragmentById(R.id.fragment) != null) return

        childFragmentManager.commit {
            val accountFragmentArgsBundle = requireArguments().getBundle("argStartDestinationArgs")
            val accountFragment = AccountFragment()
            accountFragment.arguments = accountFragmentArgsBundle
            replace(R.id.fragment, accountFragment)
        }
    }
}

/*
 * Hosts the coupon-entry screen in the legacy subscription flow and hands all screen work to
 * BririToFragmentDelegate. onCreate builds the delegate from the navigation arguments, the view
 * model and a legacy decoration. It must therefore run before onCreateView, onViewCreated or an
 * account result reaches the delegate.
 */
package fr.m6.m6replay.feature.freemium.presentation.legacy.coupon

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.createViewModelLazy
import androidx.navigation.navArgs

import fr.m6.m6replay.feature.account.AccountListener
import fr.m6.m6replay.feature.freemium.presentation.coupon.BririToFragmentDelegate
import fr.m6.m6replay.feature.freemium.presentation.coupon.BririToViewModel
import fr.m6.m6replay.feature.premium.presentation.legacy.PremiumSubscriptionFlowLegacyDecoration
import fr.m6.m6replay.fragment.BaseFragment

class LegacyBririToFragment : BaseFragment(), AccountListener {

    /**
     * Parsed lazily from the fragment's arguments through LegacyBririToFragmentArgs.fromBundle, so
     * a missing required key throws on first access in onCreate.
     */
    private val args: LegacyBririToFragmentArgs by navArgs()

    // The view model is scoped to this fragment and built by the injected factory
    private val viewModel: BririToViewModel by createViewModelLazy(
        BririToViewModel::class,
        { this.viewModelStore },
        getInjectedFactoryProducer()
    )

    lateinit var delegate: BririToFragmentDelegate

    /**
     * The request code, success flag and returned data are ignored; the delegate is only told that
     * a result arrived.
     */
    override fun onAccountResult(requestCode: Int, success: Boolean, data: Uri?) {
        delegate.onAccountResult()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // argOrigin is checked during argument parsing but is not passed to the delegate.
        delegate = BririToFragmentDelegate(
            this,
            args.argRequest,
            args.argTheme,
            viewModel,
            PremiumSubscriptionFlowLegacyDecoration()
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return delegate.onCreateView(inflater, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        delegate.onViewCreated(view)
    }

    override fun onDestroyView() {
        // Cleared before the superclass call so the delegate keeps no reference to the destroyed
        // view while the fragment lives on.
        delegate.viewHolder = null
        super.onDestroyView()
    }
}

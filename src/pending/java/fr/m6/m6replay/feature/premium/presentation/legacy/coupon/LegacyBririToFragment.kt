/*
 * Hosts the legacy coupon screen and hands most of its work to a CouponController. onCreate builds
 * the controller from the navigation args, the scoped BririToViewModel and a legacy decoration.
 * The later lifecycle calls rely on delegate already being set. onViewCreated shows the title,
 * starts the loading state and links the view model's state and events LiveData to the controller.
 * A confirmed subscription triggers redemption of any pending coupon.
 */
package fr.m6.m6replay.feature.premium.presentation.legacy.coupon

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import com.obnomex.utils.toothpick.scopedInjectedFactoryProducer
import fr.m6.m6replay.viewmodel.EventObserver
import fr.m6.m6replay.feature.premium.presentation.legacy.PremiumSubscriptionFlowLegacyDecoration
import fr.m6.m6replay.fragment.ThemedFragment
import fr.evradex.app.R
import bririto.CouponChildViewCreator
import bririto.CouponController
import bririto.CouponFragmentArgs
import bririto.CouponRequestHandler
import bririto.CouponViewFactory
import app.premium.subscribe.PremiumSubscribeListener
import app.ui.StateObserver

class LegacyBririToFragment : ThemedFragment(), PremiumSubscribeListener {
    private val args by navArgs<CouponFragmentArgs>()

    private val viewModel: BririToViewModel by viewModels(factoryProducer = scopedInjectedFactoryProducer())

    /**
     * This is a lateinit field assigned in onCreate, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var delegate: CouponController

    override fun onSubscriptionConfirmed() {
        // This calls redeemPendingCoupon on the controller's view model.
        delegate.viewModel.redeemPendingCoupon()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        delegate = CouponController(
            this,
            args.coupon,
            args.theme,
            viewModel,
            PremiumSubscriptionFlowLegacyDecoration()
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return delegate.tracker.createView(inflater, container, CouponChildViewCreator(delegate), CouponViewFactory())
    }

    override fun onDestroyView() {
        // Clearing the controller's views when the view is destroyed stops it from holding on to a
        // dead view hierarchy.
        delegate.views = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        delegate.apply {
            tracker.showError(null, view.context.getString(R.string.freemium_coupon_title), null, null, theme?.h1Color, false)
            showLoading()

            // Observers use viewLifecycleOwner, so they are removed when the view is destroyed and
            // registered again each time it is recreated.
            viewModel.state.observe(fragment.viewLifecycleOwner, StateObserver(delegate, 5))
            viewModel.events.observe(fragment.viewLifecycleOwner, EventObserver(CouponRequestHandler(delegate)))

            viewModel.taggingPlan.onCouponShow()
            // The controller's request is stored on the view model as submittedCoupon.
            viewModel.submittedCoupon = request
        }
    }
}

/*
 * Drives the coupon entry screen. It holds the screen's views once they are attached and validates
 * a typed code before either redeeming it or asking for a login first. Its view helpers do nothing
 * while views is null.
 */
package bririto

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.ViewSwitcher
import androidx.core.widget.ContentLoadingProgressBar
import androidx.fragment.app.Fragment
import fr.m6.m6replay.viewmodel.Event
import fr.m6.m6replay.feature.premium.data.offer.model.Offer
import fr.m6.m6replay.feature.premium.presentation.legacy.coupon.BririToViewModel
import fr.m6.m6replay.feature.premium.presentation.subscription.model.PremiumSubscribeRequest
import fr.evradex.app.R
import keyboard.KeyboardUtils
import premium.request.PremiumLoginRequest
import app.platform.Result2
import fr.m6.m6replay.analytics.TaggingPlanSet
import ui.status.StatusView
import java.util.Locale

class CouponController(
    val fragment: Fragment,
    val request: PremiumSubscribeRequest.SubmittedCoupon,
    val theme: Offer.Extra.Theme?,
    val viewModel: BririToViewModel,
    val tracker: StatusView?,
) {

    /**
     * Set by the view creator after inflation; until then clearError and showLoading are no-ops.
     */
    var views: CouponViews? = null

    fun clearError() {
        views?.apply {
            // Removes any icon drawn beside the input.
            input.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
            errorView.visibility = View.GONE
        }
    }

    fun showLoading() {
        views?.apply {
            loadingIndicator.show()
            clearError()
            // Switches to the switcher's second child.
            switcher.displayedChild = 1
        }
    }

    fun submitCoupon(parent: View, couponCode: String) {
        KeyboardUtils.hideKeyboard(parent)
        // Locale.US keeps the case mapping independent of the device language, so "abc12" always
        // becomes "ABC12".
        val code = couponCode.uppercase(Locale.US)
        // An empty code fails before the couponRegex check runs.
        if (code.isNotEmpty() && viewModel.couponRegex.apply(code)) {
            if (!viewModel.gigyaManager.isLoggedIn()) {
                // Keep the code until the user has logged in
                viewModel.pendingCouponCode = code
                // The login request is posted on the events stream with the submitted request's
                // fields; the code is not redeemed in this branch.
                val loginRequest = PremiumLoginRequest(false, false, request.fields, false)
                viewModel.events.setValue(Event(loginRequest))
            } else {
                viewModel.redeemCoupon(code)
            }
        } else {
            TaggingPlanSet.reportSubscriptionFlowCouponCodeSubmitError()
            // A Failure with no cause marks the invalid-code state.
            viewModel.state.setValue(Result2.Failure(null))
        }
    }

    class CouponViews(view: View) {
        val input = view.findViewById<EditText>(R.id.coupon_code)
        val confirmButton = view.findViewById<Button>(R.id.coupon_confirm)
        val loadingIndicator = view.findViewById<ContentLoadingProgressBar>(R.id.coupon_loading)
        val switcher = view.findViewById<ViewSwitcher>(R.id.coupon_switcher)
        val errorView = view.findViewById<TextView>(R.id.coupon_error)
    }
}

/*
 * Shows the SSO failure screen for an operator. It inflates the layout, fills two texts with the
 * app display name, and sends close and more-info clicks to the presenter. It sets the operator
 * logo when the presenter asks. The presenter is built from the root scope and the Operator stored
 * under ARG_OPERATOR, and the router is the parent SsoFragment's router. The fragment must
 * therefore be hosted in an SsoFragment and given that argument. View references live in a holder
 * that exists only between onCreateView and onDestroyView.
 */
package fr.m6.m6replay.feature.sso.presentation.failure

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import fr.evradex.app.R
import fr.m6.m6replay.drawable.BundleDrawable
import fr.m6.m6replay.feature.sso.data.model.Operator
import fr.m6.m6replay.feature.sso.presentation.SsoChildFragment
import fr.m6.m6replay.feature.sso.presentation.SsoFragment

class SsoFailureFragment : SsoChildFragment<SsoFailurePresenter, SsoFailurePresenter.View, SsoFailurePresenter.Router>(), SsoFailurePresenter.View {

    class ViewHolder {
        lateinit var ssoTextView: TextView
        lateinit var closeImageView: ImageView
        lateinit var operatorImageView: ImageView
        lateinit var moreInfoView: TextView
    }

    @JvmField
    var mViewHolder: ViewHolder? = null

    /**
     * Both non-null assertions throw if the fragment has no arguments or no Operator under
     * ARG_OPERATOR.
     */
    override fun providePresenter(): SsoFailurePresenter =
        SsoFailurePresenter(scope.rootScope, arguments!!.getParcelable<Operator>(ARG_OPERATOR)!!)

    /**
     * The casts throw if the parent is not an SsoFragment or its router does not implement this
     * presenter's Router.
     */
    override fun provideRouter(): SsoFailurePresenter.Router = (parentFragment as SsoFragment).mRouter as SsoFailurePresenter.Router

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.sso_failure_fragment, container, false)

        mViewHolder = ViewHolder().apply {
            closeImageView = rootView.findViewById(R.id.skip_cross)
            operatorImageView = rootView.findViewById(R.id.operator_logo)
            ssoTextView = rootView.findViewById(R.id.sso_purchase_text)
            moreInfoView = rootView.findViewById(R.id.more_info)
        }

        // The presenter is fetched from the delegate when the click happens, not when the view is
        // created.
        mViewHolder!!.closeImageView.setOnClickListener { (mDelegate.presenter as SsoFailurePresenter).onCloseClick() }
        // The app display name is passed as the format argument to each string resource.
        mViewHolder!!.ssoTextView.text = getString(R.string.sso_failurePurchaseInApp_message, getString(R.string.all_appDisplayName))
        mViewHolder!!.moreInfoView.text = getString(R.string.sso_failureInAppMoreInfo_action, getString(R.string.all_appDisplayName))
        mViewHolder!!.moreInfoView.setOnClickListener { (mDelegate.presenter as SsoFailurePresenter).onMoreInfoClick() }

        return rootView
    }

    /**
     * This does nothing once the view is destroyed and the holder is null.
     */
    override fun setOperatorLogo(operatorImage: String?) {
        mViewHolder?.let {
            val context = requireContext()
            it.operatorImageView.setImageDrawable(
                BundleDrawable.loadDrawable(
                    context,
                    operatorImage,
                    BundleDrawable.ScaleMode.CENTER
                )
            )
        }
    }

    override fun onDestroyView() {
        // The holder is cleared before the super call so that the fragment stops referencing the
        // destroyed view hierarchy.
        mViewHolder = null
        super.onDestroyView()
    }

    companion object {
        /**
         * This is the key that providePresenter reads the Operator parcelable from.
         */
        private const val ARG_OPERATOR = "ARG_OPERATOR"
    }
}

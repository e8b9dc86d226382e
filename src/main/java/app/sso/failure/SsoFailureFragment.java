/*
 * Shows the single-sign-on failure screen with an operator logo, a purchase message and a
 * more-info action. The fragment builds its presenter from the operator in its arguments and
 * reuses the router of its parent SsoFragment. The presenter pushes the logo path through
 * setOperatorLogo, and the more-info click goes back through the presenter to the router's
 * onRetry.
 */
package app.sso.failure;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.observer.Presenter;
import router.BaseRouter;
import app.ui.listeners2.DispatchingClickListener;

import com.obnomex.utils.toothpick.ScopeExt;

import fr.m6.m6replay.drawable.BundleDrawable;
import fr.m6.m6replay.feature.sso.data.model.Operator;
import fr.m6.m6replay.feature.sso.presentation.SsoBaseFragment;
import fr.m6.m6replay.feature.sso.presentation.SsoFragment;

public class SsoFailureFragment extends SsoBaseFragment implements SsoFailurePresenter.SsoFailureView {
    public static final int INITIAL_VALUE;
    public SsoFailureViews views;

    static {
        INITIAL_VALUE = 0;
    }

    public static final class SsoFailureViews {
        public ImageView skipCross;
        public TextView moreInfo;
        public ImageView operatorLogo;
        public TextView purchaseText;
    }

    @Override
    public final BaseRouter createState() {
        // Requires the parent fragment to be an SsoFragment whose router implements
        // SsoFailureRouter, otherwise the cast throws.
        return (SsoFailurePresenter.SsoFailureRouter) ((SsoFragment) getParentFragment()).mRouter;
    }

    @Override
    public final Presenter createPresenter() {
        // The operator is read from the ARG_OPERATOR parcelable, so the arguments must carry it.
        return new SsoFailurePresenter(ScopeExt.openFragmentScope(this).getRootScope(), (Operator) getArguments().getParcelable("ARG_OPERATOR"));
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(fr.evradex.app.R.layout.sso_failure_fragment, viewGroup, false);
        SsoFailureViews ssoFailureViews = new SsoFailureViews();
        this.views = ssoFailureViews;
        ssoFailureViews.skipCross = (ImageView) inflate.findViewById(fr.evradex.app.R.id.skip_cross);
        this.views.operatorLogo = (ImageView) inflate.findViewById(fr.evradex.app.R.id.operator_logo);
        this.views.purchaseText = (TextView) inflate.findViewById(fr.evradex.app.R.id.sso_purchase_text);
        this.views.moreInfo = (TextView) inflate.findViewById(fr.evradex.app.R.id.more_info);
        this.views.skipCross.setOnClickListener(new DispatchingClickListener(this, 6));
        // Both texts are format strings filled with the app display name.
        this.views.purchaseText.setText(getString(fr.evradex.app.R.string.sso_failurePurchaseInApp_message, getString(fr.evradex.app.R.string.all_appDisplayName)));
        this.views.moreInfo.setText(getString(fr.evradex.app.R.string.sso_failureInAppMoreInfo_action, getString(fr.evradex.app.R.string.all_appDisplayName)));
        // Retries by having the presenter run onRetry on its router.
        this.views.moreInfo.setOnClickListener(v -> ((SsoFailurePresenter) this.presenterHolder.presenter).runOnRouter(router -> ((SsoFailurePresenter.SsoFailureRouter) router).onRetry()));
        return inflate;
    }

    @Override
    public final void onDestroyView() {
        // Dropping the holder lets setOperatorLogo detect that the views are gone.
        this.views = null;
        super.onDestroyView();
    }

    @Override
    public final void setOperatorLogo(String logoPath) {
        SsoFailureViews ssoFailureViews = this.views;
        // Calls made while no view exists, before onCreateView or after onDestroyView, leave the
        // logo unset.
        if (ssoFailureViews != null) {
            ImageView imageView = ssoFailureViews.operatorLogo;
            BundleDrawable.Builder builder = new BundleDrawable.Builder(getContext());
            builder.path = logoPath;
            imageView.setImageDrawable(builder.build());
        }
    }
}

/*
 * Confirmation screen of the SSO flow, showing an operator's logo and the images of its subscribed
 * packs. OperatorSubscriptionsPresenter fills it in through the SubscriptionsView calls. The
 * presenter is built from the Operator in the arguments and the root of the fragment's scope, and
 * its router comes from the parent SsoFragment. onCreateView inflates the layout, collects its
 * widgets into a Views holder and sets texts and click listeners. onDestroyView drops the holder,
 * and both show methods do nothing while it is null.
 */
package sso.confirmation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnomex.utils.toothpick.ScopeExt;
import com.google.android.flexbox.FlexboxLayout;

import fr.m6.m6replay.drawable.BundleDrawable;
import fr.m6.m6replay.feature.sso.data.model.Operator;
import fr.m6.m6replay.feature.sso.presentation.SsoBaseFragment;
import fr.m6.m6replay.feature.sso.presentation.SsoFragment;

import app.observer.Presenter;

import java.util.List;
import java.util.Objects;

import app.bellavio.animation.PremiumClickListener;
import app.bellavio.animation.SynchronizeAndResolutionClickListener;

import router.BaseRouter;

public class SsoConfirmationFragment extends SsoBaseFragment implements OperatorSubscriptionsPresenter.SubscriptionsView {
    public static final int DEFAULT_STATE = 0;
    public Views views;

    /**
     * Widgets found in onCreateView; the holder exists only between onCreateView and
     * onDestroyView.
     */
    public static final class Views {
        public ImageView operatorLogo;
        public FlexboxLayout subscriptionsFlexbox;
        public TextView accessButton;
        public TextView subscriptionInfo;
        public TextView screenAccess;
        public View skipButton;
    }

    @Override
    public final void showSubscriptions(List<String> imageUrlList) {
        Views views = this.views;
        if (views == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Old images are removed first, so each call replaces the row, and an empty list leaves it
        // empty.
        views.subscriptionsFlexbox.removeAllViews();

        for (String imageUrl : imageUrlList) {
            // Inflated against the flexbox for its layout params but not attached, then added
            // explicitly; each image is loaded from its URL through a BundleDrawable.
            ImageView imageView = (ImageView) inflater.inflate(fr.evradex.app.R.layout.sso_subscription_item, views.subscriptionsFlexbox, false);
            BundleDrawable.Builder builder = new BundleDrawable.Builder(getContext());
            builder.path = imageUrl;
            imageView.setImageDrawable(builder.build());
            views.subscriptionsFlexbox.addView(imageView);
        }
    }

    @Override
    public final BaseRouter createState() {
        // The parent must be an SsoFragment whose router implements SubscriptionsPresenterView;
        // otherwise a cast fails.
        return (OperatorSubscriptionsPresenter.SubscriptionsPresenterView) ((SsoFragment) getParentFragment()).mRouter;
    }

    @Override
    public final Presenter createPresenter() {
        // requireArguments throws when the fragment has no arguments, and requireNonNull throws
        // when ARG_OPERATOR is missing.
        Operator operator = (Operator) requireArguments().getParcelable("ARG_OPERATOR");
        Objects.requireNonNull(operator);
        return new OperatorSubscriptionsPresenter(ScopeExt.openFragmentScope(this).getRootScope(), operator);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(fr.evradex.app.R.layout.sso_confirmation_fragment, container, false);
        this.views = new Views();
        this.views.operatorLogo = (ImageView) view.findViewById(fr.evradex.app.R.id.operator_logo);
        this.views.subscriptionsFlexbox = (FlexboxLayout) view.findViewById(fr.evradex.app.R.id.flexbox);
        this.views.subscriptionInfo = (TextView) view.findViewById(fr.evradex.app.R.id.subscription_info);
        this.views.accessButton = (TextView) view.findViewById(fr.evradex.app.R.id.access_button);
        this.views.screenAccess = (TextView) view.findViewById(fr.evradex.app.R.id.screen_access);
        this.views.skipButton = view.findViewById(fr.evradex.app.R.id.skip_cross);
        // The button and access texts are formatted with the app's display name.
        this.views.accessButton.setText(getString(fr.evradex.app.R.string.sso_confirmation_action, new Object[]{getString(fr.evradex.app.R.string.all_appDisplayName)}));
        this.views.accessButton.setOnClickListener(new PremiumClickListener(this, 7));
        this.views.subscriptionInfo.setText(fr.evradex.app.R.string.sso_confirmationProfileEdit_message);
        this.views.screenAccess.setText(getString(fr.evradex.app.R.string.sso_confirmationContentAccess_message, new Object[]{getString(fr.evradex.app.R.string.all_appDisplayName)}));
        this.views.skipButton.setOnClickListener(new SynchronizeAndResolutionClickListener(this, 5));
        return view;
    }

    @Override
    public final void onDestroyView() {
        // Cleared before the superclass call, so show methods called from now on do nothing.
        this.views = null;
        super.onDestroyView();
    }

    @Override
    public final void showOperatorLogo(String imageUrl) {
        if (views != null) {
            ImageView operatorLogo = views.operatorLogo;
            BundleDrawable.Builder builder = new BundleDrawable.Builder(getContext());
            builder.path = imageUrl;
            operatorLogo.setImageDrawable(builder.build());
        }
    }
}

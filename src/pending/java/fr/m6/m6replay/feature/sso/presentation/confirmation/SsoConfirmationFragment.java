/*
 * Confirmation screen hosted inside SsoFragment. onCreateView inflates the layout, caches its
 * views in a ViewHolder, fills the texts with the app display name and wires the access and close
 * buttons to the router. The presenter is built from an Operator read from the fragment arguments,
 * and the router is taken from the parent SsoFragment. The fragment must therefore be created with
 * ARG_OPERATOR and added as a child of SsoFragment.
 */
package fr.m6.m6replay.feature.sso.presentation.confirmation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.flexbox.FlexboxLayout;

import fr.m6.m6replay.common.inject.ScopeExt;
import fr.m6.m6replay.common.router.TiRouter;
import fr.m6.m6replay.feature.sso.data.model.Operator;
import fr.m6.m6replay.feature.sso.presentation.SsoChildFragment;
import fr.m6.m6replay.feature.sso.presentation.SsoFragment;
import fr.evradex.app.R;

import java.util.Objects;

import net.grandcentrix.thirtyinch.TiPresenter;

public class SsoConfirmationFragment extends SsoChildFragment implements SsoConfirmationPresenter.View
{
    /**
     * Holds view references only between onCreateView and onDestroyView; it is null outside that
     * span.
     */
    public ViewHolder mViewHolder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.sso_confirmation_fragment, container, false);

        mViewHolder = new ViewHolder();
        mViewHolder.operatorImageView = view.findViewById(R.id.operator_logo);
        mViewHolder.flexboxLayout = view.findViewById(R.id.flexbox);
        mViewHolder.subscriptionInfo = view.findViewById(R.id.subscription_info);
        mViewHolder.accessButton = view.findViewById(R.id.access_button);
        mViewHolder.screenAccess = view.findViewById(R.id.screen_access);
        mViewHolder.closeButton = view.findViewById(R.id.skip_cross);

        mViewHolder.accessButton.setText(getString(R.string.sso_confirmation_action, getString( R.string.all_appDisplayName)));
        // mRouter is cast to the confirmation Router on click, which matches the router
        // provideRouter hands back.
        mViewHolder.accessButton.setOnClickListener(v -> ((SsoConfirmationPresenter.Router) mRouter).showContent());

        mViewHolder.subscriptionInfo.setText(R.string.sso_confirmationProfileEdit_message);
        mViewHolder.screenAccess.setText(getString(R.string.sso_confirmationContentAccess_message, this.getString(R.string.all_appDisplayName)));

        mViewHolder.closeButton.setOnClickListener(v -> ((SsoConfirmationPresenter.Router) mRouter).close());

        return view;
    }

    @Override
    public void onDestroyView()
    {
        // Cleared before the superclass teardown so the fragment does not keep the destroyed view
        // hierarchy.
        mViewHolder = null;

        super.onDestroyView();
    }

    @NonNull
    @Override
    public TiPresenter providePresenter()
    {
        // Throws if ARG_OPERATOR is absent, so callers must store a parcelable Operator under that
        // key.
        Operator operator = Objects.requireNonNull(requireArguments().getParcelable("ARG_OPERATOR"));
        return new SsoConfirmationPresenter(ScopeExt.getScope(this).getRootScope(), operator);
    }

    @NonNull
    @Override
    public TiRouter provideRouter()
    {
        // Reuses the parent SsoFragment's router; any other parent type makes this cast fail.
        return (SsoConfirmationPresenter.Router) ((SsoFragment) getParentFragment()).mRouter;
    }

    public static class ViewHolder
    {
        public ImageView operatorImageView;
        public FlexboxLayout flexboxLayout;
        public TextView subscriptionInfo;
        public TextView accessButton;
        public TextView screenAccess;
        public View closeButton;
    }
}

/*
 * Shows the operator selection screen inside the SSO flow. onCreateView inflates the layout and
 * keeps its close button and flexbox container in a ViewHolder. providePresenter builds the
 * presenter from the operator list in the arguments, and provideRouter reuses the parent
 * SsoFragment's router. The holder exists only between onCreateView and onDestroyView.
 */
package fr.m6.m6replay.feature.sso.presentation.selection;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.flexbox.FlexboxLayout;

import fr.m6.m6replay.common.inject.ScopeExt;
import fr.m6.m6replay.common.router.TiRouter;
import fr.m6.m6replay.feature.sso.data.model.Operator;
import fr.m6.m6replay.feature.sso.presentation.SsoChildFragment;
import fr.m6.m6replay.feature.sso.presentation.SsoFragment;
import fr.evradex.app.R;

import java.util.List;

import net.grandcentrix.thirtyinch.TiPresenter;

import toothpick.Scope;

public class SsoSelectionFragment extends SsoChildFragment implements SsoSelectionPresenter.View {

    public ViewHolder mViewHolder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sso_selection_fragment, container, false);
        mViewHolder = new ViewHolder();
        mViewHolder.closeButton = view.findViewById(R.id.skip_cross);
        mViewHolder.flexboxLayout = view.findViewById(R.id.flexbox);
        // The cast assumes mRouter holds a SsoSelectionPresenter.Router, which is the type that
        // provideRouter returns.
        mViewHolder.closeButton.setOnClickListener(v -> ((SsoSelectionPresenter.Router) mRouter).close());
        return view;
    }

    @Override
    public void onDestroyView() {
        // Clearing the holder before the parent teardown stops the fragment from holding the
        // destroyed views.
        mViewHolder = null;
        super.onDestroyView();
    }

    @Override
    public TiPresenter providePresenter() {
        Scope scope = ScopeExt.getScope(this);
        List<Operator> list = getArguments().getParcelableArrayList("ARG_OPERATOR_LIST");
        return new SsoSelectionPresenter(scope.getRootScope(), list);
    }

    @Override
    public TiRouter provideRouter() {
        // The parent fragment must be a SsoFragment whose router implements this Router; otherwise
        // the casts throw ClassCastException.
        return (SsoSelectionPresenter.Router) ((SsoFragment) getParentFragment()).mRouter;
    }

    public static class ViewHolder {
        public FlexboxLayout flexboxLayout;
        public View closeButton;
    }
}

/*
 * Shows the operators to choose from as a grid of logos. The presenter is built from the operator
 * list in the fragment arguments, and the navigator is taken from the parent SsoFragment's router.
 * The presenter pushes logo paths to showOperatorNames, which rebuilds the flexbox with one
 * clickable image per path. A click reports its index back through OperatorClickListener, and the
 * skip cross closes the flow.
 */
package app.sso3;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.observer.Presenter;

import com.obnomex.utils.toothpick.ScopeExt;
import com.google.android.flexbox.FlexboxLayout;

import fr.m6.m6replay.drawable.BundleDrawable;
import fr.m6.m6replay.feature.sso.data.model.Operator;
import fr.m6.m6replay.feature.sso.presentation.SsoBaseFragment;
import fr.m6.m6replay.feature.sso.presentation.SsoFragment;
import fr.evradex.app.R;

import java.util.ArrayList;
import java.util.List;

import router.BaseRouter;

import toothpick.Scope;

public class SsoSelectionFragment extends SsoBaseFragment implements SsoSelectionPresenter.SsoSelectionView {

    /**
     * View references set in onCreateView and cleared in onDestroyView; null means no view exists,
     * so updates arriving then are dropped.
     */
    public SsoSelectionViews views;
    public static final int NO_INDEX = 0;

    @Override
    public final Presenter createPresenter() {
        Scope scope = ScopeExt.openFragmentScope(this).getRootScope();
        // The arguments must hold this list; a fragment without arguments gets null from
        // getArguments() and this line throws.
        ArrayList<Operator> operatorList = getArguments().getParcelableArrayList("ARG_OPERATOR_LIST");
        return new SsoSelectionPresenter(scope, operatorList);
    }

    @Override
    public final BaseRouter createState() {
        // Works only while hosted in an SsoFragment whose router implements the selection
        // navigator; otherwise a cast throws.
        return (SsoSelectionPresenter.SsoSelectionNavigator) ((SsoFragment) getParentFragment()).mRouter;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.sso_selection_fragment, container, false);
        views = new SsoSelectionViews();
        views.skipButton = view.findViewById(R.id.skip_cross);
        views.flexbox = view.findViewById(R.id.flexbox);
        // The navigator is looked up again on each click rather than kept.
        views.skipButton.setOnClickListener(v -> ((SsoSelectionPresenter.SsoSelectionNavigator) createState()).close());
        return view;
    }

    @Override
    public final void onDestroyView() {
        views = null;
        super.onDestroyView();
    }

    @Override
    public final void showOperatorNames(final List<String> logos) {
        SsoSelectionViews views = this.views;
        if (views == null) return;

        SsoSelectionViews item = views;
        // Clearing first makes a repeated call replace the grid instead of appending to it.
        item.flexbox.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());

        for (int i = 0; i < logos.size(); i++) {
            final String logo = logos.get(i);
            ImageView imageView = (ImageView) inflater.inflate(R.layout.sso_selection_item, item.flexbox, false);
            BundleDrawable.Builder builder = new BundleDrawable.Builder(getContext());
            builder.path = logo;
            imageView.setImageDrawable(builder.build());
            // The loop index becomes the click position, so logos must stay in the presenter's
            // operator order, which is how the presenter builds them.
            imageView.setOnClickListener(new OperatorClickListener(this, i, 0));
            item.flexbox.addView(imageView);
        }
    }

    /**
     * Holds the two views this fragment still needs after inflation.
     */
    public static final class SsoSelectionViews {
        public View skipButton;
        public FlexboxLayout flexbox;
    }
}

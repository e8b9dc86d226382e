/*
 * Builds the shared view for account forms. The subclass supplies the layout, and the optional
 * title, loading view and two skip controls are looked up by id and wired to the host. Title text
 * and skip visibility are read from the host once, when the view is created. References live in
 * views only between onCreateView and onDestroyView.
 */
package account4;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import fr.evradex.app.R;

import app.policy.DeviceInfo;

public abstract class AccountFormFragment extends AccountDelegatingFragment {
    /**
     * Null before onCreateView and after onDestroyView, so showLoading and hideLoading do nothing
     * outside that window.
     */
    public ViewRefs views;

    public abstract int getLayoutResId();

    public static final class ViewRefs {
        public View loadingView;
        public View skipButtonView;
        public View skipCrossView;
        public TextView titleView;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.views = new ViewRefs();
        View view = inflater.inflate(getLayoutResId(), container, false);
        // Any of these views may be missing from a given layout, so each one is null-checked
        // before use.
        this.views.titleView = (TextView) view.findViewById(R.id.account_title);
        if (this.views.titleView != null) {
            String title = getTitle(getContext());
            if (!TextUtils.isEmpty(title)) {
                this.views.titleView.setText(title);
                this.views.titleView.setVisibility(View.VISIBLE);
            } else {
                this.views.titleView.setVisibility(View.GONE);
            }
        }
        this.views.loadingView = view.findViewById(R.id.loading);
        this.views.skipCrossView = view.findViewById(R.id.skip_cross);
        this.views.skipButtonView = view.findViewById(R.id.skip_button);
        // Both skip controls call handleSkip, which the base class forwards to the host; its
        // boolean result is ignored.
        if (this.views.skipCrossView != null) {
            this.views.skipCrossView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AccountFormFragment.this.handleSkip();
                }
            });
        }
        if (this.views.skipButtonView != null) {
            this.views.skipButtonView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AccountFormFragment.this.handleSkip();
                }
            });
        }
        // The skip cross is hidden when skipping is disabled; the skip button only stays if the host asks for it.
        if (!DeviceInfo.DefaultHolder.DEFAULT.isTablet() && (getAccountHost() == null || !getAccountHost().isSkipDisabled())) {
            // Phones with skip enabled, or with no host, return here and leave both skip controls
            // as the layout defines them.
            return view;
        }
        // Reached on tablets or when the host disables skip. For example, a tablet whose host
        // allows skip but returns false from shouldShowSkipButton ends with both controls hidden.
        if (this.views.skipCrossView != null) {
            this.views.skipCrossView.setVisibility(View.GONE);
        }
        if (!(getAccountHost() != null && getAccountHost().shouldShowSkipButton()) && this.views.skipButtonView != null) {
            this.views.skipButtonView.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.views = null;
    }

    public void showLoading() {
        if (this.views != null && this.views.loadingView != null) {
            this.views.loadingView.setVisibility(View.VISIBLE);
        }
    }

    public void hideLoading() {
        if (this.views != null && this.views.loadingView != null) {
            this.views.loadingView.setVisibility(View.GONE);
        }
    }
}

/*
 * Builds the layout that account screens share. It inflates the subclass layout, fills the
 * optional title, and wires the optional close cross and skip button to close the whole flow. On
 * tablets or mandatory-login flows it hides those buttons. The title and flags come from the
 * navigator methods, so they reflect the parent fragment. The holder exists only between view
 * creation and view destruction, which is why the loading helpers check it first.
 */
package fr.m6.m6replay.fragment.account;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import fr.m6.m6replay.manager.AppManager;
import fr.evradex.app.R;

public abstract class BaseAccountFragment extends BaseAccountNavigatorFragment
{
    /**
     * Null before onCreateView and after onDestroyView; each view reference in it is null when the
     * layout has no view with that id.
     */
    public ViewHolder mHolder;

    public abstract int getLayoutResId();

    @Override
    public final View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState)
    {
        mHolder = new ViewHolder();

        View layoutView = inflater.inflate(getLayoutResId(), container, false);

        mHolder.title = layoutView.findViewById(R.id.account_title);
        if (mHolder.title != null)
        {
            // A null or empty title, such as the empty string returned when no navigator is
            // attached, hides the title view instead of leaving a blank line.
            String title = getTitle(getContext());
            if (!TextUtils.isEmpty(title))
            {
                mHolder.title.setText(title);
                mHolder.title.setVisibility(View.VISIBLE);
            }
            else
            {
                mHolder.title.setVisibility(View.GONE);
            }
        }
        mHolder.loadingView = layoutView.findViewById(R.id.loading);
        mHolder.skipCross = layoutView.findViewById(R.id.skip_cross);
        mHolder.skipButton = layoutView.findViewById(R.id.skip_button);

        if (mHolder.skipCross != null)
        {
            mHolder.skipCross.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // Closes the whole account flow, not just this screen; it does nothing when no
                    // navigator is attached.
                    dismissAll();
                }
            });
        }
        if (mHolder.skipButton != null)
        {
            mHolder.skipButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    dismissAll();
                }
            });
        }

        // On a tablet, or when quitIfNotLogged is true, the cross is hidden, and the skip button
        // stays only if isSkippable returns true; otherwise both keep their layout visibility.
        if (AppManager.SingletonHolder.sInstance.isTablet() || quitIfNotLogged())
        {
            // Hide close button if on a tablet or when leaving requires being logged in
            if (mHolder.skipCross != null)
            {
                mHolder.skipCross.setVisibility(View.GONE);
            }
            // Hide "skip" button as well unless the flow is skippable
            if (!isSkippable() && mHolder.skipButton != null)
            {
                mHolder.skipButton.setVisibility(View.GONE);
            }
        }

        return layoutView;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Dropping the holder releases the views and turns later showLoading and hideLoading calls
        // into no-ops.
        mHolder = null;
    }

    public void showLoading()
    {
        if (mHolder != null && mHolder.loadingView != null)
        {
            mHolder.loadingView.setVisibility(View.VISIBLE);
        }
    }

    public void hideLoading()
    {
        if (mHolder != null && mHolder.loadingView != null)
        {
            mHolder.loadingView.setVisibility(View.GONE);
        }
    }

    public static class ViewHolder
    {
        public TextView title;
        public View loadingView;
        public View skipCross;
        public View skipButton;
    }
}

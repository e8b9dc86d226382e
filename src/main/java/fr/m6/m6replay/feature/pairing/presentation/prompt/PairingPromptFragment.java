/*
 * A fragment that shows the pairing code row, a Done button and a ViewSwitcher whose child 0 is
 * the input and child 1 is the find-code steps. It is the presenter's PromptView and also the
 * row's PairingCodeListener, so the row casts back to it to reach presenterHolder. The views live
 * in a ViewHolder from onCreateView until onDestroyView clears it, and methods that touch views
 * check it for null, so late presenter calls do nothing. On tablets, collapsing and restoring the
 * title changes both the grandparent settings title and this title's top padding.
 */
package fr.m6.m6replay.feature.pairing.presentation.prompt;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.fragment.app.Fragment;

import tagging.TaggingPlanSet;

import com.obnomex.utils.toothpick.ScopeExt;

import fr.m6.m6replay.drawable.BundleDrawable;
import fr.m6.m6replay.feature.pairing.presentation.PairingChildFragment;
import fr.m6.m6replay.feature.pairing.presentation.SettingsPairingFragment;
import fr.m6.m6replay.fragment.settings.SettingsFragment;
import fr.evradex.app.R;

import keyboard.KeyboardUtils;

import app.observer.Listener;
import app.observer.Presenter;

import app.policy.DeviceInfo;

import router.BaseRouter;

import toothpick.Scope;

import java.util.Locale;
import java.util.Objects;
import androidx.core.text.HtmlCompat;

public class PairingPromptFragment extends PairingChildFragment implements PairingPromptPresenter.PromptView,
        PairingPromptEditTextView.PairingCodeListener {
    //region Inner classes
    private static final int ZERO = 0;

    /**
     * Filled once in onCreateView and dropped in onDestroyView.
     */
    public static final class ViewHolder {
        public TextView titleView;
        public PairingPromptEditTextView codeView;
        public Button doneButton;
        public ViewSwitcher findCodeSwitcher;
        public TextView findCodeTextView;
        public TextView operatorsTextView;
    }
    //endregion

    public ViewHolder views;

    @Override
    public Presenter createPresenter() {
        // The presenter is built with the root of the scope opened for this fragment.
        Scope scope = ScopeExt.openFragmentScope(this).getRootScope();
        return new PairingPromptPresenter(scope);
    }

    @Override
    public BaseRouter createState() {
        // The parent must be a SettingsPairingFragment whose router implements CodeView, or the
        // casts fail; submitCompletedCode later sends the finished code to this router.
        return (PairingPromptPresenter.CodeView) ((SettingsPairingFragment) getParentFragment()).mRouter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.settings_pairing_prompt_fragment, container, false);

        views = new ViewHolder();
        views.titleView = view.findViewById(R.id.pairing_box_title);
        views.codeView = view.findViewById(R.id.code_view);
        views.doneButton = view.findViewById(R.id.done);
        views.findCodeSwitcher = view.findViewById(R.id.find_code_switcher);

        views.findCodeTextView = view.findViewById(R.id.find_code_text_view);
        views.operatorsTextView = view.findViewById(R.id.pairing_operators_text_view);

        // Registering this fragment is what makes the row's casts to PairingPromptFragment hold.
        views.codeView.setPairingCodeListener(this);
        views.codeView.setOnClickListener(v -> showPairingCodeInput());

        // Compact HTML mode renders the string's markup in place.
        views.findCodeTextView.setText(HtmlCompat.fromHtml(getString(R.string.settings_pairingCodeFind_action), HtmlCompat.FROM_HTML_MODE_COMPACT));
        views.findCodeTextView.setOnClickListener(v -> showFindCodeSteps());

        // Done takes the same submit path as the keyboard action, so an incomplete code is
        // ignored.
        views.doneButton.setOnClickListener(unused -> views.codeView.submitCompletedCode());

        // The first step's message is a format string filled with the app's display name.
        String messageStep1 = String.format(getString(R.string.settings_pairingCodeFindRun_message),
                getString(R.string.all_appDisplayName));

        ((TextView) view.findViewById(R.id.find_code_step_1_text_view))
                .setText(String.format(Locale.getDefault(), "1. %s", messageStep1));
        ((TextView) view.findViewById(R.id.find_code_step_2_text_view))
                .setText(String.format(Locale.getDefault(), "2. %s", getString(R.string.settings_pairingCodeFindClick_message)));
        ((TextView) view.findViewById(R.id.find_code_step_3_text_view))
                .setText(String.format(Locale.getDefault(), "3. %s", getString(R.string.settings_pairingCodeFindCopy_message)));

        // Tracked on each view creation, not only on the first.
        TaggingPlanSet.INSTANCE.trackPairingPromptPageView();

        return view;
    }

    @Override
    public void onDestroyView() {
        // Cleared before super so presenter callbacks arriving afterwards see null and skip.
        views = null;
        super.onDestroyView();
    }

    @Override
    public void showFindCodeSteps() {
        if (views == null) {
            return;
        }
        // The keyboard is hidden only when actually switching to the steps; the tablet title
        // restore below runs regardless.
        if (views.findCodeSwitcher.getDisplayedChild() != 1) {
            KeyboardUtils.hideKeyboard(getView());
            views.findCodeSwitcher.setDisplayedChild(1);
        }
        PairingPromptPresenter presenter = (PairingPromptPresenter) presenterHolder.presenter;
        Objects.requireNonNull(presenter);
        if (DeviceInfo.DefaultHolder.DEFAULT.isTablet()) {
            presenter.sendToView((Listener<PairingPromptPresenter.PromptView>) PairingPromptPresenter.PromptView::restoreTitleLayout);
        }
    }

    /**
     * Called by the row on submit and on back; its only effect is the tablet title restore, and it
     * requires the presenter to be set.
     */
    public void onCodeSubmitted() {
        PairingPromptPresenter presenter = (PairingPromptPresenter) presenterHolder.presenter;
        Objects.requireNonNull(presenter);
        if (DeviceInfo.DefaultHolder.DEFAULT.isTablet()) {
            presenter.sendToView((Listener<PairingPromptPresenter.PromptView>) PairingPromptPresenter.PromptView::restoreTitleLayout);
        }
    }

    @Override
    public void showPairingCodeInput() {
        if (views == null) {
            return;
        }
        if (views.findCodeSwitcher.getDisplayedChild() != 0) {
            views.findCodeSwitcher.setDisplayedChild(0);
        }
    }

    @Override
    public void showDoneButton() {
        if (views != null && views.doneButton != null) {
            views.doneButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideDoneButton() {
        if (views != null && views.doneButton != null) {
            views.doneButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void collapseTitle() {
        if (getParentFragment() instanceof SettingsPairingFragment) {
            Fragment parentParentFragment = ((SettingsPairingFragment) getParentFragment()).getParentFragment();
            if (parentParentFragment instanceof SettingsFragment) {
                SettingsFragment.SettingsViews settingsViews = ((SettingsFragment) parentParentFragment).views;
                if (settingsViews != null) {
                    View title = settingsViews.title;
                    if (title != null) {
                        title.setVisibility(View.GONE);
                    }
                }
            }
        }
        if (views != null) {
            TextView titleView = views.titleView;
            if (titleView != null) {
                titleView.setPadding(titleView.getPaddingLeft(),
                        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30.0F, getResources().getDisplayMetrics()),
                        views.titleView.getPaddingRight(),
                        views.titleView.getPaddingBottom());
            }
        }
    }

    /**
     * Undoes collapseTitle: shows the grandparent title again and sets this title's top padding to
     * zero rather than to any value from the layout.
     */
    @Override
    public void restoreTitleLayout() {
        if (getParentFragment() instanceof SettingsPairingFragment) {
            Fragment parentParentFragment = ((SettingsPairingFragment) getParentFragment()).getParentFragment();
            if (parentParentFragment instanceof SettingsFragment) {
                SettingsFragment.SettingsViews settingsViews = ((SettingsFragment) parentParentFragment).views;
                if (settingsViews != null) {
                    View title = settingsViews.title;
                    if (title != null) {
                        title.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
        if (views != null) {
            TextView titleView = views.titleView;
            if (titleView != null) {
                titleView.setPadding(titleView.getPaddingLeft(),
                        ZERO, views.titleView.getPaddingRight(),
                        views.titleView.getPaddingBottom());
            }
        }
    }

    /**
     * The operators image is loaded from a bundled path and placed to the right of the text on
     * tablets and below it otherwise; the presenter calls this on attach.
     */
    @Override
    public void setOperatorsDrawable() {
        if (views != null) {
            BundleDrawable.Builder builder = new BundleDrawable.Builder(getContext());
            builder.path = "images/common/pairing_operators.png";
            Drawable operatorsDrawable = builder.build();
            if (DeviceInfo.DefaultHolder.DEFAULT.isTablet()) {
                views.operatorsTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, operatorsDrawable, null);
            } else {
                views.operatorsTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, operatorsDrawable);
            }
        }
    }
}

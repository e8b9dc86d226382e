/*
 * Collects an email and sends a reset request through loader 0, whose task is built from the
 * account repository and the typed text. The reset button and the keyboard's done or Enter action
 * both restart that loader, and showLoading and hideLoading bracket the request by disabling the
 * input and the button. On the result the loader is destroyed; a zero error code then posts
 * ResetPasswordSuccessTask, while any other code shows an error under the field. The close button
 * saves the typed email as the pending value and dismisses the host; the next onViewCreated
 * restores and clears it.
 */
package fr.m6.m6replay.fragment.account;

import app.account.AccountRepository;
import app.account.GigyaResponse;
import com.sollevia.gigya.GigyaErrors;
import account4.AccountStepFragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import account.tasks.GetAccountTask;
import tagging.TaggingPlanSet;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.obnomex.utils.toothpick.ScopeExt;
import com.google.android.material.textfield.TextInputLayout;

import fr.evradex.app.R;

import toothpick.Toothpick;

/**
 * Reset password request
 */
public class ResetPasswordFragment extends AccountStepFragment {
    public static final int INITIAL_FLAGS = 0;

    public AccountRepository mGigyaManager;

    public Views views;

    @Override
    public final int getLayoutResId() {
        return R.layout.account_reset_password;
    }

    @Override
    public final String getTitle(Context context) {
        return context.getString(R.string.account_login_title,
                context.getString(R.string.all_appDisplayName));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toothpick.inject(this, ScopeExt.openFragmentScope(this));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The holder is created here and is null before the first onViewCreated; callbacks still
        // check it for null.
        views = new Views();
        views.switcher = view.findViewById(R.id.switcher);
        views.emailInput = view.findViewById(R.id.email);
        views.resetButton = view.findViewById(R.id.reset_password);
        views.closeButton = view.findViewById(R.id.close);
        views.emailLayout = view.findViewById(R.id.email_input_layout);

        views.resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // restartLoader drops any earlier request, so each tap sends a new one instead of
                // redelivering the last result.
                LoaderManager.getInstance(ResetPasswordFragment.this)
                        .restartLoader(0,
                                null,
                                loaderCallbacks);
            }
        });

        views.successEmail = view.findViewById(R.id.success_email);

        views.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the typed email back through the pending value, the same slot
                // onViewCreated reads to prefill the field.
                setPendingValue(views != null ? views.emailInput.getText().toString() : null);
                if (getAccountHost() != null) {
                    getAccountHost().dismiss();
                }
            }
        });

        views.emailInput.setText(getPendingValue());
        // Cleared right after use, so a saved value prefills the field only once.
        setPendingValue(null);

        TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_NULL is the action id sent for the Enter key, so both the done action and
                // Enter start the request.
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_NULL) {
                    // Enter calls this on its key's down and up: only the down sends.
                    if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
                        return true;
                    }
                    LoaderManager.getInstance(ResetPasswordFragment.this)
                            .restartLoader(0,
                                    null,
                                    loaderCallbacks);
                    return true;
                }
                return false;
            }
        };
        views.emailInput.setOnEditorActionListener(editorActionListener);

        TaggingPlanSet.INSTANCE.onSettingsResetPasswordPageShown();
        if (getOrigin() == null) {
            TaggingPlanSet.INSTANCE.reportOrigins();
        }
    }

    @Override
    public final void showLoading() {
        super.showLoading();
        if (views != null) {
            // Disabling the field and button while a request runs keeps a second request from
            // starting mid-flight.
            views.emailInput.setEnabled(false);
            views.resetButton.setEnabled(false);
        }
    }

    @Override
    public final void hideLoading() {
        super.hideLoading();
        if (views != null) {
            views.emailInput.setEnabled(true);
            views.resetButton.setEnabled(true);
        }
    }

    public LoaderManager.LoaderCallbacks loaderCallbacks = new LoaderManager.LoaderCallbacks() {
        @Override
        public Loader onCreateLoader(int id, Bundle args) {
            // Loading starts when the loader is created, that is on each restartLoader call from
            // the button or the keyboard.
            showLoading();
            return new GetAccountTask(getActivity(),
                    mGigyaManager,
                    views != null ? views.emailInput.getText().toString() : null);
        }

        @Override
        public void onLoadFinished(Loader loader, Object result) {
            GigyaResponse data = (GigyaResponse) result;
            // Destroying loader 0 right away keeps LoaderManager from delivering this result
            // again, for example when the fragment restarts.
            LoaderManager.getInstance(ResetPasswordFragment.this).destroyLoader(0);

            hideLoading();
            // Error code 0 means success; any other code takes the error branch.
            if (data.getErrorCode() == 0) {
                TaggingPlanSet.INSTANCE.onResetPassword();
                // Posted to the view's queue so the switch runs after this callback; requireView
                // throws if the view is already gone.
                requireView().post(new ResetPasswordSuccessTask(ResetPasswordFragment.this));
            } else {
                // Get error message
                String error =
                        GigyaErrors.getErrorMessage(getActivity(),
                                data.getErrorCode(),
                                getString(R.string.account_generic_error));
                if (views != null) {
                    views.emailLayout.setError(error);
                    views.emailLayout.setErrorEnabled(true);
                }
            }
        }

        @Override
        public void onLoaderReset(Loader loader) {

        }
    };

    public static final class Views {
        public ViewSwitcher switcher;
        public EditText emailInput;
        public TextInputLayout emailLayout;
        public TextView successEmail;
        public Button resetButton;
        public Button closeButton;
    }
}

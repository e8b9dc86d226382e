/*
 * Drives an account registration screen with an email and password form, social provider buttons,
 * a legal notice with a privacy link, and one switch per profile parameter. Submitting the form
 * runs a RegisterLoader built from the field values and the switch states. If the backend reports
 * the email as taken, a second loader tries to sign in with the same credentials; if that also
 * fails, an error with clickable login and reset-password actions is shown. Social buttons start a
 * background task whose result opens a social link step, moves on, or shows a toast. Loader and
 * task results reach navigation through runnables posted to the shared handler, and a result that
 * arrives while paused waits in mPendingRunnable until onResume.
 */
package fr.m6.m6replay.fragment.account;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.TextViewCompat;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import app.ui2.AutofillHelper;
import com.google.android.material.textfield.TextInputLayout;
import com.sollevia.gigya.EmailAlreadyExistsError;
import com.sollevia.gigya.EmailError;
import com.sollevia.gigya.GigyaErrors;
import com.sollevia.gigya.GigyaManager;
import com.sollevia.gigya.GigyaResponse;
import com.sollevia.gigya.PasswordError;
import com.sollevia.gigya.SocialProvider;
import com.sollevia.gigya.ValidationError;
import com.sollevia.gigya.model.Account;
import com.sollevia.gigya.model.Profile;

import tagging.TaggingPlanSet;
import fr.m6.m6replay.analytics.model.AuthenticationMethod;
import fr.m6.m6replay.analytics.model.AuthenticationMethodsKt;
import fr.m6.m6replay.common.inject.ScopeExt;
import app.deeplink2.UriOpener;
import fr.m6.m6replay.feature.account.utils.RxGigyaExtKt;
import app.authentication.model.AuthenticationUserInfoBase;
import app.authentication.model.AuthenticationInfo;
import fr.m6.m6replay.feature.gdpr.model.IxviZo;
import fr.m6.m6replay.feature.gdpr.usecase.UpdateIxviZoUseCase;
import app.premium.subscription.AuthenticationRepository;
import fr.m6.m6replay.feature.profile.usecase.GetAvailableSocialLoginProvidersUseCase;
import fr.m6.m6replay.feature.profile.usecase.LoadProfileParametersUseCase;
import fr.m6.m6replay.helper.ProfileParameter;
import fr.m6.m6replay.loader.gigya.RegisterLoader;
import fr.m6.m6replay.loader.gigya.SiteLoginLoader;
import fr.m6.m6replay.manager.AppManager;
import fr.m6.m6replay.media.MediaTrackExtKt;
import fr.m6.m6replay.model.account.ProfileExt;
import fr.m6.m6replay.widget.SocialLoginButtonsContainer;
import fr.m6.tornado.mobile.ViewExtKt;
import fr.evradex.app.R;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import toothpick.Toothpick;

/*
 * Fragment allowing user to register an account.
 */
public class RegisterFragment extends BaseAccountEmailAndPasswordFragment implements SocialLoginButtonsContainer.SocialLoginListener {

    @Inject
    public GetAvailableSocialLoginProvidersUseCase getAvailableSocialLoginProvidersUseCase;

    @Inject
    public LoadProfileParametersUseCase loadProfileParametersUseCase;

    @Inject
    public GigyaManager mGigyaManager;

    @Inject
    public UriOpener mUriLauncher;

    @Inject
    public AppManager mAppManager;

    /**
     * Set in onViewCreated and nulled in onDestroyView. Any method that can run after the view is
     * gone (loader callbacks, the async task, span clicks) checks it for null first.
     */
    public ViewHolder mHolder;

    // Keep pending runnable since we can get results when fragment is paused, we will execute it in onResume
    public Runnable mPendingRunnable;

    /**
     * Holds a switch for every loaded profile parameter, including ones never added to the layout.
     * Each switch carries its ProfileParameter as its tag, which applyProfileParameters reads back
     * when building the new profile.
     */
    public List<CompoundButton> mProfileParametersSwitchCompatList;

    @Override
    public int getLayoutResId() {
        return R.layout.account_register;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to happen here, before onViewCreated, because view setup immediately calls
        // the injected use cases for social providers and profile parameters.
        Toothpick.inject(this, ScopeExt.getScope(this));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Holder
        mHolder = new ViewHolder();
        mHolder.socialRegister = view.findViewById(R.id.social_button_layout);
        mHolder.email = view.findViewById(R.id.email);
        mHolder.password = view.findViewById(R.id.password);
        mHolder.siteRegister = view.findViewById(R.id.site_register);
        mHolder.loginLink = view.findViewById(R.id.login_link);
        mHolder.genericError = view.findViewById(R.id.generic_error);
        mHolder.profileParametersView = view.findViewById(R.id.profile_parameters_view);
        mHolder.emailLayout = view.findViewById(R.id.email_input_layout);
        mHolder.passwordLayout = view.findViewById(R.id.password_input_layout);

        // Lets the clickable login and reset spans that showGenericError may later display respond
        // to taps.
        mHolder.genericError.setMovementMethod(LinkMovementMethod.getInstance());
        mHolder.siteRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                registerAccount();
            }
        });
        mHolder.loginLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The typed email goes to setPreferredEmail before navigating, the same channel
                // onViewCreated reads through getPreferredEmail to prefill its own field.
                TaggingPlanSet.INSTANCE.reportRegisterGoToLoginClick();
                ViewExtKt.hideKeyboard(v);
                setPreferredEmail(getEmail());
                navigateToLogin(false);
            }
        });

        // The Register param selects which providers are offered. Because the fragment itself is
        // the listener, a tap reaches onProviderClicked.
        mHolder.socialRegister.setProviders(getAvailableSocialLoginProvidersUseCase.execute(GetAvailableSocialLoginProvidersUseCase.Param.Register.INSTANCE));
        mHolder.socialRegister.setSocialLoginListener(this);

        // Listen to IME_ACTION_DONE and IME_NULL
        mHolder.password.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // IME_NULL covers an Enter key, which arrives with a non-null KeyEvent, while the
                // keyboard's done button may arrive with a null event and skips the down check.
                // Both branches return true, so the action is consumed.
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_NULL) {
                    // Enter calls this on its key's down and up: only the down registers.
                    if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
                        return true;
                    }
                    AutofillHelper.INSTANCE.cancelAutofill(getContext());
                    registerAccount();
                    return true;
                }
                return false;
            }
        });

        // Legal link
        mHolder.registerLegal = view.findViewById(R.id.register_legal);
        String legalStringTemplate = getString(R.string.account_registerGeneralTerms_message);
        String companyName = getString(R.string.all_companyLegalName);
        String termsText = getString(R.string.all_privacy_text);
        // The template receives the company name as its first argument and the terms text as its
        // second. The formatted result must contain termsText verbatim for the span lookup below.
        String termsFormatted = String.format(Locale.getDefault(), legalStringTemplate, companyName, termsText);
        mHolder.registerLegal.setText(termsFormatted);
        final SpannableStringBuilder spannableString = new SpannableStringBuilder(termsFormatted);
        // If the formatted string lacks termsText, indexOf returns -1 and setSpan rejects the
        // range. Example: a termsText of length 7 found at index 30 gives a span from 30 to 37, so
        // only those seven characters are clickable.
        int start = TextUtils.indexOf(termsFormatted, termsText);
        int end = start + termsText.length();
        spannableString.setSpan(new PrivacyClickable(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mHolder.registerLegal.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight hides the press highlight that LinkMovementMethod would
        // otherwise draw over the span.
        mHolder.registerLegal.setHighlightColor(Color.TRANSPARENT);
        // Clearing the transformation method keeps a style-level transformation, such as all caps,
        // from showing a plain copy of the text without the privacy span.
        mHolder.registerLegal.setTransformationMethod(null);
        mHolder.registerLegal.setText(spannableString, TextView.BufferType.SPANNABLE);

        // Restore fields
        mHolder.email.setText(getPreferredEmail());
        // The preferred email is used once. After it fills the field it is cleared, so later views
        // do not pick it up again.
        setPreferredEmail(null);

        // Profile parameters
        ViewGroup parametersHostView = mHolder.profileParametersView;
        List<ProfileParameter> profileParameters = loadProfileParametersUseCase.execute();
        List<CompoundButton> switches = new ArrayList<>(profileParameters.size());
        if (!profileParameters.isEmpty()) {
            // Every parameter gets a switch that starts at its default value, and the tag links
            // the switch back to its parameter.
            for (ProfileParameter field : profileParameters) {
                SwitchCompat switchCompat = new SwitchCompat(parametersHostView.getContext(), null);
                switchCompat.setTag(field);
                switchCompat.setText(field.getMessage());
                switchCompat.setChecked(field.getDefaultValue());

                TextViewCompat.setTextAppearance(switchCompat, R.style.TextAppearance_Regular);
                switchCompat.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                switches.add(switchCompat);
            }
        }
        mProfileParametersSwitchCompatList = switches;
        for (CompoundButton switchCompat : mProfileParametersSwitchCompatList) {
            ProfileParameter profileParameter = switchCompat.getTag() instanceof ProfileParameter ? (ProfileParameter) switchCompat.getTag() : null;
            // Only parameters flagged for registration are attached, but the unattached switches
            // stay in the list, so applyProfileParameters still sends their default values.
            // Example: with three parameters and one not flagged, three switches are built, two
            // are visible, and three values are written.
            if (profileParameter != null && profileParameter.getShouldShowInRegister()) {
                mHolder.profileParametersView.addView(switchCompat, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }

        TaggingPlanSet.INSTANCE.reportRegisterPageOpen();
        // Origins are reported only when no restriction origin is set.
        if (getRestrictionOrigin() == null) {
            TaggingPlanSet.INSTANCE.reportOrigins();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the holder lets loader and task callbacks that outlive the view detect that
        // through their null checks.
        mHolder = null;
    }

    @Override
    public void onResume() {
        super.onResume();

        // A social result can arrive while the fragment is paused. Posting the stored runnable
        // here, instead of running it inline, keeps navigation out of the lifecycle callback, and
        // clearing the field makes it run only once.
        if (mPendingRunnable != null) {
            mBaseFragmentHelper.handler.post(mPendingRunnable);
            mPendingRunnable = null;
        }
    }

    @Override
    public void showLoading() {
        super.showLoading();

        // The two inputs, the register button, the social buttons and the login link are disabled
        // while a request runs so a second submission cannot start. hideLoading re-enables the
        // same five views.
        if (mHolder != null) {
            mHolder.email.setEnabled(false);
            mHolder.password.setEnabled(false);
            mHolder.siteRegister.setEnabled(false);
            mHolder.socialRegister.setEnabled(false);
            mHolder.loginLink.setEnabled(false);
        }
    }

    @Override
    public void hideLoading() {
        super.hideLoading();

        if (mHolder != null) {
            mHolder.email.setEnabled(true);
            mHolder.password.setEnabled(true);
            mHolder.siteRegister.setEnabled(true);
            mHolder.socialRegister.setEnabled(true);
            mHolder.loginLink.setEnabled(true);
        }
    }

    @Override
    public void onProviderClicked(SocialProvider socialProvider) {
        // Runs on the shared thread pool because doInBackground blocks until the social login
        // result arrives.
        new SocialLoginAsyncTask(socialProvider).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Collects the current email and password into loader args. The password is null if the view
     * is already gone.
     */
    private void registerAccount() {
        Bundle args = new Bundle();
        args.putString("EMAIL_ARG", getEmail());
        args.putString("PASSWORD_ARG", mHolder != null
                ? mHolder.password.getText().toString() : null);

        TaggingPlanSet.INSTANCE.reportRegisterRequestEvent();
        // Loader id 0 is registration. initLoader reuses a live loader with the same id and keeps
        // its first args, which is why onLoadFinished hands id 0 to destroyLoader before the next
        // tap can submit new credentials.
        LoaderManager.getInstance(this).initLoader(0, args, new LoaderManager.LoaderCallbacks<GigyaResponse<Account>>() {

            // Copied from the args in onCreateLoader so onLoadFinished passes the exact submitted
            // credentials to onEmailAlreadyExists, even if the fields were edited since.
            String mEmail, mPassword;

            @androidx.annotation.NonNull
            @Override
            public Loader<GigyaResponse<Account>> onCreateLoader(int id, Bundle args) {
                showLoading();

                mEmail = args.getString("EMAIL_ARG");
                mPassword = args.getString("PASSWORD_ARG");

                // The profile is built when the loader is created: terms are set to true, every
                // switch's current state is applied, and the platform's registration source is
                // added.
                Profile newProfile = mGigyaManager.makeEmptyProfile();
                ProfileExt.setTerms(newProfile, true);
                applyProfileParameters(newProfile);
                ProfileExt.setRegistrationSource(newProfile, mAppManager.mPlatform.getRegistrationSource());

                return new RegisterLoader(getActivity(), mGigyaManager, mEmail, mPassword, newProfile);
            }

            @Override
            public void onLoadFinished(@androidx.annotation.NonNull Loader<GigyaResponse<Account>> loader, final GigyaResponse<Account> response) {
                // The outcome handling is posted to the handler rather than run inside
                // onLoadFinished, where fragment transactions and new initLoader calls should not
                // be made.
                destroyLoader(0);
                hideLoading();

                mBaseFragmentHelper.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A zero error code is the success path. Any other code is tagged as a
                        // register error with that code.
                        if (response.getErrorCode() == 0) {
                            TaggingPlanSet.INSTANCE.reportRegisterSuccessEvent(
                                    MediaTrackExtKt.toUser(response.getData()),
                                    AuthenticationMethod.EMAIL);

                            // Update the consent for premium user, consent is always false.
                            AuthenticationRepository authenticationStrategy = ScopeExt.getScope(RegisterFragment.this).getInstance(AuthenticationRepository.class);
                            AuthenticationInfo authenticationInfo = authenticationStrategy.getUserInfo();
                            // The update runs only when the user info is an
                            // AuthenticationUserInfoBase. Its result is never observed, and
                            // navigation continues without waiting for it.
                            if (authenticationInfo instanceof AuthenticationUserInfoBase) {
                                AuthenticationUserInfoBase authenticatedUserInfo = (AuthenticationUserInfoBase) authenticationInfo;
                                UpdateIxviZoUseCase updateIxviZoUseCase = ScopeExt.getScope(RegisterFragment.this).getInstance(UpdateIxviZoUseCase.class);
                                updateIxviZoUseCase.execute(new UpdateIxviZoUseCase.Params(
                                        authenticatedUserInfo,
                                        new IxviZo(true, fr.m6.m6replay.feature.gdpr.model.ConsentDetails.Form.NOT_SET)))
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe();
                            }
                            navigateToNextStepWhenLoggedOrDismissAll();
                        } else {
                            TaggingPlanSet.INSTANCE.reportRegisterError(response.getErrorCode());
                            // Do we have validation errors to take into account to show nice error messages ?
                            if (!response.getValidationErrors().isEmpty()) {
                                for (ValidationError validationError : response.getValidationErrors()) {
                                    if (validationError instanceof EmailAlreadyExistsError) {
                                        // Email address already exists, then try to log in with these credentials
                                        onEmailAlreadyExists(mEmail, mPassword, validationError.getErrorMessage(requireContext()));
                                    } else if (validationError instanceof EmailError) {
                                        // Error for the email field
                                        showEmailError(validationError.getErrorMessage(requireContext()));
                                    } else if (validationError instanceof PasswordError) {
                                        // Error for the password field
                                        showPasswordError(validationError.getErrorMessage(requireContext()));
                                    } else {
                                        showGenericError(validationError.getErrorMessage(requireContext()));
                                    }
                                }
                            }
                        }
                    }
                });
            }

            @Override
            public void onLoaderReset(@androidx.annotation.NonNull Loader<GigyaResponse<Account>> loader) {
            }
        });
    }

    /**
     * Attempts a site login with the credentials that just failed registration. Loader id 1 keeps
     * it apart from registration's id 0.
     */
    private void onEmailAlreadyExists(final String email, final String password, final String errorMessage) {
        Bundle args = new Bundle();
        args.putString("EMAIL_ARG", email);
        args.putString("PASSWORD_ARG", password);

        TaggingPlanSet.INSTANCE.reportLoginRequestEvent();
        LoaderManager.getInstance(this).initLoader(1, args, new LoaderManager.LoaderCallbacks<GigyaResponse<Account>>() {
            @androidx.annotation.NonNull
            @Override
            public Loader<GigyaResponse<Account>> onCreateLoader(int id, Bundle args) {
                showLoading();

                String email = args.getString("EMAIL_ARG");
                String password = args.getString("PASSWORD_ARG");

                return new SiteLoginLoader(getActivity(), mGigyaManager, email, password);
            }

            @Override
            public void onLoadFinished(@androidx.annotation.NonNull Loader<GigyaResponse<Account>> loader, final GigyaResponse<Account> response) {
                // The same teardown-then-post order as the registration callback applies here, for
                // the same reasons.
                destroyLoader(1);
                hideLoading();

                mBaseFragmentHelper.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (response.getErrorCode() == 0) {
                            TaggingPlanSet.INSTANCE.reportLoginSuccessEvent(MediaTrackExtKt.toUser(response.getData()),
                                    AuthenticationMethod.EMAIL);
                            navigateToNextStepWhenLoggedOrDismissAll();
                        } else {
                            TaggingPlanSet.INSTANCE.reportLoginError(response.getErrorCode());
                            String actionLogin = getString(R.string.account_registerExistingEmailLogin_action);
                            String actionReset = getString(R.string.account_registerExistingEmailReset_action);
                            // The error template takes the backend message, then the login label,
                            // then the reset label. Each label is then located in the formatted
                            // text and made clickable.
                            String messageFormatted = getString(R.string.account_registerExistingEmail_error,
                                    errorMessage, actionLogin, actionReset);
                            SpannableString spannableErrorMessage = new SpannableString(messageFormatted);

                            // Both labels must appear verbatim in messageFormatted, or indexOf
                            // returns -1 and setSpan fails. Example: a login label of length 9
                            // found at index 40 gets a span from 40 to 49.
                            int startLogin = TextUtils.indexOf(messageFormatted, actionLogin);
                            int endLogin = startLogin + actionLogin.length();
                            spannableErrorMessage.setSpan(new LoginClickable(), startLogin, endLogin,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                            int startReset = TextUtils.indexOf(messageFormatted, actionReset);
                            int endReset = startReset + actionReset.length();
                            spannableErrorMessage.setSpan(new ResetPasswordClickable(), startReset, endReset,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                            // Passing a SpannableString makes showGenericError use
                            // BufferType.SPANNABLE, which keeps the two action spans clickable.
                            showGenericError(spannableErrorMessage);
                        }
                    }
                });
            }

            @Override
            public void onLoaderReset(@androidx.annotation.NonNull Loader<GigyaResponse<Account>> loader) {
            }
        });
    }

    public String getEmail() {
        // Returns null once the view is destroyed, so callers such as setPreferredEmail may
        // receive null.
        return (mHolder != null) ? mHolder.email.getText().toString() : null;
    }

    public void showGenericError(CharSequence message) {
        if (mHolder != null) {
            // Spannable messages keep their spans through the SPANNABLE buffer. A null message
            // clears the text and hides the view.
            mHolder.genericError.setText(message, (message instanceof Spannable) ? TextView.BufferType.SPANNABLE : TextView.BufferType.NORMAL);
            mHolder.genericError.setVisibility((message == null) ? View.GONE : View.VISIBLE);
        }
    }

    private void showEmailError(CharSequence error) {
        if (mHolder != null) {
            // A null error clears the message and turns the error slot off, and any non-null value
            // shows it.
            mHolder.emailLayout.setError(error);
            mHolder.emailLayout.setErrorEnabled(error != null);
        }
    }

    public void showPasswordError(CharSequence error) {
        if (mHolder != null) {
            mHolder.passwordLayout.setError(error);
            mHolder.passwordLayout.setErrorEnabled(error != null);
        }
    }

    /**
     * Writes the checked state of every switch in the list, visible or not, to its tagged
     * parameter. Switches without a ProfileParameter tag are skipped, and a null list leaves the
     * profile untouched.
     */
    private void applyProfileParameters(Profile account) {
        if (mProfileParametersSwitchCompatList != null) {
            for (CompoundButton switchCompat : mProfileParametersSwitchCompatList) {
                ProfileParameter tag = switchCompat.getTag() instanceof ProfileParameter ? (ProfileParameter) switchCompat.getTag() : null;
                if (tag != null) {
                    ProfileExt.setProfileParameterValue(account, tag, switchCompat.isChecked());
                }
            }
        }
    }

    /**
     * Filled once in onViewCreated. Later code uses these views without its own null checks, so
     * the account_register layout must provide every id.
     */
    public static class ViewHolder {
        public SocialLoginButtonsContainer socialRegister;
        public EditText email;
        public TextInputLayout emailLayout;
        public EditText password;
        public TextInputLayout passwordLayout;
        public Button siteRegister;
        public TextView loginLink;
        public TextView registerLegal;
        public TextView genericError;
        public ViewGroup profileParametersView;
    }

    /**
     * Passes the typed email along before navigating, as the login link in onViewCreated does.
     */
    public class LoginClickable extends ClickableSpan {
        @Override
        public void onClick(View view) {
            setPreferredEmail(getEmail());
            navigateToLogin(false);
        }
    }

    /**
     * Passes the typed email along before opening the reset-password screen, so that step receives
     * what the user had entered.
     */
    public class ResetPasswordClickable extends ClickableSpan {
        @Override
        public void onClick(View view) {
            setPreferredEmail(getEmail());
            navigateToResetPassword();
        }
    }

    public class PrivacyClickable extends ClickableSpan {

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setFakeBoldText(false);
            ds.setUnderlineText(true);
        }

        @Override
        public void onClick(View view) {
            // The URL comes from the config key accountPrivacyUrl. When it is missing or empty
            // nothing opens, but the click is still reported.
            String privacyUrl = MediaTrackExtKt.sConfig.tryGet("accountPrivacyUrl");
            if (!TextUtils.isEmpty(privacyUrl)) {
                mUriLauncher.open(getContext(), android.net.Uri.parse(privacyUrl), true);
            }
            TaggingPlanSet.INSTANCE.reportRegisterPrivacyTermsClick();
        }
    }

    /**
     * The Boolean parameter type is never read, and execution passes no arguments.
     */
    public class SocialLoginAsyncTask extends AsyncTask<Boolean, Void, GigyaResponse<Account>> {

        public SocialProvider mProvider;

        public SocialLoginAsyncTask(SocialProvider provider) {
            mProvider = provider;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            showLoading();
            TaggingPlanSet.INSTANCE.reportRegisterRequestEvent();
        }

        @Override
        public GigyaResponse<Account> doInBackground(Boolean... params) {
            // Blocks this worker thread until the social login Single completes. Any exception,
            // including one thrown by blockingGet, turns into a null result, for which
            // onPostExecute only hides the loading state.
            try {
                return mGigyaManager.socialLogin(mProvider)
                        .compose(RxGigyaExtKt.materializeGigyaError())
                        .flatMap(gigyaResponse -> {
                            if (gigyaResponse.getErrorCode() == 0 && gigyaResponse.getData() != null) {
                                // socialLogin has already stored the account, with its login
                                // provider.
                                return Single.just(gigyaResponse);
                            }
                            return Single.just(gigyaResponse);
                        })
                        .blockingGet();
            } catch (Exception e) {
                /* failure, do nothing */
            }
            return null;
        }

        @Override
        public void onPostExecute(final GigyaResponse<Account> response) {
            super.onPostExecute(response);

            // Loading is hidden before any branch, including the null-result case.
            hideLoading();

            if (response != null) {
                // The 403043 branch depends on the registration token: without one the error is
                // tagged and shown as a toast, and with one the social link step opens for this
                // provider.
                switch (response.getErrorCode()) {
                    case 403043:
                        // Social provider is connected but not registered yet
                        if (response.getRegToken() == null) {
                            TaggingPlanSet.INSTANCE.reportRegisterError(response.getErrorCode());
                            // no token returned
                            if (getContext() != null) {
                                // getContext is checked because the task can finish after the
                                // fragment is detached, when no toast can be shown.
                                GigyaErrors.showErrorToast(getContext(), response);
                            }
                        } else {
                            Runnable socialLinkRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    navigateToSocialLink(mProvider, response.getRegToken(), false);
                                }
                            };
                            // Navigation is posted only while resumed. Otherwise the runnable
                            // waits in mPendingRunnable for onResume, and since there is one slot,
                            // a newer result replaces an older one.
                            if (isResumed()) {
                                mBaseFragmentHelper.handler.post(socialLinkRunnable);
                            } else {
                                mPendingRunnable = socialLinkRunnable;
                            }
                        }
                        break;
                    case 0:
                        // Success is tagged with the method mapped from the provider, unlike the
                        // email path, which always reports EMAIL.
                        TaggingPlanSet.INSTANCE.reportRegisterSuccessEvent(
                                MediaTrackExtKt.toUser(response.getData()),
                                AuthenticationMethodsKt.toAuthenticationMethod(mProvider));
                        Runnable nextStepRunnable = new Runnable() {
                            @Override
                            public void run() {
                                navigateToNextStepWhenLoggedOrDismissAll();
                            }
                        };
                        if (isResumed()) {
                            mBaseFragmentHelper.handler.post(nextStepRunnable);
                        } else {
                            mPendingRunnable = nextStepRunnable;
                        }
                        break;
                    default:
                        TaggingPlanSet.INSTANCE.reportRegisterError(response.getErrorCode());
                        if (getContext() != null) {
                            GigyaErrors.showErrorToast(getContext(), response);
                        }
                        break;
                }
            }
        }
    }
}

/*
 * Hosts an account flow of login, registration, password reset, profile completion, qualification
 * and social linking as child fragments swapped into one container. onCreate injects dependencies
 * and reads the arguments for skippability, modality, restriction origin and first screen. On a
 * fresh start, onViewCreated either calls onComplete when already logged in or opens the requested
 * first screen. Step screens call back through the AccountHost methods or the AccountNavigator
 * aliases, all of which end in showScreen. onComplete picks the next missing step; when none is
 * missing, handleSkip either finishes the activity or asks AccountActions for the account again.
 */
package fr.m6.m6replay.fragment.account;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.obnomex.utils.toothpick.ScopeExt;
import com.sollevia.gigya.model.Profile;

import app.account.AccountRepository;
import com.sollevia.gigya.SocialProvider;
import account4.AccountDelegatingFragment;
import account4.AccountFragmentArgs;
import account4.AccountHost;
import account4.BackPressCallback;
import login.social.AccountActions;
import app.policy.DeviceInfo;
import app.profile3.AccountInfo;
import text.SpannableFormatter;
import keyboard.KeyboardUtils;
import callback.Condition;
import app.profile4.ProfileUtils;

import fr.m6.m6replay.drawable.BundleDrawable;
import fr.m6.m6replay.feature.account.AccountCallback;
import fr.m6.m6replay.fragment.ThemedFragment;
import fr.m6.m6replay.manager.AccountRestriction;
import fr.m6.m6replay.model.Theme;
import fr.evradex.app.R;

import androidx.activity.OnBackPressedDispatcherKt;

import toothpick.Scope;
import toothpick.Toothpick;
import androidx.core.content.ContextCompat;

public class AccountFragment extends ThemedFragment implements AccountHost, AccountNavigator {

    public static final int DEFAULT_FLAG = 0;

    /**
     * Picked by index from the argument; an out-of-range value gives null, and getTitle then falls
     * back to the default title.
     */
    @Nullable
    public AccountRestriction.Origin restrictionOrigin;

    /*
        Screen transition animations, only set on tablets
     */
    public int enterAnim;
    public int exitAnim;
    /**
     * Pop animations, copied from enterAnim and exitAnim in onViewCreated and passed as the
     * back-stack animations in showScreen.
     */
    public int savedEnterAnim;
    public int savedExitAnim;

    /**
     * From the skippable argument; returned by both shouldShowSkipButton and isSkippable.
     */
    public boolean showCloseButton;
    /**
     * From the quit-if-not-logged argument; handleSkip finishes the activity for a modal flow
     * unless the account is logged in, complete and qualified.
     */
    public boolean isModal;

    /**
     * Set by AccountFragment__MemberInjector through the Toothpick injection in onCreate, and null
     * before it.
     */
    public AccountRepository mGigyaManager;
    public Condition mIsAccountQualifiedUseCase;

    @Nullable
    public String redirectUrl;

    /**
     * The email typed on one screen of the flow, offered again on the next ones.
     */
    @Nullable
    public String preferredEmail;

    public boolean qualificationPending = false; // Qualification is required but has not been done

    public AccountFragmentArgs accountArgs;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection has to come before anything reads the injected fields, including isLoggedIn in
        // onViewCreated.
        Scope scope = ScopeExt.openFragmentScope(this);
        Toothpick.inject(this, scope);

        // requireArguments throws IllegalStateException when the fragment has no arguments.
        accountArgs = AccountFragmentArgs.fromBundle(requireArguments());
        // Get args
        showCloseButton = accountArgs.getArgSkippable();
        isModal = accountArgs.getArgQuitIfNotLogged();
        int originFlags = accountArgs.getArgRestrictionOrigin();
        // For example, with three origins the values 0 to 2 select values()[i], while -1 or 3 give
        // null.
        if (originFlags >= 0 && originFlags < AccountRestriction.Origin.values().length) {
            restrictionOrigin = AccountRestriction.Origin.values()[originFlags];
        } else {
            restrictionOrigin = null;
        }

        if (SpannableFormatter.isTablet(getResources())) {
            // On tablets back presses go to a BackPressCallback bound to this fragment's
            // lifecycle.
            OnBackPressedDispatcherKt.addCallback(requireActivity().getOnBackPressedDispatcher(), this, true, new BackPressCallback(this));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.account, container, false);
        // Tablets get a full-window background built from an asset image over a theme colour,
        // decoded as RGB_565 and centre-cropped; onDestroyView puts back a plain colour.
        if (DeviceInfo.DefaultHolder.DEFAULT.isTablet()) {
            BundleDrawable.Builder builder = new BundleDrawable.Builder(requireContext());
            builder.path = "images/common/bg_register_android.jpg";
            builder.color = ContextCompat.getColor(requireContext(), R.color.default_theme_c2);
            builder.setConfig(Bitmap.Config.RGB_565);
            builder.centerCrop();
            Drawable drawable = builder.build();
            requireActivity().getWindow().setBackgroundDrawable(drawable);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (DeviceInfo.DefaultHolder.DEFAULT.isTablet()) {
            requireActivity().getWindow().setBackgroundDrawable(new ColorDrawable(Theme.DEFAULT_C2_COLOR));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updateTheme();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (DeviceInfo.DefaultHolder.DEFAULT.isTablet()) {
            // Tablets slide screens from the left; phones use 0, which means no animation.
            enterAnim = R.anim.slide_in_left;
            exitAnim = R.anim.slide_out_left;
        } else {
            enterAnim = 0;
            exitAnim = 0;
        }

        savedEnterAnim = enterAnim;
        savedExitAnim = exitAnim;

        // Only on a fresh start; after recreation the child fragment manager restores the shown
        // screen by itself.
        if (savedInstanceState == null) {
            if (isLoggedIn()) {
                onComplete();
            } else {
                switch (accountArgs.getArgInitialScreen()) {
                    case RESET_PASSWORD:
                        // Login is shown first and reset password is then added to the back stack,
                        // so back returns to login.
                        finishStep();
                        showScreen(new ResetPasswordFragment(), true);
                        break;
                    case LOGIN:
                        finishStep();
                        break;
                    case REGISTER:
                        showScreen(new RegisterFragment(), false);
                        break;
                    case COMPLETE_ACCOUNT:
                        showScreen(new CompleteProfileFragment(), false);
                        break;
                }
            }
        }
    }

    @Override
    public boolean shouldShowSkipButton() {
        return showCloseButton;
    }

    @Override
    public boolean isSkipDisabled() {
        return isModal;
    }

    public boolean isLoggedIn() {
        return mGigyaManager.isLoggedIn();
    }

    public boolean isProfileComplete() {
        // Incomplete unless the account is logged in, has an account and a profile, and
        // ProfileUtils.hasCompleteData accepts that profile; a null account or profile counts as
        // incomplete.
        final AccountInfo account = mGigyaManager.getAccount();
        final Profile profile = account != null ? account.getProfile() : null;

        return mGigyaManager.isLoggedIn()
                && profile != null
                && ProfileUtils.hasCompleteData(profile);
    }

    public boolean isQualified() {
        return mIsAccountQualifiedUseCase.invoke();
    }

    @Override
    public boolean onBackPressed() {
        // Back always counts as handled: when the superclass does not consume it, the flow is
        // skipped instead.
        boolean result = super.onBackPressed();
        if (!result) {
            handleSkip();
        }

        return true;
    }

    /**
     * Every step replaces the single R.id.fragment child; only screens shown with addToBackstack
     * can be returned to with back, and they use the saved pop animations.
     */
    public void showScreen(@NonNull Fragment fragment, boolean addToBackstack) {
        FragmentManager fragmentManager = getChildFragmentManager();
        androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(enterAnim, exitAnim, savedEnterAnim, savedExitAnim);
        transaction.replace(R.id.fragment, fragment, null);

        if (DeviceInfo.DefaultHolder.DEFAULT.isTablet()) {
            // On tablets a detached onboarding fragment is reattached in the same transaction.
            Fragment onboardingFragment = fragmentManager.findFragmentById(R.id.onboarding_fragment);
            if (onboardingFragment != null && onboardingFragment.isDetached()) {
                transaction.attach(onboardingFragment);
            }
        }

        if (addToBackstack) {
           transaction.addToBackStack(null);
        }

        // commit schedules the transaction rather than running it at once.
        transaction.commit();
    }

    @Override
    public boolean dismiss() {
        KeyboardUtils.hideKeyboard(getView());
        // Tablets hand dismissal to the activity's back handling; phones run this fragment's
        // onBackPressed, which ends in handleSkip when nothing else consumes it.
        if (SpannableFormatter.isTablet(getResources())) {
            requireActivity().onBackPressed();
            return true;
        }
        return onBackPressed();
    }

    @Override
    public boolean handleSkip() {
        KeyboardUtils.hideKeyboard(getView());

        // A modal account screen quits when the account is not logged in, complete and qualified;
        // otherwise the account is requested again with the original parameters
        final boolean shouldQuit = isModal && (!isLoggedIn() || !isProfileComplete() || !isQualified());
        if (shouldQuit) {
            requireActivity().finish();
        } else {
            // Qualification is requested only when onComplete had opened the qualification screen
            // and the account now qualifies.
            final boolean requestQualification = qualificationPending && isQualified();
            final int requestCode = accountArgs.getArgRequestCode();
            final AccountCallback callback = accountArgs.getArgCallback();

            // With no AccountActions component nothing is requested, but the skip is still
            // reported as handled.
            AccountActions accountActions = getComponent(AccountActions.class);
            if (accountActions != null) {
                accountActions.requestAccount(requestCode, requestQualification, callback);
            }
        }
        return true;
    }

    @Override
    public void showDialog(@NonNull SocialProvider socialProvider, @NonNull String regToken, boolean isForLogin) {
        // The provider is passed by its enum name, together with the registration token and the
        // login flag.
        SocialLinkAccountFragment rectificatifFragment = new SocialLinkAccountFragment();
        Bundle args = new Bundle();
        args.putString("SOCIAL_PROVIDER_ARG", socialProvider.name());
        args.putString("REG_TOKEN_ARG", regToken);
        args.putBoolean("FOR_LOGIN_ARG", isForLogin);
        rectificatifFragment.setArguments(args);

        showScreen(rectificatifFragment, false);
    }

    @Override
    public void finishStep() {
        showScreen(new LoginFragment(), false);
    }

    @Override
    public void onDataChanged() {
        showScreen(new PostQualificationFragment(), true);
    }

    @Override
    public void onCancel() {
        showScreen(new ResetPasswordFragment(), true);
    }

    @Override
    public void onSkip() {
        showScreen(new RegisterFragment(), false);
    }

    @Override
    public void onComplete() {
        // Checks the steps in order: not logged in does nothing, then profile completion, then
        // qualification, then handleSkip. For example, a logged-in account with a complete profile
        // that is not qualified sets qualificationPending and shows the qualification screen.
        if (isLoggedIn()) {
            if (!isProfileComplete()) {
                showScreen(new CompleteProfileFragment(), false);
            } else if (!isQualified()) {
                qualificationPending = true;
                showScreen(new QualificationFragment(), false);
            } else {
                handleSkip();
            }
        }
    }

    @Override
    public AccountRestriction.Origin getOrigin() {
        return restrictionOrigin;
    }

    @Override
    public String getTitle(Context context) {
        // Uses the origin's title when an origin is set, else the default title formatted with the
        // app's display name.
        if (restrictionOrigin != null) {
            return restrictionOrigin.getTitle(context);
        } else {
            return getString(R.string.account_default_title, getString(R.string.all_appDisplayName));
        }
    }

    // AccountNavigator: the login and register screens reach their host under these names; each is
    // the AccountHost step of the same meaning.

    @Override
    public void navigateToRegister(boolean addToBackStack) {
        onSkip();
    }

    @Override
    public void navigateToLogin(boolean addToBackStack) {
        finishStep();
    }

    @Override
    public void navigateToPostQualification() {
        onDataChanged();
    }

    @Override
    public void navigateToResetPassword() {
        onCancel();
    }

    @Override
    public void navigateToSocialLink(SocialProvider socialProvider, String gigyaId, boolean addToBackStack) {
        showDialog(socialProvider, gigyaId, addToBackStack);
    }

    @Override
    public void navigateToNextStepWhenLoggedOrDismissAll() {
        onComplete();
    }

    @Override
    public AccountRestriction.Origin getRestrictionOrigin() {
        return getOrigin();
    }

    @Override
    public boolean dismissAll() {
        return handleSkip();
    }

    @Override
    public boolean isSkippable() {
        return shouldShowSkipButton();
    }

    @Override
    public boolean quitIfNotLogged() {
        return isSkipDisabled();
    }

    /**
     * Initial-screen values from the arguments, each opened by onViewCreated.
     */
    public enum Screen {
        REGISTER, LOGIN, RESET_PASSWORD, COMPLETE_ACCOUNT,
    }
}

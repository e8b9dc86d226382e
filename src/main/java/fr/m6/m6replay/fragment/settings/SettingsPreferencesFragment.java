/*
 * Builds the app-settings preferences screen: a content-rating summary, a parental-control switch,
 * an optional push-notification switch, a privacy-terms message with a tappable link, and the
 * ad-targeting and personalization consent switches. onCreate injects the consent repository and
 * gets the view model. onCreateView inflates the layout and fills the PreferencesViews holder.
 * onViewCreated binds the local switches and starts an asynchronous consent fetch; its result, or
 * a default value on error, reaches the static updateConsent on the main thread. updateConsent
 * sets bound, which showMessage needs before any snackbar appears, and the static update methods
 * do nothing once onDestroyView has nulled the view holder.
 */
package fr.m6.m6replay.fragment.settings;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.appcompat.widget.SwitchCompat;
import fr.m6.m6replay.manager.M6ContentRatingManager;
import androidx.lifecycle.ViewModelProvider;

import com.obnomex.feature.consent.account.presentation.viewmodel.SettingsPreferencesViewModel;
import com.obnomex.feature.consent.common.model.ConsentDetails;
import com.obnomex.utils.toothpick.ScopeExt;

import app.data.RemoteConfig;

import ixvizo.IxviZo;

import app.policy.ContentRatingManager;
import app.policy.DeviceInfo;

import fr.m6.m6replay.fragment.AnimatedFragment;
import fr.m6.m6replay.model.replay.rating.ContentRating;
import fr.evradex.app.R;

import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.Set;

import listener.ConsentSwitchListener;

import app.push.PushTokenHolder;

import repository.ConsentRepository;

import app.settings.ui.ParentalControlListener;
import app.settings.ui.SettingToggleListener;
import app.settings.ui.StringSupplier;

import app.util2.SnackbarFactory;

import toothpick.Toothpick;

import tagging.TaggingPlanSet;

import app.folder2.SettingsPreferences;

import app.settings.SettingsSwitchListener;

public class SettingsPreferencesFragment extends AnimatedFragment implements StringSupplier {
    public static final int DEFAULT_INDEX = 0;

    /**
     * Resolved in onCreate through the fragment-scoped factory; it supplies the use case whose
     * consent fetch onViewCreated subscribes to.
     */
    public SettingsPreferencesViewModel viewModel;

    /**
     * Filled by SettingsPreferencesFragment__MemberInjector during the Toothpick.inject call in
     * onCreate; updateConsent subscribes to its two consent-error streams.
     */
    public ConsentRepository mConsentRepository;

    /**
     * Holds the views found in onCreateView and is nulled in onDestroyView; the static update
     * methods test it for null, so a result that arrives after the view is gone is dropped.
     */
    public PreferencesViews viewHolder;

    /**
     * Becomes true once updateConsent has bound the consent switches; showMessage shows nothing
     * before that.
     */
    public boolean bound = false;

    public boolean isActive = false;

    /**
     * Holds the consent fetch subscription; onDestroyView clears it, which disposes the fetch but
     * leaves the container usable for the next view.
     */
    public final io.reactivex.rxjava3.disposables.CompositeDisposable disposables = new io.reactivex.rxjava3.disposables.CompositeDisposable();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs before the view model lookup and before any view callback, so
        // mConsentRepository is set by the time updateConsent reads it.
        Toothpick.inject(this, ScopeExt.openFragmentScope(this));
        viewModel = new ViewModelProvider(this, ScopeExt.scopedInjectedFactoryProducer(this).invoke()).get(SettingsPreferencesViewModel.class);
    }

    @Override
    @SuppressWarnings("ConstantConditions")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.settings_preferences_fragment, container,
                false);

        viewHolder = new PreferencesViews();

        // The rating summary is filled only when restrictedFrom is set; otherwise the text view
        // keeps whatever the layout gives it.
        if (M6ContentRatingManager.sInstance.restrictedFrom != null) {
            TextView contentRatingTextView = rootView.findViewById(R.id.text_content_rating);

            // Build the list of age limits
            ContentRatingManager contentRatingManager = M6ContentRatingManager.sInstance;
            Objects.requireNonNull(contentRatingManager);
            // A LinkedHashSet drops repeated ages but keeps the order of values, and only positive
            // orders count: orders 0, 10, 12, 12, 16 give 10, 12, 16.
            Set<Integer> ageTexts = new LinkedHashSet<>(contentRatingManager.values.length);
            for (ContentRating contentRating : contentRatingManager.values) {
                if (contentRating.getOrder() > 0) {
                    ageTexts.add(contentRating.getOrder());
                }
            }

            // Age text
            StringBuilder strBuilder = new StringBuilder();
            for (Integer order : ageTexts) {
                strBuilder.append(order);
                strBuilder.append(", ");
            }
            // Removes the trailing separator, so the example becomes 10, 12, 16 instead of ending
            // in a comma and a space.
            strBuilder.delete(strBuilder.length() - 2, strBuilder.length());

            // The template gets the joined ages and the manager's time range text for this
            // context.
            contentRatingTextView.setText(getString(R.string.settings_mySettingsContentRating_message,
                    strBuilder, M6ContentRatingManager.sInstance.getTimeRangeText(requireContext())));
        }

        viewHolder.adSwitch = rootView.findViewById(R.id.account_consent_ad_switch);
        viewHolder.adMessage = rootView.findViewById(R.id.account_consent_custom_ad_message);

        viewHolder.contentSwitch = rootView.findViewById(R.id.account_consent_content_switch);
        viewHolder.contentMessage = rootView.findViewById(R.id.account_consent_custom_content_message);

        viewHolder.message = rootView.findViewById(R.id.account_consent_message);
        viewHolder.parentalControlSwitch = rootView.findViewById(R.id.switch_parental_control);
        viewHolder.pushNotificationSwitch = rootView.findViewById(R.id.switch_push_notification);
        viewHolder.pushNotificationText = rootView.findViewById(R.id.text_push_notification);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Disposing the fetch before dropping the holder keeps a late result from reaching views
        // that are being torn down.
        disposables.clear();
        viewHolder = null;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Each switch gets its stored state before its listener is attached, so setting the
        // initial state does not fire the listener.
        viewHolder.parentalControlSwitch.setChecked(SettingsPreferences.isParentalControlEnabled(getContext()));
        viewHolder.parentalControlSwitch.setOnCheckedChangeListener(new ParentalControlListener(this));

        // Push settings appear only when the token holder has a listener; otherwise both the
        // switch and its text are hidden.
        if (PushTokenHolder.Holder.instance.listener != null) {
            viewHolder.pushNotificationSwitch.setChecked(SettingsPreferences.isPushNotificationEnabled(getContext()));
            viewHolder.pushNotificationSwitch.setOnCheckedChangeListener(new SettingToggleListener(this));
            viewHolder.pushNotificationText.setText(getString(R.string.settings_mySettingsNotifications_message,
                getString(R.string.all_appDisplayName), getString(R.string.all_companyName)));
        } else {
            viewHolder.pushNotificationSwitch.setVisibility(View.GONE);
            viewHolder.pushNotificationText.setVisibility(View.GONE);
        }

        String privacyTermsTemplate = getString(R.string.ixviZo_privacyTerms_message);
        // The privacy link target comes from the remote configuration key accountPrivacyUrl, not
        // from resources.
        String privacyUrl = RemoteConfig.getInstance().getString("accountPrivacyUrl");
        String privacyTermsActionText = getString(R.string.ixviZo_privacyTerms_action);
        // The message names the app, then the action (as the account consent screens format it).
        String privacyTermsText = String.format(privacyTermsTemplate, getString(R.string.all_appDisplayName), privacyTermsActionText);

        // Init span used for privacy terms link
        SpannableStringBuilder privacyTermsStringBuilder = new SpannableStringBuilder(privacyTermsText);
        ClickableSpan privacyTermsSpan = new LinkSpan(SettingsPreferencesFragment.this, privacyUrl);
        // The span covers the first occurrence of the action text in the formatted message, so the
        // link is exactly the action words: an action of six characters found at index 40 gives a
        // span from 40 to 46.
        int indexPrivacyTermsStart = TextUtils.indexOf(privacyTermsText, privacyTermsActionText);
        int indexPrivacyTermsEnd = indexPrivacyTermsStart + privacyTermsActionText.length();
        privacyTermsStringBuilder.setSpan(privacyTermsSpan, indexPrivacyTermsStart, indexPrivacyTermsEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod makes the ClickableSpan respond to taps, the transparent highlight
        // hides the tap colour, and clearing the transformation method shows the text as built.
        viewHolder.message.setMovementMethod(LinkMovementMethod.getInstance());
        viewHolder.message.setHighlightColor(Color.TRANSPARENT);
        viewHolder.message.setTransformationMethod(null);
        viewHolder.message.setText(privacyTermsStringBuilder, TextView.BufferType.SPANNABLE);

        // Results are moved to the main thread because updateConsent changes views; the
        // subscription goes into disposables so onDestroyView can cancel it.
        viewModel.getGetIxviZoUseCase().fetchIxviZo().observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new io.reactivex.rxjava3.core.SingleObserver() {
            @Override
            public void onSubscribe(io.reactivex.rxjava3.disposables.Disposable disposable) {
                disposables.add(disposable);
            }

            @Override
            public void onSuccess(Object data) {
                IxviZo consent = (IxviZo) data;
                updateConsent(SettingsPreferencesFragment.this, consent);
            }

            @Override
            public void onError(Throwable error) {
                // On failure a default IxviZo is shown, so the switches still get bound.
                updateConsent(SettingsPreferencesFragment.this, new IxviZo());
            }
        });

        // On phones the top padding is replaced by the horizontal settings margin; tablets keep
        // the padding from the layout.
        if (!DeviceInfo.DefaultHolder.DEFAULT.isTablet()) {
            int padding = getResources().getDimensionPixelSize(R.dimen.settings_default_horizontal_margin);
            view.setPadding(view.getPaddingLeft(), padding, view.getPaddingRight(), view.getPaddingBottom());
        }

        // Send tracking data
        TaggingPlanSet analytics = TaggingPlanSet.INSTANCE;
        analytics.trackPreferencesPage();
        analytics.onSettingsAppSettingsPageShown();
    }

    /**
     * Binds both consent switches from the fetched value. The checked state and the opt-in or
     * opt-out message follow each consent type, and listeners are attached only after setChecked
     * so the initial state does not trigger them. The repository's error streams are then
     * subscribed so a failed change can reach the update methods, and setting bound last enables
     * showMessage.
     */
    public static void updateConsent(SettingsPreferencesFragment fragment, IxviZo consent) {
        if (fragment.viewHolder != null) {
            boolean isADOptIn = consent.getDetails(ConsentDetails.ConsentType.AD_TARGETING).getConsent();
            boolean isContentOptIn = consent.getDetails(ConsentDetails.ConsentType.PERSONALIZATION).getConsent();

            fragment.viewHolder.adSwitch.setChecked(isADOptIn);
            fragment.viewHolder.contentSwitch.setChecked(isContentOptIn);

            fragment.viewHolder.adMessage.setText(isADOptIn ? fragment.getString(R.string.ixviZo_adOptIn_message) :
                    fragment.getString(R.string.ixviZo_adOptOut_message));
            fragment.viewHolder.contentMessage.setText(isContentOptIn ? fragment.getString(R.string.ixviZo_personalizeOptIn_message) :
                    fragment.getString(R.string.ixviZo_personalizeOptOut_message));

            fragment.viewHolder.adSwitch.setOnCheckedChangeListener(new ConsentSwitchListener(fragment, 1));
            fragment.viewHolder.contentSwitch.setOnCheckedChangeListener(new SettingsSwitchListener(fragment, 1));

            fragment.mConsentRepository.observeAdConsentErrors().subscribe(new AdConsentCallback(fragment));
            fragment.mConsentRepository.observePersonalizeConsentErrors().subscribe(new PersonalizeConsentCallback(fragment));

            fragment.bound = true;
        }
    }

    /**
     * Puts the ad switch and its message back to the given state and shows the edit-error
     * snackbar, which appears only if bound is set and the view still exists.
     */
    public static void updateAdConsent(SettingsPreferencesFragment fragment, boolean consent) {
        if (fragment.viewHolder != null) {
            fragment.viewHolder.adSwitch.setChecked(consent);
            fragment.viewHolder.adMessage.setText(consent ? fragment.getString(R.string.ixviZo_adOptIn_message) :
                    fragment.getString(R.string.ixviZo_adOptOut_message));
            fragment.showMessage(R.string.all_infoEditError_message, false);
        }
    }

    /**
     * Same as updateAdConsent, for the personalization switch and its message.
     */
    public static void updateContentConsent(SettingsPreferencesFragment fragment, boolean consent) {
        if (fragment.viewHolder != null) {
            fragment.viewHolder.contentSwitch.setChecked(consent);
            fragment.viewHolder.contentMessage.setText(consent ? fragment.getString(R.string.ixviZo_personalizeOptIn_message) :
                    fragment.getString(R.string.ixviZo_personalizeOptOut_message));
            fragment.showMessage(R.string.all_infoEditError_message, false);
        }
    }

    /**
     * Builds the snackbar on the fragment's root view; isSuccess selects the snackbar style
     * through SnackbarFactory.
     */
    public final void showMessage(@StringRes int resId, boolean isSuccess) {
        if (bound && getView() != null) {
            SnackbarFactory.createSnackbarForState(getView(), resId, isSuccess).show();
        }
    }

    @Override
    public String getText() {
        // Fixed key that this screen supplies through StringSupplier.
        return "mes-preferences";
    }

    /**
     * Plain holder for the views looked up in onCreateView, so the rest of the fragment can reach
     * them without repeated findViewById calls.
     */
    public static final class PreferencesViews {
        public SwitchCompat adSwitch;
        public TextView adMessage;
        public SwitchCompat contentSwitch;
        public TextView contentMessage;
        public TextView message;
        public SwitchCompat parentalControlSwitch;
        public SwitchCompat pushNotificationSwitch;
        public TextView pushNotificationText;
    }
}

/*
 * Asks a logged-in user for missing profile data (birth date, gender, and an email or a
 * configurable zip field when needed), checks it locally and sends the updated profile through a
 * loader. onCreate injects the dependencies and decides whether the email is required.
 * onViewCreated binds the views, prefills them from the current profile and wires the buttons. The
 * birth date exists only as text in the dob view: onDateSet writes it from the picker, and
 * getSelectedDate parses it back for each check. The Views holder exists only between
 * onViewCreated and onDestroyView, so callbacks check it for null.
 */
package fr.m6.m6replay.fragment.account;

import android.app.DatePickerDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obnomex.utils.toothpick.ScopeExt;
import fr.m6.m6replay.util.DatesKt;
import com.sollevia.gigya.model.Profile;

import fr.m6.m6replay.helper.optionalfield.OptionalTextField;
import fr.evradex.app.R;

import account3.AccountFields;

import account4.AccountFormFragment;
import account4.BirthDatePickerFragment;
import account4.CompleteProfileLoaderCallbacks;
import account4.ProfileUpdateLoaderCallbacks;

import fr.m6.m6replay.media.MediaTrackExtKt;

import app.account.AccountRepository;
import app.profile3.AccountInfo;
import app.profile3.Gender;
import app.data.Clock;
import app.data.RemoteConfig;
import app.config3.FeatureFlags;
import app.policy.DeviceInfo;
import app.util5.CommonUtilsKt;
import app.profile.form.ProfileDates;
import app.profile4.ProfileUtils;
import androidx.core.text.HtmlCompat;
import app.time.TimeExtensionsKt;
import app.time.TimeRepository;
import tagging.TaggingPlanSet;

import androidx.loader.app.LoaderManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Optional;

import javax.inject.Inject;

import toothpick.Toothpick;

/**
 * Fragment shown if profile is missing mandatory field(birthday, gender)
 */
public class CompleteProfileFragment extends AccountFormFragment implements DatePickerDialog.OnDateSetListener {

    /**
     * Request code passed to setTargetFragment, so that the birth date picker reports its result
     * back to this fragment.
     */
    private static final int REQUEST_ID = 0;

    /**
     * Non-private so the member injector in this package can assign it. It supplies the account,
     * the profile, the session token and the login state.
     */
    @Inject
    public AccountRepository mGigyaManager;

    /**
     * Read only in onCreate, where its getVersion value becomes minAge.
     */
    @Inject
    FeatureFlags mResourcesConfig;

    /**
     * Supplies today's date for the age check on submit.
     */
    @Inject
    TimeRepository mTimeRepository;

    /**
     * Set in onViewCreated and cleared in onDestroyView, so a null value means there is no view to
     * update.
     */
    private Views views;

    /**
     * Returns null when there is no account, so each caller guards the result with Optional or a
     * null check.
     */
    private Profile getProfile() {
        AccountInfo account = mGigyaManager.getAccount();
        return account != null ? account.getProfile() : null;
    }

    /**
     * True only when the user is logged in and the profile exists with an empty email. It both
     * shows the email field and makes the email mandatory on submit.
     */
    private boolean emailRequired;

    /**
     * Instance initializer that runs at construction. The pattern is a two-digit day, a two-digit
     * month and a four-digit year separated by spaces, in the clock's local time zone. The same
     * object writes the dob text and parses it back, so both sides stay in step.
     */
    private final SimpleDateFormat dateFormat; {
        dateFormat = new SimpleDateFormat("dd MM yyyy", Locale.getDefault());
        dateFormat.setTimeZone(Clock.clock.getLocalTimeZone());
    }

    /**
     * Parses the dob text back into a calendar in the format's time zone. Empty or unparseable
     * text yields null, which submit treats as an invalid date.
     */
    private Calendar getSelectedDate() {
        Calendar calendar = null;
        try {
            Date date = dateFormat.parse(views.dobView.getText().toString());
            if (date != null) {
                calendar = Calendar.getInstance(dateFormat.getTimeZone());
                calendar.setTime(date);
            }
        } catch (ParseException e) {
            // If parsing fail just return null
        }
        return calendar;
    }

    /**
     * Set in onViewCreated from AccountFields. When it is null, the zip layout keeps its inflated
     * state and every zip check and profile write is skipped.
     */
    private OptionalTextField optionalField;

    /**
     * Minimum age in whole years that the submit check requires.
     */
    private int minAge;

    /**
     * Null or empty text hides the error line; any other text shows it.
     */
    public void showGenericError(String errorText) {
        views.genericErrorView.setText(errorText);
        views.genericErrorView.setVisibility(TextUtils.isEmpty(errorText) ? View.GONE : View.VISIBLE);
    }

    /**
     * Disables the inputs and buttons while a request runs. The null check covers calls that
     * arrive after the view is destroyed.
     */
    @Override
    public void showLoading() {
        super.showLoading();
        if (views != null) {
            views.dobView.setEnabled(false);
            views.logoutView.setEnabled(false);
            views.genderGroup.setEnabled(false);
            views.submitButton.setEnabled(false);
            views.zipField.setEnabled(false);
        }
    }

    /**
     * Re-enables the same five views that showLoading disables.
     */
    @Override
    public void hideLoading() {
        super.hideLoading();
        if (views != null) {
            views.dobView.setEnabled(true);
            views.logoutView.setEnabled(true);
            views.genderGroup.setEnabled(true);
            views.submitButton.setEnabled(true);
            views.zipField.setEnabled(true);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection must come before the injected fields are read below.
        Toothpick.inject(this, ScopeExt.openFragmentScope(this));

        minAge = mResourcesConfig.getVersion();

        // Without a login the step ends at once, and emailRequired keeps its default value of
        // false.
        if (!mGigyaManager.isLoggedIn()) {
            finishStep();
        } else {
            emailRequired = getProfile() != null && TextUtils.isEmpty(getProfile().getEmail());
        }
    }

    /**
     * Called by the birth date picker through its target fragment. It writes the chosen day as dob
     * text, or empty text when createDate returns null.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // The picker can call back after onDestroyView, when views is already null.
        if (views == null) {
            // Fragment is not available anymore, do nothing
            return;
        }

        Date date = DatesKt.createDate(year, monthOfYear, dayOfMonth, dateFormat.getTimeZone());
        views.dobView.setText(date == null ? "" : dateFormat.format(date));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        views = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        views = new Views();
        views.infoLayout = view.findViewById(R.id.info_layout);
        views.nameView = view.findViewById(R.id.name);
        views.emailLayout = view.findViewById(R.id.email_layout);
        views.emailField = view.findViewById(R.id.email);
        views.dobView = view.findViewById(R.id.dob);
        views.dobErrorView = view.findViewById(R.id.dob_error);
        views.logoutView = view.findViewById(R.id.logout);
        views.genderGroup = view.findViewById(R.id.gender);
        views.zipLayout = view.findViewById(R.id.zip_layout);
        views.zipLabel = view.findViewById(R.id.zip_label);
        views.zipField = view.findViewById(R.id.zip_value);
        views.zipErrorView = view.findViewById(R.id.zip_error);
        views.submitButton = view.findViewById(R.id.complete_profile);
        views.genericErrorView = view.findViewById(R.id.generic_error);
        views.privacyLinkView = view.findViewById(R.id.privacy_link);

        // The gender buttons sit side by side on tablets and are stacked on other devices.
        views.genderGroup.setOrientation(DeviceInfo.DefaultHolder.DEFAULT.isTablet() ? RadioGroup.HORIZONTAL : RadioGroup.VERTICAL);

        // Shows the first and last names joined by a space only when both are non-empty, and the
        // email otherwise. With no profile, the text is null.
        views.nameView.setText(Optional.ofNullable(getProfile()).map(profile -> {
            String firstName = profile.getFirstName();
            String lastName = profile.getLastName();

            String completeName;
            if (!TextUtils.isEmpty(firstName) && !TextUtils.isEmpty(lastName)) {
                completeName = String.format(Locale.getDefault(), "%s %s", firstName, lastName);
            } else {
                completeName = profile.getEmail();
            }

            return completeName;
        }).orElse(null));

        // Prefills the birth date in the same format that getSelectedDate parses.
        views.dobView.setText(Optional.ofNullable(getProfile()).map(profile -> ProfileUtils.getFormattedDate(getProfile(), dateFormat)).orElse(null));

        views.privacyLinkView.setText(HtmlCompat.fromHtml(getString(R.string.account_privacyTerms_action), HtmlCompat.FROM_HTML_MODE_LEGACY));

        Profile genderProfile = getProfile();
        // A missing profile counts as an unknown gender and leaves no button checked, which submit
        // then rejects.
        switch (genderProfile != null ? genderProfile.getGender() : Gender.UNKNOWN) {
            case MALE:
                views.genderGroup.check(R.id.male);
                break;
            case FEMALE:
                views.genderGroup.check(R.id.female);
                break;
            default:
                views.genderGroup.clearCheck();
                break;
        }

        views.emailLayout.setVisibility(emailRequired ? View.VISIBLE : View.GONE);

        optionalField = AccountFields.Companion.getZipField();

        // While the zip field is configured below, no child of the info layout can take focus.
        // Normal focus order is restored right after.
        views.infoLayout.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

        if (optionalField != null) {
            views.zipLabel.setText(optionalField.getLabel());
            views.zipField.setHint(optionalField.getHint());
            views.zipField.setInputType(optionalField.getInputType().getValue());
            views.zipErrorView.setText(optionalField.getErrorMessage());
            views.zipErrorView.setVisibility(View.GONE);
            views.zipLayout.setVisibility(View.VISIBLE);
        }

        views.infoLayout.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);

        views.dobView.setOnClickListener(v -> {
            // The tag check stops a second tap from opening another picker while one is already
            // shown.
            if (getParentFragmentManager().findFragmentByTag("date_picker") == null) {
                BirthDatePickerFragment fragment = BirthDatePickerFragment.newInstance(getSelectedDate());
                fragment.setTargetFragment(CompleteProfileFragment.this, REQUEST_ID);
                fragment.show(getParentFragmentManager(), "date_picker");
            }
        });

        // Logout runs on loader id 0, kept apart from the profile update on id 1.
        views.logoutView.setOnClickListener(v ->
                LoaderManager.getInstance(this)
                        .initLoader(0, null, new CompleteProfileLoaderCallbacks(this)));

        views.submitButton.setOnClickListener(v -> {
            // Checks run in order: email, then gender and date, then age. A failure skips the
            // later checks, but the zip check always runs, so its error can show alongside the
            // others.
            boolean validData = true;
            if (emailRequired && TextUtils.isEmpty(views.emailField.getText())) {
                showGenericError(getString(R.string.account_emailEmpty_error));
                validData = false;
            }

            if (validData) {
                // Requires a checked gender (-1 means none is checked) and non-empty dob text. The
                // generic error is cleared when both are present.
                validData = views.genderGroup.getCheckedRadioButtonId() != -1 && !TextUtils.isEmpty(views.dobView.getText().toString());
                showGenericError(!validData ? getString(R.string.account_profileCompleteRequiredHelp_message) : null);
                if (validData) {
                    int requiredAge = minAge;
                    Calendar selectedDateCalendar = getSelectedDate();
                    validData = selectedDateCalendar != null;
                    if (validData) {
                        // Worked example: birth in month 5 on day 20, and today in month 3 on day
                        // 10 eighteen years later. The year difference is 18, but the birthday has
                        // not yet come, so the age is 17. That fails when minAge is 18; from day
                        // 20 of month 5 onward it passes.
                        Calendar todayCalendar = TimeExtensionsKt.toCalendar(mTimeRepository);
                        // Compute diff in year ignoring time
                        int diffInYear = todayCalendar.get(Calendar.YEAR) - selectedDateCalendar.get(Calendar.YEAR);
                        // Check if current user age will change
                        boolean changeInThisYear = todayCalendar.get(Calendar.MONTH) > selectedDateCalendar.get(Calendar.MONTH) ||
                                (todayCalendar.get(Calendar.MONTH) == selectedDateCalendar.get(Calendar.MONTH) && todayCalendar.get(Calendar.DAY_OF_MONTH) >= selectedDateCalendar.get(Calendar.DAY_OF_MONTH));
                        // If current age will not change in this year, decrement age
                        if (!changeInThisYear) {
                            diffInYear = diffInYear - 1;
                        }
                        // If the diff of year is older than required age, profile is valid
                        validData = diffInYear >= requiredAge;
                    }
                    // The error text takes the required age as its argument; null is passed when
                    // the date passes.
                    String validityErrorMessage = !validData ? getString(R.string.account_ageRequired_error, requiredAge) : null;
                    MediaTrackExtKt.setTextOrHideIfEmpty(views.dobErrorView, validityErrorMessage);
                }
            }

            if (optionalField != null) {
                String value = views.zipField.getText().toString();
                boolean isValidOptional = optionalField.getRegex().matches(value);

                if (!isValidOptional) {
                    views.zipErrorView.setVisibility(View.VISIBLE);
                } else {
                    views.zipErrorView.setVisibility(View.GONE);
                }
                // A failed zip value blocks the submit even when every earlier check passed.
                validData &= isValidOptional;
            }

            if (validData) {
                Bundle extras = new Bundle();

                // Edits the profile object returned by the repository, which is then handed to the
                // update loader.
                Profile profile = mGigyaManager.getProfile();

                if (emailRequired) {
                    String email = views.emailField.getText().toString();
                    if (!TextUtils.isEmpty(email)) {
                        profile.setEmail(email);
                    }
                }

                // Parses the date again from the dob text, which has already passed the age check.
                ProfileDates.setBirthDate(profile, getSelectedDate());

                // Only the two known ids set a gender; validation has already ensured that one is
                // checked.
                switch (views.genderGroup.getCheckedRadioButtonId()) {
                    case R.id.female:
                        profile.setGender(Gender.FEMALE);
                        break;
                    case R.id.male:
                        profile.setGender(Gender.MALE);
                        break;
                }
                if (optionalField != null) {
                    ProfileUtils.setOptionalField(profile, optionalField, views.zipField.getText().toString());
                }
                // The update loader on id 1 receives the edited profile and the session token
                // under these keys.
                extras.putParcelable("ARG_PROFILE", profile);
                extras.putString("ARG_UID", mGigyaManager.getAccount().getSessionToken());

                LoaderManager.getInstance(this)
                        .initLoader(1, extras, new ProfileUpdateLoaderCallbacks(this));
            }
        });

        views.privacyLinkView.setOnClickListener(v -> {
            // Opens the privacy URL read from remote config and records the tap.
            CommonUtilsKt.openUri(getContext(), Uri.parse(RemoteConfig.getInstance().getString("accountPrivacyUrl")));
            TaggingPlanSet.INSTANCE.onHint();
        });
        // Records the page view each time the view is created, plus the origins when no origin is
        // set.
        TaggingPlanSet.INSTANCE.onCompleteProfilePageShown();
        if (getOrigin() == null) {
            TaggingPlanSet.INSTANCE.reportOrigins();
        }
    }

    @Override
    public String getTitle(@NonNull Context context) {
        return context.getString(R.string.account_profileComplete_title);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.account_complete_profile;
    }

    /**
     * View references bound in onViewCreated and dropped together in onDestroyView.
     */
    private static final class Views {
        private LinearLayout infoLayout;

        private TextView nameView;

        private LinearLayout emailLayout;

        private EditText emailField;

        private TextView dobView;

        private TextView dobErrorView;

        private TextView logoutView;

        private RadioGroup genderGroup;

        private LinearLayout zipLayout;

        private TextView zipLabel;

        private EditText zipField;

        private TextView zipErrorView;

        private Button submitButton;

        private TextView genericErrorView;

        private TextView privacyLinkView;
    }
}

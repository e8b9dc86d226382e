/*
 * Lets the user edit the account's profile (email, last and first name, birth date, an optional
 * zip code, and one switch per remote-configured profile parameter) and saves the changes through
 * a background loader. onViewCreated builds the switches, wires the listeners and calls
 * populateFields. populateFields fills the views from the repository's account profile with the
 * listeners detached, so filling does not count as an edit. Each later text edit or switch toggle
 * runs updateSaveButton, which enables save only when the form differs from the stored profile.
 * Save validates every field, writes the values into the profile, and hands it with the user id to
 * a SignUpTask loader whose result is posted to EditAccountRunnable.
 */
package fr.m6.m6replay.fragment.settings;

import android.app.DatePickerDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import app.account.AccountRepository;
import app.account.GigyaResponse;
import app.profile3.AccountInfo;
import app.profile3.DataScope;
import tagging.TaggingPlanSet;
import app.profile.form.ProfileDates;
import androidx.core.content.res.ResourcesCompat;
import com.obnomex.utils.toothpick.ScopeExt;
import fr.m6.m6replay.util.DatesKt;
import com.sollevia.gigya.model.Profile;
import app.data.Clock;
import app.data.RemoteConfig;
import account4.BirthDatePickerFragment;
import account3.AccountFields;
import fr.m6.m6replay.feature.fields.usecase.LoadProfileParametersUseCase;
import fr.m6.m6replay.fragment.AnimatedFragment;
import fr.m6.m6replay.helper.optionalfield.OptionalTextField;
import fr.evradex.app.R;
import keyboard.KeyboardUtils;
import androidx.loader.content.Loader;
import androidx.loader.app.LoaderManager;
import app.folder2.ProfileParameter;
import app.profile4.ProfileUtils;
import app.settings.ui.LoadingView;
import app.settings.ui.StringSupplier;
import account.tasks.SignUpTask;
import androidx.core.widget.TextViewCompat;
import app.time.TimeExtensionsKt;
import validation.DownloadStatusMapper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import toothpick.Toothpick;

public class SettingsEditAccountFragment extends AnimatedFragment implements DatePickerDialog.OnDateSetListener,
        StringSupplier {

    /**
     * Request code registered with the birth-date picker when this fragment is set as its target.
     */
    public static final int DATE_REQUEST_CODE = 0;

    /**
     * Filled by the member injector during onCreate, so it is available from onViewCreated onward.
     */
    @Inject
    public AccountRepository mGigyaManager;

    public ViewHolder views;

    /**
     * Stays null when no zip field is configured; the zip views then stay hidden and are neither
     * validated nor saved.
     */
    public OptionalTextField zipCodeField;
    /**
     * One switch per profile parameter that has a non-null path, with the parameter kept as the
     * switch's tag; built in onViewCreated.
     */
    public ArrayList<SwitchCompat> switchCompats;

    /**
     * Set by any switch toggle and never cleared in this class, so after the first toggle the save
     * button stays enabled even if the switch is toggled back.
     */
    public boolean dirty;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opens the fragment scope and injects it; this must happen before onViewCreated, which
        // reads mGigyaManager.
        Toothpick.inject(this, ScopeExt.openFragmentScope(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.settings_edit_account_fragment, container, false);
        ViewHolder vh = new ViewHolder();
        vh.infoLayout = (ViewGroup) view.findViewById(R.id.info_layout);
        vh.emailError = (TextView) view.findViewById(R.id.email_error);
        vh.nameError = (TextView) view.findViewById(R.id.name_error);
        vh.firstNameError = (TextView) view.findViewById(R.id.firstname_error);
        vh.zipError = (TextView) view.findViewById(R.id.zip_error);
        vh.emailField = (EditText) view.findViewById(R.id.email);
        vh.zipLabel = (TextView) view.findViewById(R.id.zip_label);
        vh.zipValueField = (EditText) view.findViewById(R.id.zip_value);
        vh.changePasswordView = view.findViewById(R.id.change_password);
        vh.nameField = (EditText) view.findViewById(R.id.name);
        vh.firstNameField = (EditText) view.findViewById(R.id.firstname);
        vh.dobField = (EditText) view.findViewById(R.id.dob);
        vh.dobError = (TextView) view.findViewById(R.id.dob_error);
        vh.profileParametersView = (LinearLayout) view.findViewById(R.id.profile_parameters_view);
        vh.saveButton = (Button) view.findViewById(R.id.save);
        // Kept only while the view exists; onDestroyView clears it, so callbacks that can arrive
        // later must check it for null.
        this.views = vh;
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.views = null;
    }

    /**
     * Shared by populateFields, getBirthDateCalendar, onDateSet and updateSaveButton, so the birth
     * date is shown, parsed and compared in one format.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());

    {
        // Runs at construction, so every parse and format uses the server time zone rather than
        // the device's.
        dateFormat.setTimeZone(Clock.clock.getServerTimeZone());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Reads the profile parameters from the remote configuration; each one may become a switch
        // below.
        List<ProfileParameter> profileParameters = new LoadProfileParametersUseCase(RemoteConfig.getInstance()).execute();

        switchCompats = new ArrayList<>(profileParameters.size());
        if (!profileParameters.isEmpty()) {
            for (ProfileParameter profileParameter : profileParameters) {
                if (profileParameter.getPath() != null) {
                    // Parameters without a path are skipped because populateFields and the save
                    // step both look up the stored value by path.
                    SwitchCompat switchCompat = new SwitchCompat(views.profileParametersView.getContext(), null);
                    switchCompat.setTag(profileParameter);
                    switchCompat.setShowText(false);
                    switchCompat.setText("");
                    TextViewCompat.setTextAppearance(switchCompat, R.style.TextAppearance_Bold);
                    switchCompat.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    switchCompats.add(switchCompat);
                }
            }
        }

        // Second pass over the built switches: it sets the final bold style, theme colour, title
        // and 14sp size (replacing the 12sp set above), then adds each switch 250dp wide with a
        // 30dp top margin.
        for (SwitchCompat switchCompat : switchCompats) {
            ProfileParameter myScreenItem =
                    switchCompat.getTag() instanceof ProfileParameter ? (ProfileParameter) switchCompat.getTag()
                            : null;
            if (myScreenItem != null) {
                switchCompat.setTypeface(switchCompat.getTypeface(), Typeface.BOLD);
                switchCompat.setTextColor(ResourcesCompat.getColor(getResources(), R.color.default_theme_h3, null));
                switchCompat.setText(myScreenItem.getTitle());
                switchCompat.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                int m = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30,
                        getResources().getDisplayMetrics());
                int w = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 250,
                        getResources().getDisplayMetrics());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(w,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, m, 0, 0);
                views.profileParametersView.addView(switchCompat, layoutParams);
            }
        }

        zipCodeField = AccountFields.Companion.getZipField();

        views.textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                // Re-evaluates the save button after every text change in the watched fields.
                updateSaveButton(SettingsEditAccountFragment.this);
            }
        };
        views.checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A toggle counts as a change on its own, because updateSaveButton only compares
                // the text fields with the profile.
                dirty = true;
                updateSaveButton(SettingsEditAccountFragment.this);
            }
        };
        views.dobField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only opens a picker if none tagged "date_picker" is already showing, so a second
                // tap does not stack dialogs.
                if (getFragmentManager().findFragmentByTag("date_picker") == null) {
                    // Seeds the picker with the date currently in the field, or null when that
                    // text cannot be parsed.
                    BirthDatePickerFragment dialogFragment = BirthDatePickerFragment.newInstance(getBirthDateCalendar());
                    dialogFragment.setTargetFragment(SettingsEditAccountFragment.this, DATE_REQUEST_CODE);
                    dialogFragment.show(getFragmentManager(), "date_picker");
                }
            }
        });
        views.changePasswordView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((LoadingView)(getParentFragment())).reloadData();
            }
        });
        views.saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = views.nameField.getText().toString();
                String firstName = views.firstNameField.getText().toString();
                String email = views.emailField.getText().toString();

                // Every check below runs even after one fails, so all field errors are shown at
                // once instead of only the first.
                boolean valid = true;

                String nameErrorText = getString(R.string.account_fieldMaxLength_error);
                // The limit is 59 characters: a 59-character name passes, and a 60-character name
                // shows the max-length error.
                if (name.length() > 59) {
                    DownloadStatusMapper.setError(views.nameError, nameErrorText);
                    valid = false;
                } else {
                    DownloadStatusMapper.setError(views.nameError, null);
                }
                String firstNameErrorText = getString(R.string.account_fieldMaxLength_error);
                if (firstName.length() > 59) {
                    DownloadStatusMapper.setError(views.firstNameError, firstNameErrorText);
                    valid = false;
                } else {
                    DownloadStatusMapper.setError(views.firstNameError, null);
                }
                // validateEmail is given the email error view and the empty-email message, and its
                // result decides validity; on success the error is cleared here.
                if (DownloadStatusMapper.validateEmail(email, views.emailError,
                        getActivity().getString(R.string.account_emailEmpty_error), false)) {
                    DownloadStatusMapper.setError(views.emailError, null);
                } else {
                    valid = false;
                }

                if (zipCodeField != null) {
                    String zipCodeStr = views.zipValueField.getText().toString();
                    // The typed zip code is checked against the configured field's regex, and a
                    // mismatch shows that field's own error message.
                    if (!zipCodeField.getRegex().matches(zipCodeStr)) {
                        views.zipError.setText(zipCodeField.getErrorMessage());
                        views.zipError.setVisibility(View.VISIBLE);
                        valid = false;
                    } else {
                        views.zipError.setVisibility(View.GONE);
                    }
                }

                if (valid) {
                    Bundle args = new Bundle();
                    // The repository's profile object is updated in place with the form values
                    // before it is put into the loader arguments.
                    Profile profile = mGigyaManager.getProfile();
                    profile.setLastName(views.nameField.getText().toString());
                    profile.setFirstName(views.firstNameField.getText().toString());
                    profile.setEmail(views.emailField.getText().toString());
                    ProfileDates.setBirthDate(profile, getBirthDateCalendar());
                    if (switchCompats != null) {
                        for (SwitchCompat switchCompat : switchCompats) {
                            ProfileParameter myScreenItem = switchCompat.getTag() instanceof ProfileParameter ?
                                    ((ProfileParameter) switchCompat.getTag())
                                    : null;
                            final AccountInfo account = mGigyaManager.getAccount();
                            // Each switch's checked state is copied into the profile only when an
                            // account exists, using the account's stored profile alongside the
                            // edited one.
                            if (myScreenItem != null && account != null) {
                                ProfileUtils.INSTANCE.updateProfileParameter(profile, account.getProfile(), myScreenItem, switchCompat.isChecked());
                            }
                        }
                    }
                    if (zipCodeField != null) {
                        ProfileUtils.setOptionalField(profile, zipCodeField, views.zipValueField.getText().toString());
                    }
                    args.putParcelable("ARG_PROFILE", profile);
                    // Assumes the repository holds an account at save time; a null account throws
                    // here.
                    args.putString("ARG_UID", mGigyaManager.getAccount().getUserId());
                    // Starts the save under loader id 0. onLoadFinished destroys that loader, so
                    // the next save creates a fresh SignUpTask instead of reusing the finished
                    // one.
                    LoaderManager.getInstance(SettingsEditAccountFragment.this).initLoader(0,
                            args, loaderCallbacks);
                    KeyboardUtils.hideKeyboard(getView());
                }
            }
        });

        // Must run after textWatcher and checkedChangeListener are assigned, because it reattaches
        // them to the views.
        populateFields();
        TaggingPlanSet.INSTANCE.trackView();
    }

    public final Profile getProfile() {
        final AccountInfo account = mGigyaManager.getAccount();
        // Null when the repository has no account; updateSaveButton then leaves the button
        // unchanged.
        return account != null ? account.getProfile() : null;
    }

    public final Calendar getBirthDateCalendar() {
        // Parses the field in the server time zone: "05/03/1990" gives a Calendar for 5 March 1990
        // at midnight in that zone.
        try {
            Date date = dateFormat.parse(views.dobField.getText().toString());
            Calendar calendar = Calendar.getInstance(dateFormat.getTimeZone());
            calendar.setTime(date);
            return calendar;
        } catch (ParseException e) {
            // can't parse, we try to return null
        }
        // Empty or malformed text yields null, which is then passed on to the picker and to
        // ProfileDates.setBirthDate.
        return null;
    }

    public final void populateFields() {
        // set proper viewHolder state
        views.emailField.removeTextChangedListener(views.textWatcher);
        views.nameField.removeTextChangedListener(views.textWatcher);
        views.firstNameField.removeTextChangedListener(views.textWatcher);
        views.dobField.removeTextChangedListener(views.textWatcher);
        views.zipValueField.removeTextChangedListener(views.textWatcher);

        if (switchCompats != null) {
            for (SwitchCompat switchCompat : switchCompats) {
                switchCompat.setOnCheckedChangeListener(null);
            }
        }

        // Assumes an account is present; unlike getProfile, this path has no null check.
        Profile profile = this.mGigyaManager.getAccount().getProfile();
        views.emailField.setText(profile.getEmail());
        views.nameField.setText(profile.getLastName());
        views.firstNameField.setText(profile.getFirstName());
        // Shows the stored birth date in dd/MM/yyyy, the same text updateSaveButton later compares
        // against.
        views.dobField.setText(getProfile() != null ? ProfileUtils.getFormattedDate(getProfile(),
                dateFormat) : null);

        // Block focus on the fields while they are filled
        views.infoLayout.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        if (zipCodeField != null) {
            views.zipLabel.setText(zipCodeField.getLabel());
            views.zipValueField.setText(profile.getZip());
            views.zipValueField.setHint(zipCodeField.getHint());
            views.zipValueField.setInputType(zipCodeField.getInputType().getValue());
            views.zipLabel.setVisibility(View.VISIBLE);
            views.zipValueField.setVisibility(View.VISIBLE);
        }
        // Restores normal focus handling once the fields are filled, so the user can focus them
        // again.
        views.infoLayout.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);

        if (switchCompats != null) {
            for (SwitchCompat switchCompat : switchCompats) {
                // The cast holds because onViewCreated tags every switch with its
                // ProfileParameter.
                String path = ((ProfileParameter) switchCompat.getTag()).getPath();
                if (path != null) {
                    // Each switch starts from the profile's boolean stored at the parameter's path
                    // in the DATA scope, or false when none is stored.
                    switchCompat.setChecked(profile.getBoolean(path, false, DataScope.DATA));
                }
            }
        }

        // restore viewholder state
        views.emailField.addTextChangedListener(views.textWatcher);
        views.nameField.addTextChangedListener(views.textWatcher);
        views.firstNameField.addTextChangedListener(views.textWatcher);
        views.dobField.addTextChangedListener(views.textWatcher);
        views.zipValueField.addTextChangedListener(views.textWatcher);

        if (switchCompats != null) {
            for (SwitchCompat switchCompat : switchCompats) {
                switchCompat.setOnCheckedChangeListener(views.checkedChangeListener);
            }
        }

        // disable save button by default
        views.saveButton.setEnabled(false);
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // The picker can report a date after the view has been destroyed; it is ignored then.
        if (views == null) {
            return;
        }
        Date date = DatesKt.createDate(year, month, day, dateFormat.getTimeZone());
        Date currentDate = TimeExtensionsKt.toDate(Clock.clock);
        // A date later than the clock's current time is clamped to now, so the birth date cannot
        // lie in the future.
        if (date != null && date.after(currentDate)) {
            date = currentDate;
        }
        // Setting the text fires the text watcher, which re-evaluates the save button.
        views.dobField.setText(date == null ? "" : dateFormat.format(date));
    }

    public LoaderManager.LoaderCallbacks<GigyaResponse> loaderCallbacks = new EditAccountListener() {

        @Override
        public Loader<GigyaResponse> onCreateLoader(int id, Bundle args) {
            // Shows the parent's loading state only when the parent is a LoadingView.
            if (getParentFragment() instanceof LoadingView) {
                ((LoadingView) getParentFragment()).showLoading();
            }
            Profile profile = (Profile) args.getParcelable("ARG_PROFILE");
            String uid = args.getString("ARG_UID");
            // Builds the save task from the profile and uid that the save click put into the
            // bundle.
            return new SignUpTask(getActivity(), mGigyaManager, uid, profile);
        }

        @Override
        public void onLoadFinished(Loader<GigyaResponse> loader, final GigyaResponse gigyaResponse) {
            // Destroying loader 0 lets the next initLoader(0, ...) call run a new save.
            LoaderManager.getInstance(SettingsEditAccountFragment.this).destroyLoader(0);
            // The result is handled later by EditAccountRunnable on the handler, not inside this
            // loader callback.
            helper.handler.post(new EditAccountRunnable(this, gigyaResponse));
        }

        @Override
        public void onLoaderReset(Loader<GigyaResponse> loader) {
        }
    };

    @Override
    public String getText() {
        // Fixed label returned for the StringSupplier contract.
        return "editer";
    }

    /**
     * Enables save when the email, names, formatted birth date or zip text differ from the stored
     * profile, or when a switch was toggled. With no profile the button keeps its current state.
     */
    public static void updateSaveButton(final SettingsEditAccountFragment fragment) {
        Profile profile = fragment.getProfile();
        if (profile != null) {
            // Check if values have changed
            boolean dirty = !fragment.views.emailField.getText().toString().equals(profile.getEmail());
            dirty = dirty || !fragment.views.nameField.getText().toString().equals(profile.getLastName());
            dirty = dirty || !fragment.views.firstNameField.getText().toString().equals(profile.getFirstName());
            dirty = dirty || !fragment.views.dobField.getText().toString().equals(
                    fragment.getProfile() == null ? null : ProfileUtils.getFormattedDate(fragment.getProfile(),
                            fragment.dateFormat));
            dirty = dirty || !fragment.views.zipValueField.getText().toString().equals(profile.getZip());
            dirty = dirty || fragment.dirty;
            fragment.views.saveButton.setEnabled(dirty);
        }
    }

    /**
     * The save callbacks, named so EditAccountRunnable can reach the owner fragment.
     */
    public abstract class EditAccountListener implements LoaderManager.LoaderCallbacks<GigyaResponse> {
        /**
         * Captured when the listener is created during the fragment's own field initialisation.
         */
        public final SettingsEditAccountFragment owner = SettingsEditAccountFragment.this;
    }

    /**
     * Holds the views looked up in onCreateView plus the shared text watcher and switch listener
     * that populateFields detaches and reattaches.
     */
    public static final class ViewHolder {
        public ViewGroup infoLayout;
        public TextView emailError;
        public TextView nameError;
        public TextView firstNameError;
        public TextView zipError;

        public EditText emailField;

        public TextView zipLabel;
        public EditText zipValueField;

        public View changePasswordView;

        public EditText nameField;

        public EditText firstNameField;

        public EditText dobField;
        public TextView dobError;

        public LinearLayout profileParametersView;

        public TextWatcher textWatcher;
        public CompoundButton.OnCheckedChangeListener checkedChangeListener;

        public Button saveButton;
    }
}

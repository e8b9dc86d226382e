/*
 * Shows the signed-in account's profile on a settings screen: email, a masked password, names,
 * birth date, an optional zip field and one read-only switch per profile parameter. Dependencies
 * are injected in onCreate, and onCreateView looks the views up into a ViewHolder. onViewCreated
 * wires the buttons, builds the switches and their title labels, and picks the optional field.
 * onResume then fills all of these from the current profile each time the screen comes back. The
 * fragment also listens to dialogs, and confirming the logout dialog starts an account loader.
 */
package fr.m6.m6replay.fragment.settings;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.DialogFragment;

import com.obnomex.utils.toothpick.ScopeExt;
import com.sollevia.gigya.model.Profile;

import fr.m6.m6replay.feature.fields.usecase.LoadProfileParametersUseCase;
import fr.m6.m6replay.fragment.AnimatedFragment;
import fr.m6.m6replay.fragment.EditTextDialogFragment;
import fr.m6.m6replay.fragment.SimpleDialogFragment;
import fr.m6.m6replay.helper.optionalfield.OptionalTextField;
import fr.evradex.app.R;

import tagging.TaggingPlanSet;
import androidx.core.content.ContextCompat;
import app.data.RemoteConfig;
import account3.AccountFields;
import app.account.AccountRepository;
import app.ui.handlers.ClickHandler;
import app.listeners2.ClickDispatcher;
import androidx.loader.app.LoaderManager;
import app.folder2.ProfileParameter;
import androidx.core.content.res.ResourcesCompat;
import app.profile3.DataScope;
import app.settings.ui.AccountLoaderCallbacks;
import app.settings.ui.StringSupplier;
import app.settings.ui.UrlClickListener;
import androidx.core.widget.TextViewCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import toothpick.Scope;
import toothpick.Toothpick;

public class SettingsAccountFragment extends AnimatedFragment implements EditTextDialogFragment.Listener,
        SimpleDialogFragment.Listener,
        StringSupplier {

    /**
     * Marks a missing birth date part; a zero day, month or year leaves the date text as it was.
     */
    public static final int NO_VALUE = 0;

    /**
     * Set by the member injector during onCreate, so it is null before that.
     */
    public LoadProfileParametersUseCase loadProfileParametersUseCase;

    public AccountRepository mGigyaManager;

    /**
     * Holds a value only between onCreateView and onDestroyView, so code that reads it must run
     * while the view exists.
     */
    public ViewHolder views;
    /**
     * Built in onViewCreated and read in onResume; each switch carries its ProfileParameter as its
     * tag.
     */
    public ArrayList<SwitchCompat> switchViews;
    /**
     * Assigned at the end of onViewCreated; while it is null, onResume leaves the zip title and
     * value as the layout defines them.
     */
    public OptionalTextField optionalField;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs before the view is created, so both injected fields are ready in
        // onViewCreated and onResume.
        Scope scope = ScopeExt.openFragmentScope(this);
        Toothpick.inject(this, scope);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.settings_account_fragment, container, false);

        views = new ViewHolder();
        views.titleContainer = view.findViewById(R.id.title_container);
        views.labelContainer = view.findViewById(R.id.label_container);
        views.emailView = view.findViewById(R.id.email);
        views.passwordView = view.findViewById(R.id.password);
        views.nameView = view.findViewById(R.id.name);
        views.firstNameView = view.findViewById(R.id.firstname);
        views.dobView = view.findViewById(R.id.dob);
        views.zipTitleView = view.findViewById(R.id.zip_title);
        views.zipValueView = view.findViewById(R.id.zip_value);
        views.editButton = view.findViewById(R.id.edit);
        views.logoutButton = view.findViewById(R.id.logout);
        views.deletionButton = view.findViewById(R.id.deletion);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the holder releases the view references while the fragment itself may stay
        // alive.
        views = null;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Display account data
        Profile profile = mGigyaManager.getAccount().getProfile();
        // Each resume refills every field from the current profile, so changes made on other
        // screens appear when the user returns.
        views.emailView.setText(profile.getEmail());
        // A fixed mask is shown here; no value is read from the profile.
        views.passwordView.setText("******");
        views.nameView.setText(profile.getLastName());
        views.firstNameView.setText(profile.getFirstName());

        int birthDay = profile.getBirthDay();
        int birthMonth = profile.getBirthMonth();
        int birthYear = profile.getBirthYear();

        // The date is shown only when all three parts are non-zero. For example, day 5, month 3
        // and year 1990 give "05/03/1990"; if any part is zero, the view keeps its previous text.
        if (birthDay != NO_VALUE && birthMonth != NO_VALUE && birthYear != NO_VALUE) {
            views.dobView.setText(String.format(Locale.getDefault(), "%02d/%02d/%d", birthDay, birthMonth, birthYear));
        }

        // onViewCreated runs before the first onResume, so the zip row appears as soon as a field
        // is configured.
        if (optionalField != null) {
            views.zipTitleView.setText(optionalField.getLabel());
            views.zipTitleView.setVisibility(View.VISIBLE);
            views.zipValueView.setText(profile.getZip());
            // Apply the optional field's hint and input type
            views.zipValueView.setHint(optionalField.getHint());
            // getValue turns the field's input type into the int that setInputType expects.
            views.zipValueView.setInputType(optionalField.getInputType().getValue());
            views.zipValueView.setVisibility(View.VISIBLE);
        }

        if (switchViews != null) {
            for (SwitchCompat switchView : switchViews) {
                // Switches without a ProfileParameter tag, and parameters with no path, keep their
                // current checked state.
                ProfileParameter profileParameter = switchView.getTag() instanceof ProfileParameter ? (ProfileParameter) switchView.getTag() : null;
                if (profileParameter != null && profileParameter.getPath() != null) {
                    // Reads the stored boolean at the parameter's path in the DATA scope,
                    // defaulting to false when the profile holds no value there.
                    switchView.setChecked(profile.getBoolean(profileParameter.getPath(), false, DataScope.DATA));
                }
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        views.editButton.setOnClickListener(new ClickHandler(this, 10));
        views.logoutButton.setOnClickListener(new ClickDispatcher(this, 8));
        // The deletion label is the string resource with the app's display name inserted.
        views.deletionButton.setText(getString(R.string.settings_accountDelete_action,
                getString(R.string.all_appDisplayName)));
        String profileDeletionUrl = RemoteConfig.getInstance().getString("urlProfileDeletion");
        // With no deletion URL in the remote config, the button is set to GONE and takes no space;
        // otherwise a tap goes to UrlClickListener with that URL.
        if (profileDeletionUrl == null) {
            views.deletionButton.setVisibility(View.GONE);
        } else {
            views.deletionButton.setOnClickListener(new UrlClickListener(this, profileDeletionUrl));
        }

        // Add the switch buttons
        LinearLayout labelView = views.labelContainer;

        // Parameters with a null path get no switch, so there may be fewer switches than
        // parameters; an empty list adds nothing.
        List<ProfileParameter> profileParameters = loadProfileParametersUseCase.execute();
        ArrayList<SwitchCompat> switches = new ArrayList<>(profileParameters.size());
        if (!profileParameters.isEmpty()) {
            for (ProfileParameter profileParameter : profileParameters) {
                if (profileParameter.getPath() != null) {
                    SwitchCompat switchView = new SwitchCompat(labelView.getContext(), null);

                    switchView.setTag(profileParameter);
                    // Disabled switches only display the profile value; the user cannot toggle
                    // them, and onResume sets their checked state.
                    switchView.setEnabled(false);
                    switchView.setShowText(false);
                    switchView.setText("");
                    TextViewCompat.setTextAppearance(switchView, R.style.TextAppearance_Bold);
                    switchView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    switchView.setThumbTintList(ContextCompat.getColorStateList(switchView.getContext(), R.color.generic_switch));
                    switches.add(switchView);
                }
            }
        }

        // Stored here so that onResume can read the values back into these switches.
        switchViews = switches;

        // Each switch gets a bold title in titleContainer, and the switch itself goes into
        // labelContainer; both are added in the same order, so the two columns line up row by row.
        for (SwitchCompat switchView : switchViews) {
            ProfileParameter profileParameter = (ProfileParameter) switchView.getTag();

            TextView textViewName = new TextView(views.titleContainer.getContext());
            textViewName.setTypeface(textViewName.getTypeface(), Typeface.BOLD);
            textViewName.setTextColor(ResourcesCompat.getColor(getResources(), R.color.default_theme_c2, null));
            textViewName.setText(profileParameter.getTitle());
            textViewName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            // LayoutParams et marges
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, padding, 0, 0);

            // Switches get a smaller 25dp top margin, for example 50 px at density 2.0.
            int newPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25, getResources().getDisplayMetrics());
            LinearLayout.LayoutParams switchParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            switchParams.setMargins(0, newPadding, 0, 0);

            views.titleContainer.addView(textViewName, params);
            views.labelContainer.addView(switchView, switchParams);
        }
        // Chosen after the switches are built; onResume uses it to fill and show the zip row.
        optionalField = AccountFields.Companion.getZipField();
        // Both tracking calls fire each time the view is created, not on every resume.
        TaggingPlanSet.INSTANCE.trackAccountPageView();
        TaggingPlanSet.INSTANCE.trackAccountInformationView();
    }

    @Override
    public void onNegative(DialogFragment dialog, Bundle data) {
        // Unused
    }

    @Override
    public void onNeutral(DialogFragment dialog, Bundle data) {
        // Unused
    }

    @Override
    public void onPositive(DialogFragment dialog, Bundle data) {
        // Only the dialog tagged "TAG_LOGOUT_DIALOG" has an effect; any other tag falls to the
        // empty default.
        switch (dialog.getTag()) {
            case "TAG_LOGOUT_DIALOG":
                TaggingPlanSet.INSTANCE.trackLogoutConfirmed();
                // Starts loader 0 with AccountLoaderCallbacks; if a loader with id 0 already
                // exists, initLoader reuses it instead of starting a second one.
                LoaderManager.getInstance(this).initLoader(0, null, new AccountLoaderCallbacks(this));
                break;
            default:
                break;
        }
    }

    @Override
    public void onCancelled(DialogFragment dialog) {
        // Unused
    }

    /** The logout dialog (ClickDispatcher's case 8) is a SimpleDialogFragment: its confirm logs out. */
    @Override
    public void onDialogPositive(DialogFragment dialog, Bundle extras) {
        onPositive(dialog, extras);
    }

    @Override
    public void onDialogDismiss(DialogFragment dialog) {
    }

    @Override
    public void onDialogCancel(DialogFragment dialog, Bundle extras) {
    }

    @Override
    public void onDialogNeutral(DialogFragment dialog, Bundle extras) {
    }

    @Override
    public String getText() {
        // Returns a fixed identifier for this screen through StringSupplier.
        return "mes-informations";
    }

    /**
     * Lets onResume and the click setup use views found once in onCreateView, instead of looking
     * them up again each time.
     */
    public static final class ViewHolder {
        public LinearLayout titleContainer;
        public LinearLayout labelContainer;
        public TextView emailView;
        public TextView passwordView;
        public TextView nameView;
        public TextView firstNameView;
        public TextView dobView;
        public TextView zipTitleView;
        public TextView zipValueView;
        public Button editButton;
        public Button logoutButton;
        public Button deletionButton;
    }
}

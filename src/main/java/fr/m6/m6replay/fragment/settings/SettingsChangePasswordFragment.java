/*
 * Lets the signed-in user change their password. The save button, or Done/Enter on the confirm
 * field, runs validateAndSubmit. That method checks the three fields, shows an error per field
 * and, when all pass, starts loader 0 with the user id and both passwords. The loader callbacks
 * show loading on a parent LoadingView and build a SignUpTask. When the task finishes, they
 * destroy the loader and post the result to a PasswordChangeRunnable on the view's handler; the
 * cancel button goes back.
 */
package fr.m6.m6replay.fragment.settings;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.obnomex.utils.toothpick.ScopeExt;

import fr.m6.m6replay.fragment.AnimatedFragment;
import fr.evradex.app.R;

import androidx.loader.content.Loader;
import validation.DownloadStatusMapper;
import app.account.AccountRepository;
import app.account.GigyaResponse;
import keyboard.KeyboardUtils;
import androidx.loader.app.LoaderManager;
import account.tasks.SignUpTask;
import app.settings.ui.LoadingView;
import app.settings.ui.StringSupplier;

import toothpick.Scope;
import toothpick.Toothpick;

public class SettingsChangePasswordFragment extends AnimatedFragment implements StringSupplier {
    /**
     * Injected in onCreate; validateAndSubmit reads the user id from it.
     */
    public AccountRepository mGigyaManager;

    /**
     * Holds a value only between onCreateView and onDestroyView.
     */
    public ViewHolder views;

    /**
     * Created as a subclass of the inner LoaderCallbacks class, so it carries the owner field that
     * PasswordChangeRunnable can use.
     */
    public LoaderManager.LoaderCallbacks loaderCallbacks = new LoaderCallbacks() {
        @Override
        public Loader onCreateLoader(int id, Bundle args) {
            // Loading is shown only when the parent fragment implements LoadingView; otherwise
            // nothing visible changes.
            if (getParentFragment() instanceof LoadingView) {
                ((LoadingView) getParentFragment()).showLoading();
            }

            // These keys match the bundle built in validateAndSubmit, the only place this loader
            // is started.
            String uid = args.getString("ARG_UID");
            String oldPassword = args.getString("ARG_OLD_PASSWORD");
            String newPassword = args.getString("ARG_NEW_PASSWORD");
            return new SignUpTask(getActivity(), mGigyaManager, uid, oldPassword, newPassword);
        }

        @Override
        public void onLoadFinished(Loader loader, Object data) {
            GigyaResponse result = (GigyaResponse) data;
            // Destroying loader 0 lets the next submit create a fresh task; otherwise initLoader
            // would return this finished loader and its old result.
            LoaderManager.getInstance(SettingsChangePasswordFragment.this).destroyLoader(0);
            // Posting moves the handling of the result out of the loader callback to a later pass
            // of the view's handler; requireView throws if the view is already gone.
            SettingsChangePasswordFragment.this.requireView().getHandler().post(new PasswordChangeRunnable(this, result));
        }

        @Override
        public void onLoaderReset(Loader loader) {
            // Unused
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Scope scope = ScopeExt.openFragmentScope(this);
        Toothpick.inject(this, scope);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.settings_change_password_fragment, container, false);

        views = new ViewHolder();
        views.currentPasswordError = view.findViewById(R.id.current_password_error);
        views.newPasswordError = view.findViewById(R.id.new_password_error);
        views.confirmPasswordError = view.findViewById(R.id.confirm_password_error);
        views.currentPassword = view.findViewById(R.id.current_password);
        views.newPassword = view.findViewById(R.id.new_password);
        views.confirmPassword = view.findViewById(R.id.confirm_password);
        views.cancelButton = view.findViewById(R.id.cancel);
        views.saveButton = view.findViewById(R.id.save);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        views = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        views.cancelButton.setOnClickListener(v -> getActivity().onBackPressed());
        views.confirmPassword.setOnEditorActionListener((v, actionId, event) -> {
            // The soft keyboard's done action sends IME_ACTION_DONE, and a hardware Enter arrives
            // as IME_NULL with an event; both submit, and returning true consumes the action.
            if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_NULL) {
                // Enter calls this on its key's down and up: only the down submits.
                if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
                    return true;
                }
                validateAndSubmit(SettingsChangePasswordFragment.this);
                return true;
            }

            // Any other action is left to the default handling.
            return false;
        });
        views.saveButton.setOnClickListener(v -> validateAndSubmit(SettingsChangePasswordFragment.this));
    }

    @Override
    public String getText() {
        // Returns a fixed identifier for this screen through StringSupplier.
        return "editer-mot-de-passe";
    }

    /**
     * Reads fragment.views, so it may only be called while the fragment's view exists.
     */
    public static void validateAndSubmit(SettingsChangePasswordFragment fragment) {
        String currentPassword = fragment.views.currentPassword.getText().toString();
        String newPassword = fragment.views.newPassword.getText().toString();
        String confirmPassword = fragment.views.confirmPassword.getText().toString();
        // Every check runs even after one fails, so all error labels are updated in a single pass.
        boolean validated = true;

        // The &= operator does not short-circuit, so this check and its error label update always
        // happen.
        validated &= DownloadStatusMapper.validateField(currentPassword, fragment.views.currentPasswordError, fragment.getString(R.string.account_passwordEmpty_error), true);

        // A valid new password clears its error label here.
        if (DownloadStatusMapper.validateField(newPassword, fragment.views.newPasswordError, fragment.getActivity().getString(R.string.account_passwordEmpty_error), false)) {
            DownloadStatusMapper.setError(fragment.views.newPasswordError, null);
        } else {
            validated = false;
        }

        // Once the confirm field passes its own check, it must equal the new password, and the new
        // password must differ from the current one. For example, current "abc" with new and
        // confirm both "abc" fails with the same-password error.
        if (DownloadStatusMapper.validateField(confirmPassword, fragment.views.confirmPasswordError, fragment.getString(R.string.account_passwordConfirmEmpty_error), false)) {
            if (!confirmPassword.equals(newPassword)) {
                DownloadStatusMapper.setError(fragment.views.confirmPasswordError, fragment.getString(R.string.account_passwordConfirmMatch_error));
                validated = false;
            } else if (currentPassword.equals(newPassword)) {
                DownloadStatusMapper.setError(fragment.views.confirmPasswordError, fragment.getString(R.string.account_passwordSame_error));
                validated = false;
            } else {
                DownloadStatusMapper.setError(fragment.views.confirmPasswordError, null);
            }
        } else {
            validated = false;
        }

        if (validated) {
            // Start the password change task
            Bundle args = new Bundle();

            // The user id is read from the account repository at submit time.
            args.putString("ARG_UID", fragment.mGigyaManager.getAccount().getUserId());
            args.putString("ARG_OLD_PASSWORD", fragment.views.currentPassword.getText().toString());
            args.putString("ARG_NEW_PASSWORD", fragment.views.newPassword.getText().toString());

            // Uses id 0, the same loader that onLoadFinished destroys; while a task is still
            // running, initLoader reuses it rather than starting another.
            LoaderManager.getInstance(fragment).initLoader(0, args, fragment.loaderCallbacks);

            // Close the keyboard
            KeyboardUtils.hide(fragment.getView());
        }
    }

    /**
     * The loader callbacks, named so PasswordChangeRunnable can reach the owner fragment.
     */
    public abstract class LoaderCallbacks implements LoaderManager.LoaderCallbacks {
        public final SettingsChangePasswordFragment owner = SettingsChangePasswordFragment.this;
    }

    /**
     * Holds the form's views, found once in onCreateView.
     */
    public static final class ViewHolder {
        public TextView currentPasswordError;
        public TextView newPasswordError;
        public TextView confirmPasswordError;
        public EditText currentPassword;
        public EditText newPassword;
        public EditText confirmPassword;
        public Button cancelButton;
        public Button saveButton;
    }
}

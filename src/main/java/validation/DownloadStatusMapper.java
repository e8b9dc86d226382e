package validation;

import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.TextView;

import fr.evradex.app.R;

/**
 * Field checks of the older account screens (edit account, change password): each shows its
 * message in the error text view under the field, or hides that view.
 */
public final class DownloadStatusMapper {

    private DownloadStatusMapper() {
    }

    /**
     * Shows the error under a field; a null error hides the view.
     */
    public static void setError(TextView errorView, String error) {
        if (errorView != null) {
            errorView.setText(error);
            errorView.setVisibility(error == null ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * False, with emptyError shown, when the value is empty. With clearError the error view is
     * hidden when the value is there; otherwise the caller clears it after its own checks.
     */
    public static boolean validateField(String value, TextView errorView, String emptyError, boolean clearError) {
        if (TextUtils.isEmpty(value)) {
            setError(errorView, emptyError);
            return false;
        }
        if (clearError) {
            setError(errorView, null);
        }
        return true;
    }

    /**
     * As validateField, and the value must also be an e-mail address (else the invalid e-mail
     * message is shown).
     */
    public static boolean validateEmail(String email, TextView errorView, String emptyError, boolean clearError) {
        if (!validateField(email, errorView, emptyError, false)) {
            return false;
        }
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            setError(errorView, errorView.getContext().getString(R.string.account_emailInvalid_error));
            return false;
        }
        if (clearError) {
            setError(errorView, null);
        }
        return true;
    }
}

/*
 * Builds Material snackbars with a message from a string resource, a chosen background colour, and
 * white message and action text. The other methods only pick a colour resource and a duration
 * before calling createSnackbar.
 */
package app.util2;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;

import fr.evradex.app.R;

/**
 * Util class used to create snackbars
 */
public final class SnackbarFactory {
    public static Snackbar createSnackbar(View parentView, int messageRid, int color, int duration) {
        Snackbar snackbar = Snackbar.make(parentView,
                        parentView.getResources().getText(messageRid),
                        duration);
        // Assumes the snackbar view's first child is a SnackbarContentLayout. If it is not, the
        // cast throws ClassCastException.
        Button button = ((SnackbarContentLayout) ((android.view.ViewGroup) snackbar.getView()).getChildAt(0)).getActionView();

        button.setTextColor(Color.WHITE);
        snackbar.getView().setBackgroundColor(color);
        TextView textView = snackbar.getView().findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);

        return snackbar;
    }

    public static Snackbar createSnackbarForState(View parentView, int messageRid, boolean themed) {
        // themed selects default_theme_c2, otherwise black is used. Both use LENGTH_LONG.
        return themed ? createThemedSnackbar(parentView, messageRid, Snackbar.LENGTH_LONG)
                : createBlackSnackbar(parentView, messageRid, Snackbar.LENGTH_LONG);
    }

    public static Snackbar createAccountSnackbar(View parentView, int messageRid) {
        // The background comes from account_selection_color, with a fixed long duration.
        return createSnackbar(parentView, messageRid,
                ContextCompat.getColor(parentView.getContext(), R.color.account_selection_color), Snackbar.LENGTH_LONG);
    }

    public static Snackbar createThemedSnackbar(View parentView, int messageRid, int duration) {
        return createSnackbar(parentView, messageRid,
                ContextCompat.getColor(parentView.getContext(), R.color.default_theme_c2), duration);
    }

    public static Snackbar createBlackSnackbar(View parentView, int messageRid, int duration) {
        return createSnackbar(parentView, messageRid,
                ContextCompat.getColor(parentView.getContext(), android.R.color.black), duration);
    }
}

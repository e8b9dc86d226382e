/*
 * Text-input dialog built from an argument Bundle that Builder fills. Builder.build copies the
 * arguments into a new fragment instance. onAttach picks the listener, and onCreateDialog reads
 * the arguments to set the title, message, buttons, optional EditText and focus. Button clicks
 * come back through the notify methods, which pass the caller's nested extras Bundle to the
 * listener. The typed text can be read through getInputText only while the view exists, because
 * onDestroyView drops the EditText and schedules the keyboard to hide.
 */
package fr.m6.m6replay.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import app.folder2.DefaultProfileParameterViewFactory;
import app.folder2.DialogBuilder;
import app.folder2.ProfileParameterViewFactory;

import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.tracing.Trace;

import fr.evradex.app.R;
import keyboard.KeyboardUtils;

@Instrumented
public abstract class EditTextDialogFragment extends DialogFragment implements TraceFieldInterface {

    public static final int DEFAULT_FLAGS;

    /**
     * Creates the DialogBuilder in onCreateDialog; the constructor sets it to the shared default
     * factory.
     */
    public final ProfileParameterViewFactory dialogFactory;

    /**
     * Custom content view; it must contain android.R.id.message and android.R.id.edit, because
     * onCreateDialog looks both up and uses them without a null check.
     */
    public final int layoutRes;

    /**
     * Set in onAttach and cleared in onDetach; while it is null, every notify method does nothing.
     */
    public Listener listener;

    /**
     * Non-null only when the edit-text argument was set and the view is alive, which is what
     * getInputText relies on.
     */
    public EditText editText;

    public EditTextDialogFragment() {
        this.dialogFactory = DefaultProfileParameterViewFactory.INSTANCE;
        this.layoutRes = R.layout.compat_m6_dialog_fragment_edit_text;
    }

    public void notifyPositive() {
        if (listener != null) {
            // getArguments must be non-null here, which holds for instances made by Builder.build;
            // the extras may be null if setExtras was never called.
            listener.onPositive(this, getArguments().getBundle(Builder.ARGS_EXTRAS));
        }
    }

    public void notifyNegative() {
        if (listener != null) {
            listener.onNegative(this, getArguments().getBundle(Builder.ARGS_EXTRAS));
        }
    }

    public void notifyCancelled() {
        if (listener != null) {
            getArguments().getBundle(Builder.ARGS_EXTRAS);
            // The only callback that receives no extras Bundle.
            listener.onCancelled(this);
        }
    }

    public void notifyNeutral() {
        if (listener != null) {
            listener.onNeutral(this, getArguments().getBundle(Builder.ARGS_EXTRAS));
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The listener is chosen in this order: a target fragment that implements Listener, then
        // the context or the parent fragment as described below.
        Fragment target = getTargetFragment();
        if (target instanceof Listener) {
            listener = (Listener) target;
        } else {
            Listener contextListener = null;
            if (context instanceof Listener) {
                contextListener = (Listener) context;
            }

            Listener parentListener = null;
            Fragment parentFragment = getParentFragment();
            if (parentFragment instanceof Listener) {
                parentListener = (Listener) parentFragment;
            }

            // The parent is used when the prefer-parent flag is set or the context is no Listener,
            // provided the parent is one; otherwise the context is used. Example: context and
            // parent are both Listeners and the flag is absent, so the context wins; with the flag
            // set, the parent wins. If neither is a Listener, the listener stays null.
            listener = (getArguments().getBoolean(Builder.ARGS_PREFER_PARENT_FRAGMENT_LISTENER, false) || contextListener == null) && parentListener != null
                    ? parentListener : contextListener;
        }
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        notifyPositive();
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // The factory's context is used for inflation below, so the content view picks up the
        // dialog's theme.
        DialogBuilder dialogBuilder = dialogFactory.create(requireContext());

        Bundle args = getArguments();
        String title = args.getString(Builder.ARGS_TITLE);
        int titleResId = args.getInt(Builder.ARGS_TITLE_RES_ID, 0);
        String message = args.getString(Builder.ARGS_MESSAGE);
        int messageResId = args.getInt(Builder.ARGS_MESSAGE_RES_ID, 0);
        String neutralButtonText = args.getString(Builder.ARGS_POSITIVE_BUTTON_TEXT);
        int neutralButtonTextResId = args.getInt(Builder.ARGS_POSITIVE_BUTTON_TEXT_RES_ID);
        String negativeButtonText = args.getString(Builder.ARGS_NEGATIVE_BUTTON_TEXT);
        int negativeButtonTextResId = args.getInt(Builder.ARGS_NEGATIVE_BUTTON_TEXT_RES_ID);
        String positiveButtonText = args.getString(Builder.ARGS_NEUTRAL_BUTTON_TEXT);
        int positiveButtonTextResId = args.getInt(Builder.ARGS_NEUTRAL_BUTTON_TEXT_RES_ID);
        int iconId = args.getInt(Builder.ARGS_ICON_RES_ID);
        boolean editText = args.getBoolean(Builder.ARGS_EDIT_TEXT);
        String editTextHint = args.getString(Builder.ARGS_EDIT_TEXT_HINT);
        int editTextHintId = args.getInt(Builder.ARGS_EDIT_TEXT_HINT_RES_ID);

        // Inflated with no parent because setCustomView attaches it.
        View v = LayoutInflater.from(dialogBuilder.getContext()).inflate(layoutRes, null, false);
        dialogBuilder.setCustomView(v);

        if (iconId != -1) {
            dialogBuilder.setIcon(iconId);
        }

        // A literal string takes priority over its resource id. Missing ids read as 0, and only
        // ids above 0 are resolved. The same rule applies to the message, each button and the hint
        // below.
        if (title == null && titleResId > 0) {
            title = getString(titleResId);
        }
        if (title != null) {
            dialogBuilder.setTitle(title);
        }

        if (message == null && messageResId > 0) {
            message = getString(messageResId);
        }
        // The message view is hidden entirely when there is no text, instead of showing an empty
        // line.
        TextView messageView = v.findViewById(android.R.id.message);
        if (message != null) {
            messageView.setText(message);
            messageView.setVisibility(View.VISIBLE);
        } else {
            messageView.setVisibility(View.GONE);
        }

        if (neutralButtonText == null && neutralButtonTextResId > 0) {
            neutralButtonText = getString(neutralButtonTextResId);
        }
        // A button is added only when some text resolves for it, so a dialog can have from zero to
        // three buttons.
        if (neutralButtonText != null) {
            dialogBuilder.setNeutralButton(neutralButtonText, new FragmentDismissListener(this));
        }

        if (negativeButtonText == null && negativeButtonTextResId > 0) {
            negativeButtonText = getString(negativeButtonTextResId);
        }
        if (negativeButtonText != null) {
            dialogBuilder.setNegativeButton(negativeButtonText, new EditTextDialogClickListener(this));
        }

        if (positiveButtonText == null && positiveButtonTextResId > 0) {
            positiveButtonText = getString(positiveButtonTextResId);
        }
        if (positiveButtonText != null) {
            // Each click calls notifyPositive on this fragment.
            dialogBuilder.setPositiveButton(positiveButtonText, (dialog, which) -> notifyPositive());
        }

        EditText editTextView = v.findViewById(android.R.id.edit);
        // A missing edit-text flag reads as false, so the field is hidden unless the Builder
        // enabled it.
        if (editText) {
            if (editTextHint == null && editTextHintId > 0) {
                editTextHint = getString(editTextHintId);
            }

            // The hint may still be null here when neither a string nor an id above 0 was given,
            // which leaves the field without a hint.
            editTextView.setHint(editTextHint);
            editTextView.setVisibility(View.VISIBLE);

            // Stored only on this path, so getInputText returns null for dialogs without an input
            // field.
            this.editText = editTextView;
        } else {
            editTextView.setVisibility(View.GONE);
        }

        // Passed to the builder as is, with 0 when the argument is absent.
        int buttonFocusRequest = args.getInt(Builder.ARGS_BUTTON_FOCUS_REQUEST);
        dialogBuilder.setFocusId(buttonFocusRequest);

        Dialog dialog = dialogBuilder.create();

        // Resize mode makes the dialog window shrink above the soft keyboard instead of being
        // covered by it.
        if (editText) {
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        return dialog;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        if (editText != null) {
            // The keyboard is hidden from the activity's decor view 200 ms later, after this
            // dialog's views are gone.
            final View decorView = requireActivity().getWindow().getDecorView();
            decorView.postDelayed(
                    () -> KeyboardUtils.hideKeyboard(decorView), 200);
        }
        // Cleared after the keyboard task is posted, so getInputText returns null from here on.
        this.editText = null;
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // Dropping the listener on detach keeps late callbacks from reaching a host this fragment
        // has left.
        listener = null;
    }

    /**
     * Returns null both when the dialog has no input field and after the view is destroyed.
     */
    public final String getInputText() {
        return editText != null ? editText.getText().toString() : null;
    }

    @Override
    public final void _nr_setTrace(Trace trace) {
    }

    /**
     * Implemented by the target fragment, the hosting context or the parent fragment; extras is
     * the Bundle given to Builder.setExtras, or null.
     */
    public interface Listener {
        void onNegative(DialogFragment dialog, Bundle extras);

        void onPositive(DialogFragment dialog, Bundle extras);

        void onCancelled(DialogFragment dialog);

        void onNeutral(DialogFragment dialog, Bundle extras);
    }

    /**
     * Collects arguments in one Bundle created lazily, then hands a copy to a new instance of
     * fragmentClass; every setter returns the builder so calls can be chained.
     */
    public static class Builder<T extends EditTextDialogFragment> {
        public static final String ARGS_EXTRAS = "ARGS_EXTRAS";

        public static final String ARGS_TITLE = "ARGS_TITLE";
        public static final String ARGS_TITLE_RES_ID = "ARGS_TITLE_RES_ID";

        public static final String ARGS_MESSAGE = "ARGS_MESSAGE";
        public static final String ARGS_MESSAGE_RES_ID = "ARGS_MESSAGE_RES_ID";

        public static final String ARGS_POSITIVE_BUTTON_TEXT = "ARGS_POSITIVE_BUTTON_TEXT";
        public static final String ARGS_POSITIVE_BUTTON_TEXT_RES_ID = "ARGS_POSITIVE_BUTTON_TEXT_RES_ID";

        public static final String ARGS_NEGATIVE_BUTTON_TEXT = "ARGS_NEGATIVE_BUTTON_TEXT";
        public static final String ARGS_NEGATIVE_BUTTON_TEXT_RES_ID = "ARGS_NEGATIVE_BUTTON_TEXT_RES_ID";

        public static final String ARGS_NEUTRAL_BUTTON_TEXT = "ARGS_NEUTRAL_BUTTON_TEXT";
        public static final String ARGS_NEUTRAL_BUTTON_TEXT_RES_ID = "ARGS_NEUTRAL_BUTTON_TEXT_RES_ID";

        public static final String ARGS_ICON_RES_ID = "ARGS_ICON_RES_ID";

        public static final String ARGS_PREFER_PARENT_FRAGMENT_LISTENER = "ARGS_PREFER_PARENT_FRAGMENT_LISTENER";

        public static final String ARGS_EDIT_TEXT = "ARGS_EDIT_TEXT";
        public static final String ARGS_EDIT_TEXT_HINT = "ARGS_EDIT_TEXT_HINT";
        public static final String ARGS_EDIT_TEXT_HINT_RES_ID = "ARGS_EDIT_TEXT_HINT_RES_ID";

        public static final String ARGS_BUTTON_FOCUS_REQUEST = "ARGS_BUTTON_FOCUS_REQUEST";

        public Class<T> fragmentClass;
        public Fragment targetFragment;
        public Bundle extras;

        public Builder(Class<T> fragmentClass) {
            this.fragmentClass = fragmentClass;
        }

        /**
         * newInstance needs a concrete subclass with an accessible no-argument constructor; when
         * that fails, the checked exception is rethrown wrapped in a RuntimeException.
         */
        public final T build() {
            T fragment;
            try {
                fragment = fragmentClass.newInstance();
                // Called so that a builder with no setter calls still produces an empty, non-null
                // argument Bundle, which the fragment's getArguments calls require.
                ensureArguments();
                // Arguments go in as a new Bundle, so builder calls made after build do not change
                // this fragment's arguments.
                fragment.setArguments(new Bundle(extras));
                if (targetFragment != null) {
                    // The target is set with request code 0; onAttach prefers it over the context
                    // and the parent when it implements Listener.
                    fragment.setTargetFragment(targetFragment, 0);
                }
            } catch (java.lang.InstantiationException | IllegalAccessException e) {
                throw new RuntimeException(e);
            }
            return fragment;
        }

        /**
         * Turns on the input field and clears any hint string, so the hint falls back to a hint
         * resource id if one is set.
         */
        public final Builder enableEditText() {
            ensureArguments();
            extras.putBoolean(ARGS_EDIT_TEXT, true);
            extras.putString(ARGS_EDIT_TEXT_HINT, null);
            return this;
        }

        public final void ensureArguments() {
            if (extras == null) {
                extras = new Bundle();
            }
        }

        /**
         * Nested under its own key so the caller's values cannot clash with the dialog's argument
         * keys; the notify methods pass this Bundle back.
         */
        public final Builder<T> setExtras(Bundle extras) {
            ensureArguments();
            this.extras.putBundle(ARGS_EXTRAS, extras);
            return this;
        }

        public final Builder<T> setMessageRes(int messageRes) {
            ensureArguments();
            this.extras.putInt(ARGS_MESSAGE_RES_ID, messageRes);
            return this;
        }

        public final Builder<T> setMessage(String message) {
            ensureArguments();
            this.extras.putString(ARGS_MESSAGE, message);
            return this;
        }

        public final Builder<T> setNegativeRes(int negativeRes) {
            ensureArguments();
            this.extras.putInt(ARGS_NEGATIVE_BUTTON_TEXT_RES_ID, negativeRes);
            return this;
        }

        public final Builder<T> setPositiveRes(int positiveRes) {
            ensureArguments();
            this.extras.putInt(ARGS_POSITIVE_BUTTON_TEXT_RES_ID, positiveRes);
            return this;
        }

        public final Builder<T> setPositive(String positive) {
            ensureArguments();
            this.extras.putString(ARGS_POSITIVE_BUTTON_TEXT, positive);
            return this;
        }

        @Deprecated
        public final Builder preferParentListener() {
            ensureArguments();
            this.extras.putBoolean(ARGS_PREFER_PARENT_FRAGMENT_LISTENER, true);
            return this;
        }

        public final Builder<T> setTitleRes(int titleRes) {
            ensureArguments();
            this.extras.putInt(ARGS_TITLE_RES_ID, titleRes);
            return this;
        }

        public final Builder<T> setTitle(String title) {
            ensureArguments();
            this.extras.putString(ARGS_TITLE, title);
            return this;
        }
    }

    static {
        DEFAULT_FLAGS = 0;
    }
}

/*
 * Base class for alert-style dialogs whose texts and options travel in the fragment's arguments
 * Bundle. The nested Builder writes keyed values into a Bundle, instantiates the concrete subclass
 * by reflection and hands it a copy; onCreateDialog reads those keys back, preferring a literal
 * string over a resource id, and fills a custom layout through an AlertDialogBuilder. onAttach
 * picks one Listener from the target fragment, the parent fragment or the host context, and each
 * button click or cancel is forwarded to it together with the Bundle stored under ARGS_EXTRAS.
 * onDetach drops the listener, and onDestroyView drops the input field and schedules keyboard
 * hiding.
 */
package fr.m6.m6replay.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import fr.m6.m6replay.helper.AlertDialogBuilder;
import fr.m6.m6replay.helper.LegacyAlertDialogBuilderFactory;
import fr.m6.tornado.mobile.ViewExtKt;

public abstract class AbstractM6DialogFragment extends DialogFragment {
    /**
     * Keys into the arguments Bundle; most texts have a String key and a resource-id key, and
     * onCreateDialog reads the String key first.
     */
    private static final String ARGS_TITLE_RES_ID = "ARGS_TITLE_RES_ID";
    private static final String ARGS_TITLE = "ARGS_TITLE";
    private static final String ARGS_MESSAGE_RES_ID = "ARGS_MESSAGE_RES_ID";
    private static final String ARGS_MESSAGE = "ARGS_MESSAGE";
    private static final String ARGS_ICON_RES_ID = "ARGS_ICON_RES_ID";
    private static final String ARGS_POSITIVE_BUTTON_TEXT_RES_ID = "ARGS_POSITIVE_BUTTON_TEXT_RES_ID";
    private static final String ARGS_POSITIVE_BUTTON_TEXT = "ARGS_POSITIVE_BUTTON_TEXT";
    private static final String ARGS_NEGATIVE_BUTTON_TEXT_RES_ID = "ARGS_NEGATIVE_BUTTON_TEXT_RES_ID";
    private static final String ARGS_NEGATIVE_BUTTON_TEXT = "ARGS_NEGATIVE_BUTTON_TEXT";
    private static final String ARGS_NEUTRAL_BUTTON_TEXT_RES_ID = "ARGS_NEUTRAL_BUTTON_TEXT_RES_ID";
    private static final String ARGS_NEUTRAL_BUTTON_TEXT = "ARGS_NEUTRAL_BUTTON_TEXT";
    private static final String ARGS_EDIT_TEXT = "ARGS_EDIT_TEXT";
    private static final String ARGS_EDIT_TEXT_HINT_RES_ID = "ARGS_EDIT_TEXT_HINT_RES_ID";
    private static final String ARGS_EDIT_TEXT_HINT = "ARGS_EDIT_TEXT_HINT";
    private static final String ARGS_BUTTON_FOCUS_REQUEST = "ARGS_BUTTON_FOCUS_REQUEST";
    private static final String ARGS_PREFER_PARENT_FRAGMENT_LISTENER = "ARGS_PREFER_PARENT_FRAGMENT_LISTENER";
    private static final String ARGS_EXTRAS = "ARGS_EXTRAS";

    /**
     * Collects arguments in a lazily created Bundle; create() calls Class.newInstance, so the
     * concrete subclass needs a public no-argument constructor.
     */
    public static class Builder<T extends AbstractM6DialogFragment> {

        public Class<T> mFragmentClass;

        public Bundle args;
        /**
         * When non-null, create() makes it the target fragment with request code 0, and onAttach
         * then uses it as listener ahead of any other candidate if it implements Listener.
         */
        public Fragment mTargetFragment;

        public Builder(Class<T> fragmentClass) {
            mFragmentClass = fragmentClass;
        }

        /**
         * Each setter writes only its own key, so setting both forms of one text keeps both and
         * onCreateDialog shows the String. Example: title(id) followed by title("Hi") displays
         * "Hi".
         */
        public Builder<T> positiveButtonText(int positiveButtonTextResId) {
            ensureArgs();
            args.putInt(ARGS_POSITIVE_BUTTON_TEXT_RES_ID, positiveButtonTextResId);
            return this;
        }

        public Builder<T> positiveButtonText(String positiveButtonText) {
            ensureArgs();
            args.putString(ARGS_POSITIVE_BUTTON_TEXT, positiveButtonText);
            return this;
        }

        public Builder<T> negativeButtonText(int negativeButtonTextResId) {
            ensureArgs();
            args.putInt(ARGS_NEGATIVE_BUTTON_TEXT_RES_ID, negativeButtonTextResId);
            return this;
        }

        public Builder<T> negativeButtonText(String negativeButtonText) {
            ensureArgs();
            args.putString(ARGS_NEGATIVE_BUTTON_TEXT, negativeButtonText);
            return this;
        }

        public Builder<T> title(int titleResId) {
            ensureArgs();
            args.putInt(ARGS_TITLE_RES_ID, titleResId);
            return this;
        }

        public Builder<T> title(String title) {
            ensureArgs();
            args.putString(ARGS_TITLE, title);
            return this;
        }

        public Builder<T> message(int messageResId) {
            ensureArgs();
            args.putInt(ARGS_MESSAGE_RES_ID, messageResId);
            return this;
        }

        public Builder<T> message(String message) {
            ensureArgs();
            args.putString(ARGS_MESSAGE, message);
            return this;
        }

        /**
         * Turns the input field on; a null hint stores null, so onCreateDialog falls back to the
         * hint resource-id key, which reads 0 when absent and yields no hint.
         */
        public Builder<T> editText(String hint) {
            ensureArgs();
            args.putBoolean(ARGS_EDIT_TEXT, true);
            args.putString(ARGS_EDIT_TEXT_HINT, hint);
            return this;
        }

        /**
         * Lets onAttach choose a parent fragment listener even when the host context is also a
         * Listener; see the selection rules in onAttach.
         */
        @Deprecated
        public Builder<T> preferParentFragmentListener(boolean preferParent) {
            ensureArgs();
            args.putBoolean(ARGS_PREFER_PARENT_FRAGMENT_LISTENER, preferParent);
            return this;
        }

        public T create() {
            T fragment;
            try {
                // newInstance throws the checked exceptions caught below when the class cannot be
                // instantiated or its constructor is not accessible; they are rethrown unchecked
                // so callers need no try block.
                fragment = mFragmentClass.newInstance();
                ensureArgs();
                // Handing over a copy means later builder calls, or another create() from the same
                // builder, add or replace no keys in this fragment's arguments.
                fragment.setArguments(new Bundle(args));
                if (mTargetFragment != null) {
                    fragment.setTargetFragment(mTargetFragment, 0);
                }
            } catch (java.lang.InstantiationException | IllegalAccessException e) {
                throw new RuntimeException(e);
            }

            return fragment;
        }

        /**
         * Ensures create() always sets a non-null arguments Bundle, even with no setter called;
         * onAttach and onCreateDialog read getArguments() without a null check.
         */
        public final void ensureArgs() {
            if (args == null) {
                args = new Bundle();
            }
        }

    }

    public interface Listener {

        void onDialogPositiveClick(DialogFragment dialog, Bundle extras);

        void onDialogNegativeClick(DialogFragment dialog, Bundle extras);

        void onDialogNeutralClick(DialogFragment dialog, Bundle extras);

        void onDialogCancel(DialogFragment dialog, Bundle extras);
    }

    /**
     * Supplies a new AlertDialogBuilder on each onCreateDialog call, built from the fragment's
     * current context.
     */
    public final LegacyAlertDialogBuilderFactory mLegacyAlertDialogBuilderFactory;
    /**
     * Layout inflated as the dialog body; it must contain a TextView with id android.R.id.message
     * and an EditText with id android.R.id.edit, since both are used without null checks.
     */
    public final int mCustomLayoutResId;

    /**
     * Non-null only from an onCreateDialog call with the input field enabled until onDestroyView.
     */
    public EditText mEditText;
    public Listener mListener;

    public AbstractM6DialogFragment(LegacyAlertDialogBuilderFactory legacyAlertDialogBuilderFactory, int customLayoutResId) {
        mLegacyAlertDialogBuilderFactory = legacyAlertDialogBuilderFactory;
        mCustomLayoutResId = customLayoutResId;
    }

    /**
     * Returns null when there is no input field or its view is gone, otherwise the typed text,
     * which may be empty.
     */
    public String getEditTextContent() {
        return mEditText != null ? mEditText.getText().toString() : null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // A target fragment implementing Listener always wins. Otherwise the parent fragment is
        // used when it is a Listener and either the preference flag is set or the context is not a
        // Listener; in every other case the context is used, which may leave mListener null.
        // Example: context and parent both Listeners, flag unset gives the context; flag set gives
        // the parent.
        Fragment targetFragment = getTargetFragment();
        if (targetFragment instanceof Listener) {
            mListener = (Listener) targetFragment;
        } else {
            Listener contextListener = context instanceof Listener ? (Listener) context : null;
            Fragment parentFragment = getParentFragment();
            Listener parentFragmentListener = parentFragment instanceof Listener ? (Listener) parentFragment : null;
            Bundle args = getArguments();
            if (
                (args.getBoolean(ARGS_PREFER_PARENT_FRAGMENT_LISTENER, false) || contextListener == null)
                    && parentFragmentListener != null
            ) {
                mListener = parentFragmentListener;
            } else {
                mListener = contextListener;
            }
        }
    }

    @NonNull
    @Override
    @SuppressLint("InflateParams")
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialogBuilder alertDialogBuilder = mLegacyAlertDialogBuilderFactory.create(requireContext());
        Bundle args = getArguments();

        // The body inflates with the builder's context, so it carries whatever theme that context
        // has rather than the fragment's.
        LayoutInflater layoutInflater = LayoutInflater.from(alertDialogBuilder.getContext());
        // The null parent is why InflateParams is suppressed; setView attaches the view to the
        // dialog afterwards.
        View rootView = layoutInflater.inflate(mCustomLayoutResId, null, false);
        alertDialogBuilder.setView(rootView);

        // Icon
        int iconResId = args.getInt(ARGS_ICON_RES_ID);
        // getInt returns 0 for a missing key, so only an explicit -1 skips setIcon and 0 is passed
        // through.
        if (iconResId != -1) {
            alertDialogBuilder.setIcon(iconResId);
        }

        // Title
        String title = args.getString(ARGS_TITLE);
        // A resource id is consulted only when no string was stored, and only positive ids are
        // resolved, so a missing key, read as 0, leaves the dialog without a title; the message
        // and button texts follow the same rule.
        if (title == null) {
            int titleId = args.getInt(ARGS_TITLE_RES_ID);
            if (titleId > 0) {
                title = getString(titleId);
            }
        }
        if (title != null) {
            alertDialogBuilder.setTitle(title);
        }

        // Message
        String message = args.getString(ARGS_MESSAGE);
        if (message == null) {
            int messageId = args.getInt(ARGS_MESSAGE_RES_ID);
            if (messageId > 0) {
                message = getString(messageId);
            }
        }

        // Go find the message view
        TextView messageView = rootView.findViewById(android.R.id.message);
        // The message lives in the custom layout rather than the builder, so it is shown or hidden
        // here; GONE removes its space when there is no text.
        if (message != null) {
            messageView.setText(message);
            messageView.setVisibility(View.VISIBLE);
        } else {
            messageView.setVisibility(View.GONE);
        }

        // Positive text
        String positiveButtonText = args.getString(ARGS_POSITIVE_BUTTON_TEXT);
        if (positiveButtonText == null) {
            int positiveButtonTextId = args.getInt(ARGS_POSITIVE_BUTTON_TEXT_RES_ID);
            if (positiveButtonTextId > 0) {
                positiveButtonText = getString(positiveButtonTextId);
            }
        }
        // A button is added only when its text resolves, so a dialog with no button texts has no
        // buttons; clicks go through onDialogPositiveClick and its siblings, which subclasses can
        // override, rather than straight to the listener.
        if (positiveButtonText != null) {
            alertDialogBuilder.setPositiveButton(positiveButtonText, (dialog, which) -> onDialogPositiveClick());
        }

        // Negative text
        String negativeButtonText = args.getString(ARGS_NEGATIVE_BUTTON_TEXT);
        if (negativeButtonText == null) {
            int negativeButtonTextId = args.getInt(ARGS_NEGATIVE_BUTTON_TEXT_RES_ID);
            if (negativeButtonTextId > 0) {
                negativeButtonText = getString(negativeButtonTextId);
            }
        }
        if (negativeButtonText != null) {
            alertDialogBuilder.setNegativeButton(negativeButtonText, (dialog, which) -> onDialogNegativeClick());
        }

        // Neutral text
        String neutralButtonText = args.getString(ARGS_NEUTRAL_BUTTON_TEXT);
        if (neutralButtonText == null) {
            int neutralButtonTextId = args.getInt(ARGS_NEUTRAL_BUTTON_TEXT_RES_ID);
            if (neutralButtonTextId > 0) {
                neutralButtonText = getString(neutralButtonTextId);
            }
        }
        if (neutralButtonText != null) {
            alertDialogBuilder.setNeutralButton(neutralButtonText, (dialog, which) -> onDialogNeutralClick());
        }

        // The field is looked up in every case because it must be hidden when unused; only an
        // enabled field is kept in mEditText.
        boolean hasEditText = args.getBoolean(ARGS_EDIT_TEXT);
        EditText editTextView = rootView.findViewById(android.R.id.edit);
        if (hasEditText) {
            String hint = args.getString(ARGS_EDIT_TEXT_HINT);
            if (hint == null) {
                int hintResId = args.getInt(ARGS_EDIT_TEXT_HINT_RES_ID);
                hint = hintResId > 0 ? getString(hintResId) : null;
            }
            editTextView.setHint(hint);
            editTextView.setVisibility(View.VISIBLE);
            mEditText = editTextView;
        } else {
            editTextView.setVisibility(View.GONE);
        }

        // The stored focus value is passed as read, 0 when ARGS_BUTTON_FOCUS_REQUEST was never
        // written.
        alertDialogBuilder.requestFocusOn(args.getInt(ARGS_BUTTON_FOCUS_REQUEST));

        Dialog dialog = alertDialogBuilder.create();
        // ADJUST_RESIZE makes the dialog window shrink when the soft keyboard opens, keeping the
        // input field on screen.
        if (hasEditText) {
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        return dialog;
    }

    /**
     * Runs when the dialog is cancelled rather than closed by a button, and reports onDialogCancel
     * after the framework's own handling.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        onDialogCancel();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The hide is posted on the activity's decor view, which outlives this dialog's views, and
        // only when an input field existed and could have raised the keyboard.
        if (mEditText != null) {
            // Hide the keyboard shortly after the view is gone
            View decorView = requireActivity().getWindow().getDecorView();
            decorView.postDelayed(() -> ViewExtKt.hideKeyboard(decorView), 200);
        }

        // Cleared so getEditTextContent returns null and the destroyed view is not kept.
        mEditText = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // With no listener, the four forwarding methods below do nothing, so events after detach
        // are dropped.
        mListener = null;
    }

    /**
     * Passes the Bundle stored under ARGS_EXTRAS, or null when none was stored since getBundle
     * returns null for a missing key; the three methods below work the same way.
     */
    public void onDialogPositiveClick() {
        if (mListener != null) {
            mListener.onDialogPositiveClick(this, getArguments().getBundle(ARGS_EXTRAS));
        }
    }

    public void onDialogNegativeClick() {
        if (mListener != null) {
            mListener.onDialogNegativeClick(this, getArguments().getBundle(ARGS_EXTRAS));
        }
    }

    public void onDialogNeutralClick() {
        if (mListener != null) {
            mListener.onDialogNeutralClick(this, getArguments().getBundle(ARGS_EXTRAS));
        }
    }

    public void onDialogCancel() {
        if (mListener != null) {
            mListener.onDialogCancel(this, getArguments().getBundle(ARGS_EXTRAS));
        }
    }
}

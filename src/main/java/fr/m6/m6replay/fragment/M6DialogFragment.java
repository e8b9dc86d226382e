package fr.m6.m6replay.fragment;

import fr.m6.m6replay.helper.CompatAlertDialogBuilderFactory;
import fr.evradex.app.R;

/**
 * Dialog fragment that gives its abstract base a compat alert builder factory and an edit-text
 * layout.
 */
public class M6DialogFragment extends AbstractM6DialogFragment {

    public M6DialogFragment() {
        super(CompatAlertDialogBuilderFactory.INSTANCE, R.layout.compat_m6_dialog_fragment_edit_text);
    }

    public static class Builder extends AbstractM6DialogFragment.Builder<M6DialogFragment> {

        public Builder() {
            // Tells the base builder which dialog class to create.
            super(M6DialogFragment.class);
        }
    }
}

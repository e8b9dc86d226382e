/*
 * Adds only a Builder, which passes ConfigurableFragment.class to the EditTextDialogFragment
 * builder.
 */
package fr.m6.m6replay.fragment;

public class ConfigurableFragment extends EditTextDialogFragment {
    public static final class Builder extends EditTextDialogFragment.Builder<ConfigurableFragment> {

        public Builder() {
            super(ConfigurableFragment.class);
        }
    }
}

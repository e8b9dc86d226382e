package configflags

import app.config.ConfigStore

private const val KEY_LAST_NAME_INPUT_DISABLED = "lastNameInputDisabled"

/**
 * Whether the config hides the last name input of the account information form. The input is
 * shown unless the config sets this flag.
 */
fun isLastNameInputDisabled(config: ConfigStore): Boolean =
    config.hasKey(KEY_LAST_NAME_INPUT_DISABLED) && config.getBoolean(KEY_LAST_NAME_INPUT_DISABLED)

package fr.m6.m6replay.component.config

interface OnBoardingConfig {

    val isInciterEnabled: Boolean

    val loginDelay: Int

    /**
     * When false, an authenticated account with a profile counts as qualified even if that profile
     * is not.
     */
    val isAccountRequired: Boolean

    val isRegisterEnabled: Boolean

    /**
     * Inciter action mode.
     * For more details see [InciterActionMode].
     */
    val inciterActionMode: InciterActionMode

    /**
     * Inciter action mode.
     */
    enum class InciterActionMode {

        DISABLED,

        REGISTER,

        SUBSCRIBE
    }
}

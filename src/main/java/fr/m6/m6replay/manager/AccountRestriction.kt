package fr.m6.m6replay.manager

import android.content.Context
import fr.evradex.app.R

/**
 * Whether the user must be asked to log in before going on from an [Origin], as the remote
 * config's [Restriction] for that origin decides.
 */
interface AccountRestriction {
    fun isRestricted(): Boolean

    fun isSkippable(): Boolean

    /**
     * The user went on without logging in.
     */
    fun skip()

    /**
     * Where the login prompt comes from. Each origin keeps, in the shared preferences, whether its
     * prompt is pending: shown and skipped, so that a [Restriction.ONCE] origin asks no more.
     */
    enum class Origin(val configKey: String) {
        APP_OPENING("accountRestrictionAppOpening"),
        VIDEO_PLAY("accountRestrictionVideoPlay");

        private val preferenceKey: String
            get() = "account_restriction_pending_$name"

        fun isPending(context: Context): Boolean =
            context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getBoolean(preferenceKey, false)

        fun setPending(context: Context, pending: Boolean) {
            context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit()
                .putBoolean(preferenceKey, pending)
                .apply()
        }

        /**
         * Title of the account screen opened from this origin; no origin has a title of its own,
         * so each gives the default account title.
         */
        fun getTitle(context: Context): String =
            context.getString(R.string.account_default_title, context.getString(R.string.all_appDisplayName))
    }

    /**
     * NONE asks nothing; ONCE asks until the user skips once; ALWAYS asks every time; MANDATORY
     * asks every time and cannot be skipped.
     */
    enum class Restriction(val value: String) {
        NONE("none"),
        ONCE("once"),
        ALWAYS("always"),
        MANDATORY("mandatory");

        fun isRestricted(context: Context, origin: Origin): Boolean = when (this) {
            NONE -> false
            ONCE -> !origin.isPending(context)
            ALWAYS, MANDATORY -> true
        }

        fun isSkippable(context: Context, origin: Origin): Boolean = this != MANDATORY

        fun skip(context: Context, origin: Origin) {
            origin.setPending(context, true)
        }

        fun isPending(context: Context, origin: Origin): Boolean = origin.isPending(context)

        companion object {
            /**
             * An unknown or missing value gives NONE.
             */
            @JvmStatic
            fun fromValue(value: String?): Restriction =
                values().firstOrNull { it.value.equals(value, ignoreCase = true) } ?: NONE
        }
    }

    companion object {
        private const val PREFERENCES_NAME = "account_restriction"
    }
}

package app.text

import account.GigyaUserInfo

/**
 * The signed-in user's name as the home selection's account row shows it; the same rule as
 * User.getFullUserName, for the account's own user info.
 */
object SpannableFormatter {
    /**
     * The space is added only when a first name is present. The email stands in only when both
     * names are empty and youbiquity is set.
     */
    @JvmStatic
    fun format(user: GigyaUserInfo, youbiquity: Boolean): String = buildString {
        append(user.firstName.orEmpty()); if (isNotEmpty()) append(" "); append(user.lastName.orEmpty()); if (isEmpty() && youbiquity) append(user.email.orEmpty())
    }
}

/*
 * A Navigation subtype pairing an AccountRestriction with a callback Uri.
 */
package navigation

import android.net.Uri
import fr.m6.m6replay.manager.AccountRestriction

data class AccountFragmentNavigation(
    val restriction: AccountRestriction,
    val callback: Uri
) : Navigation()

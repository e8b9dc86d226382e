/*
 * Navigation request that carries an account restriction together with a callback Uri.
 */
package fr.m6.m6replay.media

import android.net.Uri
import fr.m6.m6replay.manager.AccountRestriction

data class AccountFragmentNavigation(
    val restriction: AccountRestriction,
    val callback: Uri
) : Navigation()

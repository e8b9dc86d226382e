/*
 * Looks up the conflicting account for a registration token on the loader's background thread by
 * blocking on the GigyaManager call.
 */
package fr.m6.m6replay.loader.gigya

import android.content.Context
import com.sollevia.common.loader.AbstractAsyncTaskLoader
import com.sollevia.gigya.GigyaManager

class ConflictingAccountLoader(
    context: Context,
    val gigyaManager: GigyaManager,
    val regToken: String?
) : AbstractAsyncTaskLoader<Any?>(context) {

    override fun loadInBackground(): Any? =
        regToken?.let {
            try {
                gigyaManager.getConflictingAccount(it)
                    .blockingGet()
            } catch (e: Exception) {
                null
            }
        }
}

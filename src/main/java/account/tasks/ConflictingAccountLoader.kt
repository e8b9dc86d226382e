/*
 * Loads conflicting-account details for one account id on the loader's background thread, waiting
 * on the repository's Single with blockingGet; a null id or any exception thrown while loading
 * gives a null result.
 */
package account.tasks

import android.content.Context
import app.account.AccountRepository
import app.account.GigyaResponse
import com.sollevia.common.loader.AbstractAsyncTaskLoader
import com.sollevia.gigya.ConflictingAccountInfo

class ConflictingAccountLoader(context: Context?, private val gigyaManager: AccountRepository, private val accountId: String?) :
    AbstractAsyncTaskLoader<GigyaResponse<ConflictingAccountInfo>?>(context) {

    override fun loadInBackground(): GigyaResponse<ConflictingAccountInfo>? = try {
        accountId?.let { gigyaManager.getConflictingAccount(it).blockingGet() }
    } catch (e: Exception) {
        null
    }
}

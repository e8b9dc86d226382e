package account.tasks

import android.content.Context
import app.account.AccountRepository
import app.account.GigyaResponse
import app.task.AsyncTask2
import com.sollevia.gigya.ConflictingAccountInfo

class ConflictingAccountLoader(context: Context?, private val gigyaManager: AccountRepository, private val accountId: String?) :
    AsyncTask2<AccountRepository, Nothing, GigyaResponse<ConflictingAccountInfo>?>(context) {

    /**
     * Returns null both when accountId is null and when the lookup throws any exception, so
     * callers cannot tell the two apart.
     */
    override fun doInBackground(): GigyaResponse<ConflictingAccountInfo>? = try {
        accountId?.let { gigyaManager.getConflictingAccount(it).f() }
    } catch (e: Exception) {
        null
    }
}

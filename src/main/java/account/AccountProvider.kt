package account

import io.reactivex.rxjava3.core.Observable
import java.util.Optional

/**
 * account may be null. Observed values are Optionals that may be empty.
 */
interface AccountProvider {
    fun observeAccount(): Observable<out Optional<out Account?>>
    val account: Account?
}

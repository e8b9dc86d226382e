package account

import g10.m_2
import java.util.Optional

/**
 * account may be null. Observed values are Optionals that may be empty or null.
 */
interface AccountProvider {
    fun observeAccount(): m_2<out Optional<out Account?>?>
    val account: Account?
}

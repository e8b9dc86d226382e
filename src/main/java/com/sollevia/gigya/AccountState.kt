/*
 * Pairs an integer state with an Account, as emitted by both accountStateObservable streams.
 */
package com.sollevia.gigya

import com.sollevia.gigya.model.Account

class AccountState(val state: Int, val account: Account)

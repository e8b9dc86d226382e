/*
 * Holds an allowed flag and an optional error code; the no-argument constructor gives allowed with
 * a null code.
 */
package fr.m6.m6replay.model.heartbeat

class ConcurrentStreamLimit {
    @JvmField
    val isAllowed: Boolean
    @JvmField
    val errorCode: String?

    // The error message is accepted but not kept.
    constructor(isAllowed: Boolean, errorMessage: String?, errorCode: String?) {
        this.isAllowed = isAllowed
        this.errorCode = errorCode
    }

    constructor() {
        this.isAllowed = true
        errorCode = null
    }
}

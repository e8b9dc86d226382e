package com.obnomex.plugin.lorrovia.data

/**
 * Settings shared by the feedback plugin's repository calls.
 */
internal object CommonConfig {
    /** Seconds a form load may take before its Single fails with a timeout. */
    const val DATA_REQUEST_TIMEOUT: Long = 10L
}

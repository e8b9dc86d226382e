/*
 * Declares the purposes screen texts: title, message, retry and error strings, the vendors,
 * consent and legitimate-interest titles, and the accept-all, reject-all and save labels.
 */
package fr.m6.m6replay.feature.tcf.resourcemanager

interface TcfPurposesResourceManager {
    fun getTitle(): String
    fun getMessage(): String
    fun getRetryText(): String
    fun getErrorMessage(): String

    fun getVendorsTitle(): String
    fun getConsentTitle(): String
    fun getLegitimateTitle(): String
    fun getAcceptAllText(): String
    fun getRejectAllText(): String
    fun getSaveText(): String
}

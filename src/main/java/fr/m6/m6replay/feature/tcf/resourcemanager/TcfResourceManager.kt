/*
 * Declares the main consent screen texts; mainText builds the body from the purpose and
 * consentable-SDK descriptions under the two titles passed in.
 */
package fr.m6.m6replay.feature.tcf.resourcemanager

interface TcfResourceManager {
    fun getMainTitle(): String
    fun getMainConfigureText(): String
    fun getMainAcceptAllText(): String
    fun getMainRejectAllText(): String
    fun getMainRetryText(): String
    fun getMainErrorMessage(): String
    fun mainText(
        purposeDescriptions: List<String>,
        consentableSdkDescriptions: List<String>,
        purposesTitle: String,
        consentableSdksTitle: String
    ): String
}

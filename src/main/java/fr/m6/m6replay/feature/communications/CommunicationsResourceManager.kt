/*
 * Contract for the texts a communications screen needs, including an optional title.
 */
package fr.m6.m6replay.feature.communications

interface CommunicationsResourceManager {

    val communicationsTitle: String?

    val communicationsText: String

    val updateCommunicationsErrorMessage: String
}

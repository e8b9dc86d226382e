package fr.m6.m6replay.feature.offline.programs.resource

/**
 * Texts and icon of the local program list's error and empty states.
 */
interface LocalProgramListResourceManager {
    val genericErrorMessage: String
    val genericErrorTitle: String
    val emptyListMessage: String
    val emptyListIcon: Int
    val emptyListTitle: String
}

/*
 * Declares the storage-information dialog texts: a title, dismiss and error strings, and format,
 * which renders one TcfStorageInformation as text.
 */
package fr.m6.m6replay.feature.tcf.resourcemanager

import fr.m6.m6replay.feature.tcf.domain.usecase.TcfStorageInformation

interface TcfStorageInformationResourceManager {
    val title: String
    val errorDismissText: String
    val errorMessageText: String
    val contentDismissText: String

    fun format(storageInformation: TcfStorageInformation): String
}

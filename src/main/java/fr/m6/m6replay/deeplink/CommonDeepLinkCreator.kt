package fr.m6.m6replay.deeplink

import android.net.Uri
import fr.m6.m6replay.model.Service

/** The deep links the screens open, in the app's own scheme. */
interface CommonDeepLinkCreator {
    fun createHomeLink(): Uri
    fun createSettingsLink(): Uri
    fun createDeviceConsentLink(): Uri
    fun createFolderLink(service: Service?, folderCode: String): Uri
    fun createProgramLink(programId: Long, referrer: String? = null): Uri
    fun createMediaLink(programId: Long, mediaId: String): Uri

    /** The program page of the program with this code (slug). */
    fun createLink(programCode: String?, referrer: String?): Uri
}

/** The creator the legacy screens reach without injection; the application sets it. */
object SingletonDeepLinkCreator {
    lateinit var instance: CommonDeepLinkCreator
}

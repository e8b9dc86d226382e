package app.deeplink

import android.net.Uri
import fr.m6.m6replay.deeplink.CommonDeepLinkCreator
import fr.m6.m6replay.model.Service

/**
 * The app's [CommonDeepLinkCreator] for the folder screens, which are not injected. Set
 * [creator] once the application scope holds its binding:
 * `DeepLinkFactory.creator = scope.getInstance(CommonDeepLinkCreator::class.java)`.
 */
object DeepLinkFactory {
    @JvmStatic
    lateinit var creator: CommonDeepLinkCreator

    fun createFolderLink(service: Service?, folderCode: String): Uri = creator.createFolderLink(service, folderCode)
}

package fr.m6.m6replay.deeplink;

import fr.m6.m6replay.helper.deeplink.DeepLinkMatcher;

/**
 * Keys that the v4 deep links carry; the folder link names its folder by "folderCode", as
 * MainActivity reads it for the "folder" link.
 */
public final class DeepLinkKeysV4 {

    private DeepLinkKeysV4() {
    }

    public static String getFolderCode(DeepLinkMatcher.DeepLink deepLink) {
        return deepLink.getParam("folderCode");
    }
}

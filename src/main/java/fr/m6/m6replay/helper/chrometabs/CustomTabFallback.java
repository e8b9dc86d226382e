package fr.m6.m6replay.helper.chrometabs;

import android.net.Uri;

/**
 * A simple interface to provide fallback mechanism in case Chrome Custom Tabs are not supported
 */
public interface CustomTabFallback {
    /**
     * Called in case Chrome Custom Tabs are not available
     *
     * @param uri Uri to open
     * @return true if the URI has been opened by the fallback, false otherwise
     */
    boolean openUri(Uri uri);
}

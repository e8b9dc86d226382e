/*
 * Holds a link URI and a flag saying whether the link is enabled.
 */
package app.navigation;

import android.net.Uri;

public final class DeepLinkTarget {
    public boolean enabled;
    public Uri uri;
}

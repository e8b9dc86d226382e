/*
 * Plain data holder for a URI and an open-in-app boolean, with no behaviour.
 */
package fr.m6.m6replay.helper.link;

import android.net.Uri;

public class Link {
    
    public Uri mUri;

    public boolean mIsOpenInApp;
}

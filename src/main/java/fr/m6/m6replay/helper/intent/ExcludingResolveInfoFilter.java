/*
 * Keeps an activity only when its package matches none of the stored names, ignoring case; a null
 * entry is always kept.
 */
package fr.m6.m6replay.helper.intent;

import android.content.pm.ResolveInfo;

public class ExcludingResolveInfoFilter implements ResolveInfoFilter {

    /**
     * Stored as passed; an empty array excludes nothing.
     */
    public String[] mPackageNames;

    public ExcludingResolveInfoFilter(String... packageNames) {
        mPackageNames = packageNames;
    }

    public boolean filter(ResolveInfo info) {
        if (info != null) {
            for (String packageName : mPackageNames) {
                if (info.activityInfo.packageName.equalsIgnoreCase(packageName)) {
                    return false;
                }
            }
        }

        return true;
    }
}

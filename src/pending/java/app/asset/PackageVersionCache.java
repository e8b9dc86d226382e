/*
 * Reads this app's version code from the package manager on first use and caches it. Later calls
 * return the cached value. Calls are synchronized, so the lookup and the cache update happen one
 * thread at a time.
 */
package app.asset;

import android.content.Context;
import android.content.pm.PackageManager;
import app.spline.LogTag;

public final class PackageVersionCache {
	public static final LogTag LOG = new LogTag("PackageStateCache");
	public final Context context;

	/**
	 * The value -1 means the version code has not been loaded yet.
	 */
	public int cachedVersionCode = -1;

	public PackageVersionCache(Context context) {
		this.context = context;
	}

	public final synchronized int getVersionCode() {
		// If the lookup fails, the value stays -1, so every later call retries and returns -1
		// until a lookup succeeds.
		if (this.cachedVersionCode == -1) {
			try {
				String packageName = this.context.getPackageName();
				this.cachedVersionCode = this.context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
			} catch (PackageManager.NameNotFoundException e) {
				LOG.error("The current version of the app could not be retrieved");
			}
		}
		return this.cachedVersionCode;
	}
}

/*
 * Decides whether an in-app message's asset can be shown. onPrepare stores the Assets and rejects
 * a URL that fails the open-URL allow list, unless the asset type is "image". isReady then passes
 * when there is no asset, when its cached file exists, or when the device has a connected network.
 * onPrepare must run first, because isReady can find a cached file only after assets has been set.
 */
package app.inapp;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.urbanairship.UAirship;
import com.urbanairship.iam.InAppMessage;
import com.urbanairship.iam.assets.Assets;
import com.urbanairship.js.UrlAllowList;

import com.urbanairship.Logger;
import display.AssetCondition;

public abstract class InAppAssetCondition extends AssetCondition
{
	public final InAppMessage message;
	public final AssetInfo assetInfo;
	/**
	 * Stays null until onPrepare runs, so isReady falls through to the connectivity check.
	 */
	public Assets assets;

	public InAppAssetCondition(InAppMessage message, AssetInfo assetInfo)
	{
		this.message = message;
		this.assetInfo = assetInfo;
	}

	@Override
	public boolean isReady(Context context)
	{
		if (!super.isReady(context))
			return false;
		else if (assetInfo == null)
			return true;
		else if (assets != null && assets.file(assetInfo.url).exists())
			return true;
		else
		{
			// The asset is not cached yet, so it can only be loaded while online
			ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
			if (connectivityManager == null)
			{
				Logger.error("Error fetching network info.");
				return false;
			}
			NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
			return networkInfo != null && networkInfo.isConnected();
		}
	}

	@Override
	public final int onPrepare(Assets assets)
	{
		this.assets = assets;

		if (assetInfo == null)
		{
			return 0;
		}
		else
		{
			String url = assetInfo.url;

			// An image asset skips the allow list check.
			if (UAirship.shared().getUrlAllowList().isAllowed(url, UrlAllowList.SCOPE_OPEN_URL) || "image".equals(assetInfo.type))
			{
				return 0;
			}
			else
			{
				Logger.error("URL not allowed. Unable to load: %s", assetInfo.url);
				return 2;
			}
		}
	}

	@Override
	public final void onFinish() {}
}

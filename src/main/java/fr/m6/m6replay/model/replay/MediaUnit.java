/*
 * Binds a Media to the clip and asset chosen to play it, and forwards asset lifecycle queries to
 * the asset unit when that unit is a FallbackAssetUnit. The unit starts as whatever
 * PlaybackUtils.buildAssetUnit(null) returns, and updateAssetUnit replaces it only while it is a
 * NonPlayableAssetUnit, picking from the clip's assets by quality and DRM protection.
 */
package fr.m6.m6replay.model.replay;

import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import app.util2.NetworkUtilsKtKt;
import fr.m6.m6replay.util.WidevineDrmUtils;

import java.util.ArrayList;

import com.sollevia.common.util.ParcelUtils;

import app.playback2.PlaybackUtils;

import app.image3.AssetListener;

public class MediaUnit implements Parcelable, AssetListener {
    public static final Creator<MediaUnit> CREATOR = new Creator<MediaUnit>() {
        @Override
        public MediaUnit createFromParcel(Parcel source) {
            return new MediaUnit(source);
        }

        @Override
        public MediaUnit[] newArray(int size) {
            return new MediaUnit[size];
        }
    };

    public final Media media;
    public Clip clip;
    public AssetUnit assetUnit;
    /**
     * Preferred protection; when null, updateAssetUnit asks WidevineDrmUtils instead.
     */
    public Asset.Protection protection;

    public MediaUnit(Media media,
                     Clip clip,
                     Asset.Protection protection) {
        this.media = media;
        this.clip = clip;
        assetUnit = PlaybackUtils.buildAssetUnit(null);
        this.protection = protection;
    }

    /**
     * Null when the current unit holds no asset.
     */
    public Uri getAssetUri() {
        Asset asset = assetUnit.getAsset();
        return asset != null ? asset.getUri() : null;
    }

    /**
     * Any other unit type ignores onStart and reports false for all three states.
     */
    @Override
    public void onStart() {
        if (assetUnit instanceof FallbackAssetUnit) {
            ((FallbackAssetUnit) assetUnit).onStart();
        }
    }

    @Override
    public boolean isActive() {
        return assetUnit instanceof FallbackAssetUnit && ((FallbackAssetUnit) assetUnit).isActive();
    }

    @Override
    public boolean isPaused() {
        return assetUnit instanceof FallbackAssetUnit && ((FallbackAssetUnit) assetUnit).isPaused();
    }

    @Override
    public boolean isFinished() {
        return assetUnit instanceof FallbackAssetUnit && ((FallbackAssetUnit) assetUnit).isFinished();
    }

    /**
     * The clip falls back to the media's first clip. Quality is HD only when a context is given
     * and the network has high bandwidth, else SD. A unit that is no longer a NonPlayableAssetUnit
     * is kept, so repeated calls do not reselect.
     */
    public void updateAssetUnit(Context context) {
        if (clip == null) {
            clip = media.getFirstClip();
        }

        if (assetUnit instanceof NonPlayableAssetUnit) {
            ArrayList assets = clip != null ? clip.assets : null;
            Asset.Quality quality = context != null && NetworkUtilsKtKt.hasHighBandwidth(context) ? Asset.Quality.HD : Asset.Quality.SD;
            Asset.Protection protection = this.protection == null ? WidevineDrmUtils.getProtection() : this.protection;
            this.assetUnit = PlaybackUtils.selectAssetUnit(assets, quality, protection);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeParcelable(dest, flags, media);
        ParcelUtils.writeParcelable(dest, flags, clip);
        // The protection is not written
        dest.writeParcelable(assetUnit, flags);
    }

    /**
     * Protection is not restored, so it is null after unparceling and updateAssetUnit then uses
     * WidevineDrmUtils.getProtection().
     */
    public MediaUnit(Parcel in) {
        media = ParcelUtils.readParcelable(in, Media.CREATOR);
        clip = ParcelUtils.readParcelable(in, Clip.CREATOR);
        assetUnit = in.readParcelable(MediaUnit.class.getClassLoader());
    }
}

/*
 * Describes one playable or subtitle stream of a media item: its address, optional DRM address,
 * container, quality and protection, plus analytics info, extra data, a label and a uri string.
 * Instances move between components as a Parcel through the matched writeToParcel and Parcel
 * constructor pair exposed by CREATOR. Each enum constant carries the short string it matches, and
 * UNKNOWN is the default for any enum field that is never set. When an enum reads back as null,
 * the default stays in place.
 */
package fr.m6.m6replay.model.replay;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.sollevia.common.util.ParcelUtils;

public class Asset implements Parcelable {
    public String url;
    public String drmUrl;
    public VideoContainer container = VideoContainer.UNKNOWN;
    public Quality quality = Quality.UNKNOWN;
    public Protection protection = Protection.UNKNOWN;
    public EStatInfo estatInfo;
    public String label;
    public String uri;
    /**
     * Final, so each constructor assigns it exactly once: the no-arg constructor creates an empty
     * instance, and the Parcel constructor uses whatever the parcel holds.
     */
    public final ExtraDataInfo extraData;

    public Asset() {
        extraData = new ExtraDataInfo();
    }

    public final boolean isVtt() {
        return container == VideoContainer.VTT;
    }

    /**
     * Parses the stored string on every call instead of caching a Uri, and returns null while uri
     * is unset.
     */
    public final Uri getUri() {
        return uri == null ? null : Uri.parse(uri);
    }

    public enum Quality {

        HD("hd"),
        SD("sd"),
        UNKNOWN("");

        public String value;

        Quality(String value) {
            this.value = value;
        }

    }

    public enum Protection {

        HARDWARE("hardware"),
        SOFTWARE("software"),
        UNKNOWN("");

        public String value;

        Protection(String value) {
            this.value = value;
        }

    }

    /**
     * adaptive is true only for M3U8 and ISM. UNKNOWN has an empty extension and is not adaptive.
     */
    public enum VideoContainer {

        MP4("mp4", false),
        M3U8("m3u8", true),
        ISM("ism", true),
        VTT("vtt", false),
        UNKNOWN("", false);
        public String extension;
        public boolean adaptive;

        VideoContainer(String extension, boolean adaptive) {
            this.extension = extension;
            this.adaptive = adaptive;
        }

    }

    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * Writes url, drmUrl, container, quality, protection, estatInfo, extraData, label and uri. Asset(Parcel)
     * reads them back in exactly this order, so the two must change together.
     */
    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(drmUrl);
        ParcelUtils.writeEnum(dest, container);
        ParcelUtils.writeEnum(dest, quality);
        ParcelUtils.writeEnum(dest, protection);
        ParcelUtils.writeParcelable(dest, flags, estatInfo);
        ParcelUtils.writeParcelable(dest, flags, extraData);
        dest.writeString(label);
        dest.writeString(this.uri);
    }

    public static final Parcelable.Creator<Asset> CREATOR = new Creator<Asset>() {
        @Override
        public Asset createFromParcel(Parcel in) {
            return new Asset(in);
        }

        @Override
        public Asset[] newArray(int size) {
            return new Asset[size];
        }
    };

    public Asset(Parcel in) {
        url = in.readString();
        drmUrl = in.readString();

        // A null result leaves the UNKNOWN field default untouched, and quality and protection
        // below follow the same rule. Reading therefore never sets these three fields to null.
        VideoContainer videoContainer = ParcelUtils.readEnum(in, VideoContainer.class);
        if (videoContainer != null) {
            container = videoContainer;
        }

        Quality parsedQuality = ParcelUtils.readEnum(in, Quality.class);
        if (parsedQuality != null) {
            quality = parsedQuality;
        }

        Protection parsedProtection = ParcelUtils.readEnum(in, Protection.class);
        if (parsedProtection != null) {
            protection = parsedProtection;
        }

        // estatInfo comes before extraData, then label, then uri, exactly mirroring the write
        // side. Any shift puts every following value into the wrong field.
        estatInfo = ParcelUtils.readParcelable(in, EStatInfo.CREATOR);
        extraData = ParcelUtils.readParcelable(in, ExtraDataInfo.CREATOR);
        label = in.readString();
        this.uri = in.readString();
    }
}

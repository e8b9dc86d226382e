/*
 * Holds a URL, a label and an integer priority for an asset source, sorts by ascending priority,
 * and copies itself through a Parcel. Only url, label and priority go into the parcel, so an
 * instance read back always has enabled at its false default.
 */
package fr.m6.m6replay.model.replay;

import android.os.Parcel;
import android.os.Parcelable;

public class AssetConfig implements Comparable, Parcelable {
    public String url;
    public String label;
    public int priority;
    public boolean enabled = false;

    public AssetConfig() {}

    @Override
    public final int compareTo(Object o) {
        // Negative when this priority is lower, so sorting puts priority 1 before priority 5. The
        // cast throws ClassCastException for arguments that are not AssetConfig.
        return this.priority - ((AssetConfig) o).priority;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(label);
        dest.writeInt(priority);
    }

    public static final Parcelable.Creator<AssetConfig> CREATOR = new Creator<AssetConfig>() {
        @Override
        public AssetConfig createFromParcel(Parcel in) {
            return new AssetConfig(in);
        }

        @Override
        public AssetConfig[] newArray(int size) {
            return new AssetConfig[size];
        }
    };

    public AssetConfig(Parcel in) {
        url = in.readString();
        label = in.readString();
        priority = in.readInt();
    }

}

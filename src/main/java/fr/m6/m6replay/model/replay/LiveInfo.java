/*
 * Groups the analytics info, extra data, label and asset list of a live stream, and copies them
 * through a Parcel. The first constructor always leaves extraData non-null by substituting an
 * empty instance when given null.
 */
package fr.m6.m6replay.model.replay;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import com.sollevia.common.util.ParcelUtils;

public class LiveInfo implements Parcelable {
    public EStatInfo estatInfo;
    public final ExtraDataInfo extraData;
    public String label;
    /**
     * Written with writeTypedList and read back with Asset.CREATOR, so its elements must be Asset
     * instances to round-trip.
     */
    public final ArrayList assets;

    public LiveInfo(ExtraDataInfo extraData) {
        this.assets = new ArrayList();
        this.extraData = (extraData == null) ? new ExtraDataInfo() : extraData;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeParcelable(dest, flags, estatInfo);
        ParcelUtils.writeParcelable(dest, flags, extraData);
        dest.writeTypedList(assets);
        dest.writeString(label);
    }

    public static final Parcelable.Creator<LiveInfo> CREATOR = new Parcelable.Creator<LiveInfo>() {
        @Override
        public LiveInfo createFromParcel(Parcel in) {
            return new LiveInfo(in);
        }

        @Override
        public LiveInfo[] newArray(int size) {
            return new LiveInfo[size];
        }
    };

    public LiveInfo(Parcel in) {
        // Reads in the same order writeToParcel writes: estatInfo, extraData, assets, then label.
        estatInfo = ParcelUtils.readParcelable(in, EStatInfo.CREATOR);
        extraData = ParcelUtils.readParcelable(in, ExtraDataInfo.CREATOR);
        assets = in.createTypedArrayList(Asset.CREATOR);
        label = in.readString();
    }
}

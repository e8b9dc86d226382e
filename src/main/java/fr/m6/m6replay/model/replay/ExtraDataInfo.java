/*
 * Carries two untyped lists, items and tags, and copies them through a Parcel with writeList and
 * readArrayList. The fields are final, so callers fill the lists in place, and elements must be
 * types that Parcel.writeList can write.
 */
package fr.m6.m6replay.model.replay;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ExtraDataInfo implements Parcelable {
    public final ArrayList items;
    public final ArrayList tags;

    public ExtraDataInfo() {
        items = new ArrayList();
        tags = new ArrayList();
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeList(items);
        dest.writeList(tags);
    }

    public static final Parcelable.Creator<ExtraDataInfo> CREATOR = new Creator<ExtraDataInfo>() {
        @Override
        public ExtraDataInfo createFromParcel(Parcel in) {
            return new ExtraDataInfo(in);
        }

        @Override
        public ExtraDataInfo[] newArray(int size) {
            return new ExtraDataInfo[size];
        }
    };

    public ExtraDataInfo(Parcel in) {
        // Uses this class's loader to recreate any Parcelable elements. items is read before tags,
        // matching the write order.
        items = in.readArrayList(ExtraDataInfo.class.getClassLoader());
        tags = in.readArrayList(ExtraDataInfo.class.getClassLoader());
    }
}

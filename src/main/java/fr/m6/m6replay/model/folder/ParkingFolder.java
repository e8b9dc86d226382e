package fr.m6.m6replay.model.folder;

import android.os.Parcel;
import android.os.Parcelable;

public class ParkingFolder extends AbstractFolder {

    public static final Parcelable.Creator<ParkingFolder> CREATOR = new Parcelable.Creator() {
        @Override
        public final Object createFromParcel(Parcel source) {
            // Reads nothing from the source, so every field comes back at its default value.
            return new ParkingFolder();
        }

        @Override
        public final Object[] newArray(int size) {
            return new ParkingFolder[size];
        }
    };
}

/*
 * Adds nothing to AbstractFolder. Its Parcel constructor and CREATOR rebuild a folder from exactly
 * the base folder fields that the inherited writeToParcel writes.
 */
package fr.m6.m6replay.model.folder;

import android.os.Parcel;
import android.os.Parcelable;

public class SelectionFolder extends AbstractFolder {

    public SelectionFolder() {
    }

    public SelectionFolder(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<SelectionFolder> CREATOR = new Parcelable.Creator() {
        @Override
        public final Object createFromParcel(Parcel source) {
            return new SelectionFolder(source);
        }

        @Override
        public final Object[] newArray(int size) {
            return new SelectionFolder[size];
        }
    };
}

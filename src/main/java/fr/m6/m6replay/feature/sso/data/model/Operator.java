/*
 * A Parcelable holder for an operator's name, label and logo folder, with a helper that builds a
 * logo file path from the folder.
 */
package fr.m6.m6replay.feature.sso.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Locale;

public class Operator implements Parcelable {
    public String name;
    public String label;
    public String logoFolder;

    public Operator() {
    }

    /**
     * Reads the fields in the same order writeToParcel writes them. Changing one order without the
     * other would mix up the three strings.
     */
    public Operator(Parcel in) {
        name = in.readString();
        label = in.readString();
        logoFolder = in.readString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(name);
        parcel.writeString(label);
        parcel.writeString(logoFolder);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    public final String getLogoPath(boolean color) {
        // For example, folder "ops/x" with color true gives "ops/x/logo_color.png". A null folder
        // yields "null/logo_white.png" or "null/logo_color.png".
        return String.format(Locale.US, "%s/%s", logoFolder, color ? "logo_color.png" : "logo_white.png");
    }

    public static final Creator<Operator> CREATOR = new Creator<Operator>() {
        @Override
        public Operator createFromParcel(Parcel parcel) {
            return new Operator(parcel);
        }

        @Override
        public Operator[] newArray(int size) {
            return new Operator[size];
        }
    };
}

/*
 * Parcelable pair of an image url and a label, plus Role, the set of keys under which an ImageItem
 * looks images up. The Parcel constructor reads url, then label, in the same order writeToParcel
 * writes them.
 */
package fr.m6.m6replay.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Image implements Parcelable {
    public String url;

    public String label;

    public Image() {
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(label);
    }

    public Image(Parcel in) {
        url = in.readString();
        label = in.readString();
    }

    public static final Creator<Image> CREATOR = new Creator<Image>() {
        @Override
        public Image createFromParcel(Parcel source) {
            return new Image(source);
        }

        @Override
        public Image[] newArray(int size) {
            return new Image[size];
        }
    };

    /**
     * value is each role's string form, which is not always the lowercased name: MEA_HD has
     * "meahd".
     */
    public enum Role {
        BACKGROUND("background"),
        VIGNETTE("vignette"),
        VIGNETTE_43("vignette_43"),
        VIGNETTE_43_NOLOGO("vignette_43_nologo"),
        MEA("mea"),
        MEA_HD("meahd"),
        CAROUSEL("carousel"),
        TOTEM("totem"),
        JAQUETTE("jaquette"),
        LOGO("logo"),
        MAINSTREET("mainstreet");

        public final String value;

        Role(String value) {
            this.value = value;
        }
    }
}

/*
 * Parcelable value holding a splash screen's title, image path and display duration in
 * milliseconds, with a factory that derives one from an operator.
 */
package fr.m6.m6replay.media;

import android.os.Parcel;
import android.os.Parcelable;

import fr.m6.m6replay.feature.sso.data.model.Operator;

import java.util.Locale;

public class SplashDescriptor implements Parcelable {

    public String title;
    public String imagePath;
    public long durationMillis;

    public SplashDescriptor(String title, String imagePath, long durationMillis) {
        this.title = title;
        this.imagePath = imagePath;
        this.durationMillis = durationMillis;
    }

    public static SplashDescriptor fromOperator(Operator operator) {
        // Operator splashes have no title, show jingle.jpg from the operator's logo folder (a
        // folder "logos/x" gives "logos/x/jingle.jpg") and last 2000 ms. Locale.US keeps the
        // formatting independent of the device locale.
        return new SplashDescriptor(null
                , String.format(Locale.US, "%s/%s", operator.logoFolder, "jingle.jpg")
                , 2000L);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in this order, and the Parcel constructor must read them back in the
        // same order.
        dest.writeString(title);
        dest.writeString(imagePath);
        dest.writeLong(durationMillis);
    }

    public SplashDescriptor(Parcel in) {
        title = in.readString();
        imagePath = in.readString();
        durationMillis = in.readLong();
    }

    public static final Creator<SplashDescriptor> CREATOR = new Creator<SplashDescriptor>() {
        @Override
        public SplashDescriptor createFromParcel(Parcel in) {
            return new SplashDescriptor(in);
        }

        @Override
        public SplashDescriptor[] newArray(int size) {
            return new SplashDescriptor[size];
        }
    };
}

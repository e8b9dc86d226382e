package fr.m6.m6replay.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A service's colour theme, read from the themes file: c1 (primary), c2 (secondary and
 * window), h1 (logo start colour and the home's page, dark under the accent's and t1's texts),
 * h2 (toolbar and header backgrounds), h3 (status bar and decorations) and t1 (text on top of the
 * theme).
 * The role getters name what the screens use each colour for.
 */
public class Theme implements Parcelable {

    // Set from the app's colour resources when the application starts.
    public static int DEFAULT_C1_COLOR;
    public static int DEFAULT_C2_COLOR;
    public static int DEFAULT_H1_COLOR;
    public static int DEFAULT_H2_COLOR;
    public static int DEFAULT_H3_COLOR;
    public static int DEFAULT_T1_COLOR;

    /** Dims the picture behind the end screen of a clip. */
    public static final int OVERLAY_COLOR = 0x99000000;

    // Replaced by the theme built from the colour resources when the application starts.
    public static Theme DEFAULT_THEME = new Theme();

    public int mC1Color;
    public int mC2Color;
    public int mH1Color;
    public int mH2Color;
    public int mH3Color;
    public int mT1Color;

    /** A theme of the default colours; the themes file overrides the keys it has. */
    public Theme() {
        this(DEFAULT_C1_COLOR, DEFAULT_C2_COLOR, DEFAULT_H1_COLOR, DEFAULT_H2_COLOR, DEFAULT_H3_COLOR, DEFAULT_T1_COLOR);
    }

    public Theme(int c1Color, int c2Color, int h1Color, int h2Color, int h3Color, int t1Color) {
        mC1Color = c1Color;
        mC2Color = c2Color;
        mH1Color = h1Color;
        mH2Color = h2Color;
        mH3Color = h3Color;
        mT1Color = t1Color;
    }

    protected Theme(Parcel in) {
        this(in.readInt(), in.readInt(), in.readInt(), in.readInt(), in.readInt(), in.readInt());
    }

    public int getC1Color() {
        return mC1Color;
    }

    public void setC1Color(int c1Color) {
        mC1Color = c1Color;
    }

    public int getC2Color() {
        return mC2Color;
    }

    public int getPrimaryColor() {
        return mC1Color;
    }

    public int getAccentColor() {
        return mC1Color;
    }

    public int getColor() {
        return mC1Color;
    }

    public int getSecondaryColor() {
        return mC2Color;
    }

    public int getBackgroundColor() {
        return mH2Color;
    }

    public int getPageColor() {
        return mH1Color;
    }

    public int getWindowColor() {
        return mC2Color;
    }

    public int getStartColor() {
        return mH1Color;
    }

    public int getToolbarColor() {
        return mH2Color;
    }

    public int getStatusBarColor() {
        return mH3Color;
    }

    public int getDecorationColor() {
        return mH3Color;
    }

    public int getForegroundColor() {
        return mT1Color;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mC1Color);
        dest.writeInt(mC2Color);
        dest.writeInt(mH1Color);
        dest.writeInt(mH2Color);
        dest.writeInt(mH3Color);
        dest.writeInt(mT1Color);
    }

    public static final Creator<Theme> CREATOR = new Creator<Theme>() {
        @Override
        public Theme createFromParcel(Parcel in) {
            return new Theme(in);
        }

        @Override
        public Theme[] newArray(int size) {
            return new Theme[size];
        }
    };

    /**
     * Collects the colour keys of one theme object while it is parsed; the theme is created on
     * the first key, so an object without colour keys leaves mTheme null.
     */
    public static class Builder {
        public Theme mTheme;

        public void createThemeIfNeeded() {
            if (mTheme == null) {
                mTheme = new Theme();
            }
        }
    }
}

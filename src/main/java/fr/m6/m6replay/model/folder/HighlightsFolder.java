/*
 * Adds a list of highlights to a folder and carries that list through a parcel after the
 * AbstractFolder fields.
 */
package fr.m6.m6replay.model.folder;

import android.os.Parcel;
import android.os.Parcelable;

import fr.m6.m6replay.model.Highlight;

import java.util.ArrayList;

public class HighlightsFolder extends AbstractFolder {

    public ArrayList<Highlight> highlights;

    public HighlightsFolder() {
        this.highlights = new ArrayList<>();
    }

    public HighlightsFolder(Parcel in) {
        super(in);
        // A fresh list is needed because readTypedList fills an existing list. The Highlight
        // entries must sit right after the folder fields, where writeToParcel puts them.
        this.highlights = new ArrayList<>();
        in.readTypedList(this.highlights, Highlight.CREATOR);
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeTypedList(this.highlights);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<HighlightsFolder> CREATOR = new Parcelable.Creator() {
        @Override
        public HighlightsFolder createFromParcel(Parcel in) {
            return new HighlightsFolder(in);
        }

        @Override
        public HighlightsFolder[] newArray(int size) {
            return new HighlightsFolder[size];
        }
    };

}

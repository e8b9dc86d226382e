/*
 * Ties a folder to one program by id and key, and can link a parent folder of the same kind. The
 * program fields follow the AbstractFolder fields in the parcel, and the parent is written as a
 * nested ProgramsFolder, so a chain of parents is parcelled recursively.
 */
package fr.m6.m6replay.model.folder;

import android.os.Parcel;
import android.os.Parcelable;

import fr.m6.m6replay.model.Service;

import com.sollevia.common.util.ParcelUtils;

public class ProgramsFolder extends AbstractFolder {

    public long programId;
    public String programKey;

    public ProgramsFolder parent;

    public ProgramsFolder() {
        // Folders created in code start visible, while a parcelled folder takes visible from the
        // parcel.
        this.visible = true;
    }

    public ProgramsFolder(Parcel in) {
        super(in);
        this.programId = in.readLong();
        this.programKey = in.readString();
        this.parent = ParcelUtils.readParcelable(in, ProgramsFolder.CREATOR);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(this.programId);
        dest.writeString(this.programKey);
        ParcelUtils.writeParcelable(dest, flags, this.parent);
    }

    /**
     * Keeps position and number in step with the service theme whenever the service changes;
     * assigning the service field directly skips this.
     */
    public final void setService(Service service) {
        this.service = service;
        this.position = getServicePosition(service);
        this.number = getServiceNumber(service);
    }

    public static final Parcelable.Creator<ProgramsFolder> CREATOR = new Parcelable.Creator() {
        @Override
        public ProgramsFolder createFromParcel(Parcel in) {
            return new ProgramsFolder(in);
        }

        @Override
        public ProgramsFolder[] newArray(int size) {
            return new ProgramsFolder[size];
        }
    };

}

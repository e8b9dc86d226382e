/*
 * Models a folder that lists services and is built for one service through create. The list of
 * services is parcelled after the AbstractFolder fields.
 */
package fr.m6.m6replay.model.folder;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import fr.m6.m6replay.model.Service;
import fr.evradex.app.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LiveFolder extends AbstractFolder {

    public List<Service> services;

    public LiveFolder() {
        // Arrays.asList gives a fixed-size list, so adding or removing services here throws
        // UnsupportedOperationException; the Parcel constructor builds an ArrayList instead.
        services = Arrays.asList(Service.findAll(Service.nonGenericFilter));
    }

    public LiveFolder(Parcel in) {
        super(in);
        this.services = new ArrayList<>();
        in.readTypedList(this.services, Service.CREATOR);
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeTypedList(this.services);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<LiveFolder> CREATOR = new Parcelable.Creator() {
        @Override
        public LiveFolder createFromParcel(Parcel in) {
            return new LiveFolder(in);
        }

        @Override
        public LiveFolder[] newArray(int size) {
            return new LiveFolder[size];
        }
    };

    /**
     * Sets every folder field by hand. Id and order are both -3, so this folder sorts before
     * folders with order 0 or higher. The key is "direct", and position and number come from the
     * service theme's colors. The services list keeps the default from the no-argument
     * constructor.
     */
    public static LiveFolder create(Context context, Service service, boolean selected) {
        LiveFolder liveFolder = new LiveFolder();
        liveFolder.folderId = -3L;
        liveFolder.title = context.getString(R.string.home_folderLive_title);
        liveFolder.service = service;
        liveFolder.key = "direct";
        liveFolder.position = getServicePosition(service);
        liveFolder.number = getServiceNumber(service);
        liveFolder.order = -3;
        liveFolder.selected = selected;
        liveFolder.visible = true;
        return liveFolder;
    }

}

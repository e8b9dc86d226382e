/*
 * Pairs a Pack with its Subscription and passes the pair through parcels by nesting both objects.
 * Equality follows the pack only, so two entries with the same packId but different subscriptions
 * count as one element in sets or as one key in maps.
 */
package fr.m6.m6replay.feature.premium.data.freemium.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

import com.sollevia.common.util.ParcelUtils;

public class SubscribedPack implements Parcelable {

    public Pack pack;

    public Subscription subscription;

    public SubscribedPack(Pack pack, Subscription subscription) {
        this.pack = pack;
        this.subscription = subscription;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        SubscribedPack pack = (SubscribedPack) o;

        // Objects.equals lets a null pack match only another null pack; otherwise Pack.equals
        // compares packId.
        return Objects.equals(this.pack, pack.pack);
    }

    @Override
    public int hashCode() {
        // Objects.hash wraps the pack in a one-element array, so a pack with packId 5 gives 31 * 1
        // + 5 = 36 and a null pack gives 31.
        return Objects.hash(pack);
    }

    /*******
     * Parcelable
     *******/
    public static final Parcelable.Creator<SubscribedPack> CREATOR = new Parcelable.Creator<SubscribedPack>() {
        public SubscribedPack createFromParcel(Parcel in) {
            return new SubscribedPack(in);
        }

        public SubscribedPack[] newArray(int size) {
            return new SubscribedPack[size];
        }
    };

    public SubscribedPack(Parcel in) {
        // pack is read before subscription, matching writeToParcel. A Pack read this way has empty
        // products and properties, because Pack does not parcel them.
        pack = ParcelUtils.readParcelable(in, Pack.CREATOR);
        subscription = ParcelUtils.readParcelable(in, Subscription.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        ParcelUtils.writeParcelable(parcel, i, pack);
        ParcelUtils.writeParcelable(parcel, i, subscription);
    }
}

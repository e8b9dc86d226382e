/*
 * Pairs a pack with the subscription that grants it, and parcels both through the ParcelUtils
 * helper. Equality and hashing depend only on the pack, and Pack compares by id, so two entries
 * for the same pack id are equal even when their subscriptions differ.
 */
package fr.m6.m6replay.model.premium;

import android.os.Parcel;
import android.os.Parcelable;

import com.sollevia.common.util.ParcelUtils;

import java.util.Objects;

public class SubscribedPack implements Parcelable {

    public static final Creator<SubscribedPack> CREATOR = new Creator<SubscribedPack>() {
        @Override
        public SubscribedPack createFromParcel(Parcel source) {
            return new SubscribedPack(source);
        }

        @Override
        public SubscribedPack[] newArray(int size) {
            return new SubscribedPack[size];
        }
    };

    public Pack mPack;
    public Subscription mSubscription;

    public SubscribedPack(Pack pack, Subscription subscription) {
        mPack = pack;
        mSubscription = subscription;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        SubscribedPack that = (SubscribedPack) o;
        // Objects.equals accepts a null pack on either side, and two null packs compare as equal.
        return Objects.equals(mPack, that.mPack);
    }

    @Override
    public int hashCode() {
        // Objects.hash wraps the pack in an array, so the result differs from the pack's own hash
        // but still agrees with equals.
        return Objects.hash(mPack);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The pack goes first and the subscription second; the constructor reads them in that
        // order using each type's CREATOR.
        ParcelUtils.writeParcelable(dest, flags, mPack);
        ParcelUtils.writeParcelable(dest, flags, mSubscription);
    }

    public SubscribedPack(Parcel in) {
        mPack = ParcelUtils.readParcelable(in, Pack.CREATOR);
        mSubscription = ParcelUtils.readParcelable(in, Subscription.CREATOR);
    }


}

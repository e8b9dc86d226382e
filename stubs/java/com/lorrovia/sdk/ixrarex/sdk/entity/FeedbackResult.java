// Stand-in for the in-app feedback SDK's FeedbackResult: how a form ended (rating given, page where it
// was left, whether it was sent), handed back in the close broadcast.
package com.lorrovia.sdk.ixrarex.sdk.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds how a form ended and passes it through a Parcel as three ints (rating, abandoned page
 * index, sent as 1 or 0); createFromParcel must read them in that order.
 */
public final class FeedbackResult implements Parcelable {
    public static final int INT_UNDEFINED = -1;

    private final int mRating;
    private final int mAbandonedPageIndex;
    private final boolean mSent;

    public FeedbackResult(int rating, int abandonedPageIndex, boolean sent) {
        mRating = rating;
        mAbandonedPageIndex = abandonedPageIndex;
        mSent = sent;
    }

    public int getRating() {
        return mRating;
    }

    public int getAbandonedPageIndex() {
        return mAbandonedPageIndex;
    }

    public boolean isSent() {
        return mSent;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mRating);
        dest.writeInt(mAbandonedPageIndex);
        dest.writeInt(mSent ? 1 : 0);
    }

    public static final Creator<FeedbackResult> CREATOR = new Creator<FeedbackResult>() {
        @Override
        public FeedbackResult createFromParcel(Parcel source) {
            return new FeedbackResult(source.readInt(), source.readInt(), source.readInt() != 0);
        }

        @Override
        public FeedbackResult[] newArray(int size) {
            return new FeedbackResult[size];
        }
    };

    @Override
    public String toString() {
        return "FeedbackResult(rating=" + mRating + ", abandonedPageIndex=" + mAbandonedPageIndex + ", sent=" + mSent + ")";
    }
}

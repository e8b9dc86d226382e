/*
 * Decides whether rated content may be watched now. It compares the content's rating with the
 * allowed level and with an optional daily time window. The constructor takes index 0 as the
 * trusted-environment maximum and the last entry as the non-trusted maximum. getRating picks
 * between these two and caps the choice by mAppRating, and canAccessContentNow adds the check from
 * isTimeConstrained. A missing rating falls back to mDefaultRating.
 */
package fr.m6.m6replay.manager;

import android.content.Context;

import fr.m6.m6replay.media.MediaTrackExtKt;
import fr.m6.m6replay.model.replay.rating.ContentRating;
import fr.m6.m6replay.model.replay.rating.RatedContent;
import fr.evradex.app.R;

import java.util.Calendar;
import java.util.Locale;

public class ContentRatingManager<T extends ContentRating> {

    public T[] mValues;
    public T mAppRating;
    public T mMaxNonTrustedEnvironmentRating;
    public T mTimeConstrainedRating;
    public long mTimeConstrainedStart;
    public long mTimeConstrainedEnd;
    public T mMaxTrustedEnvironmentRating;

    public T mWarningLevel;
    public boolean mTrustedEnvironment;
    public T mDefaultRating;

    public ContentRatingManager(T[] values) {
        // An empty array is rejected because both the first and last entries are read below.
        if (values.length == 0) {
            throw new IllegalArgumentException("Cannot initialize ContentRatingManager with empty values");
        }
        mValues = values;

        mMaxTrustedEnvironmentRating = values[0];
        mMaxNonTrustedEnvironmentRating = values[values.length - 1];
        mAppRating = mMaxNonTrustedEnvironmentRating;

        mDefaultRating = mMaxTrustedEnvironmentRating;
        mWarningLevel = null;
    }

    public boolean canAccessContentNow(RatedContent<T> contentRatedObject) {
        boolean canAccessNow = false;
        if (null != contentRatedObject) {
            T rating = contentRatedObject.getRating();
            if (null == rating) {
                rating = mDefaultRating;
            }
            // Access needs the current level to accept the rating and the rating to be outside its
            // restricted window. A null object always yields false.
            if (getRating().canAccess(rating) && !isTimeConstrained(rating)) {
                canAccessNow = true;
            }
        }
        return canAccessNow;
    }

    public boolean isTimeConstrained(T rating) {
        if (rating == null) {
            rating = mDefaultRating;
        }
        boolean constrained = false;
        // The window applies only when a time-constrained rating is set and the given rating can
        // access it.
        if (null != mTimeConstrainedRating && rating.canAccess(mTimeConstrainedRating)) {
            // Check time
            Calendar calendar = MediaTrackExtKt.localCalendarNow();
            // Minutes since local midnight; for example, 21:30 gives 60*21+30 = 1290.
            long currentTimeMinutes = 60 * calendar.get(Calendar.HOUR_OF_DAY) + calendar.get(Calendar.MINUTE);
            if (mTimeConstrainedStart <= mTimeConstrainedEnd) {
                if (currentTimeMinutes >= mTimeConstrainedStart && currentTimeMinutes <= mTimeConstrainedEnd) {
                    constrained = true;
                }
            } else {
                // A start later than the end means the window crosses midnight, and both bounds
                // are inclusive. With start 1320 and end 360, the value 1290 is outside the
                // window, while 1380 and 60 are inside it.
                if (currentTimeMinutes >= mTimeConstrainedStart || currentTimeMinutes <= mTimeConstrainedEnd) {
                    constrained = true;
                }
            }
        }
        return constrained;
    }

    // shouldShowWarning(null) tells if the default level is enough rated to trigger the warning
    public boolean shouldShowWarning(T rating) {
        boolean should = false;
        if (null == rating) {
            rating = mDefaultRating;
        }
        // Only ratings of the same concrete class are compared. With no warning level set, this
        // never warns.
        if (null != mWarningLevel && rating.getClass() == mWarningLevel.getClass() && rating.getIndex() >= mWarningLevel.getIndex()) {
            should = true;
        }
        return should;
    }

    // getRating(): get the current rating level enabled, depending on trusted environment and app settings
    public T getRating() {
        ContentRating rating = mMaxNonTrustedEnvironmentRating;
        if (mTrustedEnvironment) {
            rating = mMaxTrustedEnvironmentRating;
        }
        // The environment maximum is returned only if mAppRating can access it; otherwise
        // mAppRating itself is returned.
        return mAppRating.canAccess(rating) ? (T)rating : mAppRating;
    }

    public T getContentRatingfromCode(String rating){
       return getContentRatingfromCode(rating, mDefaultRating);
    }

    public T getContentRatingfromCode(String rating,T defaultValue){
        for (ContentRating contentRating : mValues){
            // The first entry whose code equals the argument is returned. An unknown code gives
            // defaultValue.
            if (contentRating.getCode().equals(rating)) {
                //noinspection unchecked
                return (T) contentRating;
            }
        }
        return defaultValue;
    }

    public final String formatTime(long minutes) {
        // Formats minutes as zero-padded hours and minutes; for example, 1290 gives "21:30".
        return String.format(Locale.getDefault(), "%02d:%02d", minutes / 60, minutes % 60);
    }

    public String getTimeConstrainedAllowedRange(Context context) {
        // The end is passed before the start, because the allowed range runs from the end of the
        // restricted window to its start.
        return context.getString(R.string.contentRating_timeConstrainedRange_text,
                                 formatTime(mTimeConstrainedEnd),
                                 formatTime(mTimeConstrainedStart));
    }
}

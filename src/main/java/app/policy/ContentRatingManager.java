package app.policy;

import android.content.Context;

import app.data.Clock;

import fr.m6.m6replay.model.replay.rating.ContentRating;
import fr.evradex.app.R;

import fr.m6.m6replay.model.replay.rating.RatedContent;

import java.util.Calendar;
import java.util.Locale;

/**
 * Manages content rating restrictions.
 *
 * @param <T> the class of the content rating types
 */
public final class ContentRatingManager<T extends ContentRating> {

    /**
     * Ordered content ratings
     */
    public final T[] values;

    public T firstRating;

    public T minRating;

    public T lastRating;

    public T defaultRating;

    /**
     * Max content rating allowed, defaults to the last rating.
     */
    public T upperBound;

    /**
     * Start of the time range, in minutes of the day
     */
    public long rangeStart;

    /**
     * End of the time range, in minutes of the day
     */
    public long rangeEnd;

    /**
     * If not null, ratings at or above it are not blocked inside the time range
     */
    public T restrictedFrom;

    /**
     * Whether the first rating rather than the last one is the warned rating
     */
    public boolean useSecondary;

    /**
     * Constructor
     *
     * @param values ordered ratings
     */
    public ContentRatingManager(T[] values) {
        // At least one rating is required because the first and last ratings are read here.
        if (values.length == 0) {
            throw new IllegalArgumentException("Cannot initialize ContentRatingManager with empty values");
        }
        this.values = values;
        firstRating = values[0];
        // upperBound starts at the last rating, and defaultRating at the first.
        upperBound = lastRating = values[values.length - 1];
        // With minRating null, isAtOrAboveMinimum returns false until it is set.
        minRating = null;
        defaultRating = firstRating;
    }

    // Rating accessors

    public final T findRating(String codeOrId, T defaultRating) {
        // Linear scan where the first matching code wins. A null codeOrId matches nothing and
        // returns defaultRating.
        int code = 0;
        while (code < values.length) {
            T rating = values[code];
            if (rating.getCode().equals(codeOrId)) {
                return rating;
            } else {
                code++;
            }
        }
        return defaultRating;
    }

    /**
     * Get rating that triggers age warning/verification, taking the upper bound into account.
     *
     * @return the warned rating
     */
    public final T getRating() {
        // Returns the warned rating if the upper bound warns for it; otherwise returns the upper
        // bound itself.
        T warnedRating = useSecondary ? firstRating : lastRating;
        if (upperBound.isWarningFor(warnedRating)) {
            return warnedRating;
        } else {
            return upperBound;
        }
    }

    // Time range utils

    public final String getTimeRangeText(Context context) {
        return context.getString(R.string.contentRating_timeConstrainedRange_text, formatMinutes(rangeEnd), formatMinutes(rangeStart));
    }

    public final String formatMinutes(long minutes) {
        // Minutes of the day as hours and minutes, e.g. 75 gives "01:15".
        return String.format(Locale.getDefault(), "%02d:%02d", minutes / 60L, minutes % 60L);
    }

    // Rating verification
    public final boolean isInTimeRestriction(T ratingToCheck) {
        // A null rating is checked as defaultRating. Without restrictedFrom, the result is always
        // false.
        T checkedRating = ratingToCheck == null ? defaultRating : ratingToCheck;
        if (restrictedFrom != null && checkedRating.isWarningFor(restrictedFrom)) {
            final Calendar calendar = Clock.getCalendar();
            final long nowInMinutes = calendar.get(Calendar.HOUR_OF_DAY) * 60L + calendar.get(Calendar.MINUTE);

            // Both ends are inclusive. For 1320 to 360 (22:00 to 06:00), 23:00 (1380) and 05:00
            // (300) are inside, while 12:00 (720) is not.
            if (rangeStart <= rangeEnd) { // range does not cross midnight
                return nowInMinutes >= rangeStart && nowInMinutes <= rangeEnd;
            } else { // range crosses midnight
                return nowInMinutes >= rangeStart || nowInMinutes <= rangeEnd;
            }
        }

        return false;
    }

    /**
     * @param ratingToCheck the rating to check
     * @return true if ratingToCheck may be watched now
     */
    public final boolean canAccessContentNow(RatedContent<T> ratingToCheck) {
        // A missing provider is never allowed, and a provider whose rating is null is judged as
        // defaultRating.
        if (ratingToCheck == null) {
            return false;
        }

        T rating = ratingToCheck.getRating();
        if (rating == null) {
            rating = defaultRating;
        }

        T warnedRating = this.getRating();

        // A rating the warned rating warns for is allowed, except while it falls in the time
        // restriction.
        boolean blocked = warnedRating.isWarningFor(rating) && !isInTimeRestriction(rating);

        return blocked;
    }

    /**
     * @param ratingToCheck the rating to check
     * @return true if ratingToCheck is allowed for verification
     */
    public final boolean isAtOrAboveMinimum(T ratingToCheck) {
        if (ratingToCheck == null) {
            ratingToCheck = defaultRating;
        }

        // Only ratings of the same concrete class as minRating are compared; other classes are
        // never allowed.
        boolean verificationAvailable = minRating != null && ratingToCheck.getClass() == minRating.getClass() &&
                ratingToCheck.getAge() >= minRating.getAge();

        return verificationAvailable;
    }

    public final T getContentRatingfromCode(String name) {
        return findRating(name, defaultRating);
    }
}

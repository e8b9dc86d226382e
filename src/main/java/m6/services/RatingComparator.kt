/*
 * Orders content ratings by ascending age using compareValues, so age 10 sorts before age 16.
 */
package m6.services

import fr.m6.m6replay.model.replay.rating.ContentRating
import java.util.Comparator

internal class RatingComparator<T> :
    Comparator<ContentRating> {
    override fun compare(left: ContentRating, right: ContentRating): Int {
        return compareValues(left.age, right.age)
    }
}

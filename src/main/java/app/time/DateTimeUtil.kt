/*
 * One helper that stamps stored data with Firestore's current time.
 */
package app.time

import com.google.firebase.Timestamp

object DateTimeUtil {
    /** The time of a stored message: now, as a Firestore timestamp. */
    fun currentDate(): Timestamp = Timestamp.now()
}

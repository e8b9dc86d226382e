/*
 * Merges incoming key/value pairs into the shared UserDataStorage.userData map, then writes the
 * whole map back through UserDataStorage.persist. UserDataManager instances only wrap a
 * UserDataStore; the merging lives in the companion's update, which needs no instance. update
 * first makes sure UserDataStorage is initialized. Then, for each key, it trims the value and
 * passes it through formatValue and z7.s_2.C. The result is either stored directly or added to the
 * key's comma-separated history.
 */
package app.support

import android.content.Context
import com.facebook.internal.instrument.crashshield.CrashShieldHandler

/**
 * Each instance builds its own UserDataStore from the given context, passing null as the second
 * argument; update below never touches that store.
 */
class UserDataManager(context: Context) {
    val store: UserDataStore

    init {
        store = UserDataStore(context, null)
    }

    companion object {
        /**
         * Keeps at most five hashed values per key, as a comma-joined string with the oldest
         * first. Any throwable is passed to CrashShieldHandler.handleThrowable instead of propagating.
         */
        fun update(userData: Map<String, String>) {
            // When CrashShieldHandler flags UserDataStorage as crashing, the call returns without
            // reading or writing anything.
            if (!CrashShieldHandler.isObjectCrashing(UserDataStorage::class.java)) {
                try {
                    // Initialization runs lazily here so userData is loaded before it is read and
                    // merged.
                    if (!UserDataStorage.initialized.get()) {
                        UserDataStorage.initialize()
                    }

                    for ((key, value) in userData) {
                        // Strips leading and trailing characters whose code is at or below a
                        // space, so control characters go as well as blanks.
                        val trimmedValue = value.trim { it <= ' ' }
                        val hashed: String = z7.s_2.C(
                            UserDataStorage.formatValue(
                                key,
                                trimmedValue
                            )
                        )

                        if (UserDataStorage.userData.containsKey(key)) {
                            val `val`: String? = UserDataStorage.userData[key]
                            val hashedVals: Array<String> =
                                `val`?.split((",").toRegex())?.toTypedArray() ?: arrayOf()
                            val hashedValsSet: MutableSet<String> = LinkedHashSet(
                                listOf<String>(*hashedVals.clone())
                            )

                            // Skip this key if the hashed value is already saved
                            if (hashedValsSet.contains(hashed)) {
                                continue
                            }

                            val appended: StringBuilder = StringBuilder()
                            // Example: stored "a,b,c" plus new d gives "a,b,c,d"; stored
                            // "a,b,c,d,e" plus new f gives "b,c,d,e,f".
                            if (hashedVals.size == 0) {
                                appended.append(hashed)
                            } else if (hashedVals.size < 5) {
                                appended.append(`val`).append(",").append(hashed)
                            } else {
                                // with five or more stored values, keep the second to fifth and append the newest one
                                for (j in 1 until 5) {
                                    appended.append(hashedVals[j]).append(",")
                                }
                                appended.append(hashed)
                                hashedValsSet.remove(hashedVals[0])
                            }
                            UserDataStorage.userData.put(key, appended.toString())
                        } else {
                            UserDataStorage.userData.put(key, hashed)
                        }
                    }
                    // Persisting runs once after the loop, even when every key was skipped, and
                    // always writes the full map rather than only the changed keys.
                    UserDataStorage.persist(
                        "com.facebook.appevents.UserDataStore.internalUserData",
                        z7.s_2.y(UserDataStorage.userData)
                    )
                } catch (e: Throwable) {
                    CrashShieldHandler.handleThrowable(e, UserDataStorage::class.java)
                }
            }
        }
    }
}

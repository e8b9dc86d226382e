package app.content.queries

import java.util.concurrent.CopyOnWriteArrayList

class PlayerLockQueries(
    val database: ContentDatabase,
    val driver: ff.c_2,
) : df.e_2(driver) {
    val playerLockListeners: CopyOnWriteArrayList<df.a_2<*>> = CopyOnWriteArrayList()

    internal inner class PlayerLocksQuery<out T : Any>(
        val contentId: String,
        mapper: (ff.b_2) -> T,
    ) : df.a_2<T>(playerLockListeners, mapper) {

        // The INNER JOINs drop PlayerLock rows whose Lock or LockType is missing. The LEFT JOIN
        // keeps locks without an icon, with iconName and iconType NULL.
        override fun a(): ff.b_2 =
            driver.E(
                551888224,
                "SELECT LockType.type, PlayerLock.idx, Icon.name AS iconName, Icon.type AS iconType, Lock.iconCaption\n" +
                        "FROM PlayerLock\n" +
                        "INNER JOIN Lock USING(lockId)\n" +
                        "INNER JOIN LockType USING(lockTypeId)\n" +
                        "LEFT JOIN Icon USING(iconId)\n" +
                        "WHERE PlayerLock.contentId = ?\n" +
                        "ORDER BY PlayerLock.idx ASC",
                1
            ) {
                // Results come ordered by idx, the lock's position for this content.
                c(1, contentId)
            }

        override fun toString(): String = "PlayerLock.sq:selectPlayerLocks"
    }
}

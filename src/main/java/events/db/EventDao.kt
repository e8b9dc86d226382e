package events.db

import targeting.EventRecord
import targeting.TargetingOptions
import kotlinx.coroutines.flow.Flow

/**
 * Data access for stored targeting options and event records. Every method returns its result
 * wrapped in a Flow rather than as a plain value.
 */
interface EventDao {

    /**
     * Loads all stored [TargetingOptions].
     * @return The list of [TargetingOptions]
     */
    fun loadAll(): Flow<List<TargetingOptions>>

    /**
     * Counts all stored [TargetingOptions].
     * @return The number of [TargetingOptions]
     */
    fun count(): Flow<Long>

    /**
     * Inserts the list of targeting options.
     * @param targetingOptions The list of [TargetingOptions] to add to the database.
     * @return The number of affected rows.
     */
    fun insertAll(targetingOptions: List<TargetingOptions>): Flow<Int>

    /**
     * Inserts a single [EventRecord]. The other writes here take [TargetingOptions] instead.
     */
    fun insert(record: EventRecord): Flow<Int>

    /**
     * @param campaignId The campaignId of the TargetingOptions object.
     * @param campaignFormId The campaignFormId of the TargetingOptions object.
     */
    fun find(campaignId: String, campaignFormId: String): Flow<Unit>

    /**
     * Deletes all the records.
     * @return The number of deleted records.
     */
    fun deleteAll(): Flow<Int>

    /**
     * Get tracking data.
     * @param id The criteria for the query.
     * @return The tracking data, if any.
     */
    fun getTrackingData(id: String): Flow<String>

    /**
     * Lists the stored ids.
     * @return The list of all stored ids.
     */
    fun listIds(): Flow<List<String>>

    /**
     * Latest created timestamp.
     * @return The latest createdAt.
     */
    fun latestCreatedAt(): Flow<Long>

    /**
     * Loads targeting options by the given ids.
     * @param ids The list of ids which need to be matched.
     * @return The List of Targeting options.
     */
    fun loadByIds(ids: List<String>): Flow<List<TargetingOptions>>

    /**
     * Updating a column with given properties
     * @param id The Id.
     * @param body The values.
     * @param latest The criteria for the query.
     * @return The number of rows affected.
     */
    fun update(id: String, body: Any, latest: Boolean): Flow<Int>
}

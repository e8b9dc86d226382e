package events.db

import targeting.EventRecord
import targeting.TargetingOptions

/**
 * Data access for stored targeting options and event records. Every method returns its result
 * wrapped in d30.b_2 rather than as a plain value.
 */
interface EventDao {

    /**
     * Loads all stored [TargetingOptions].
     * @return The list of [TargetingOptions]
     */
    fun loadAll(): d30.b_2<List<TargetingOptions>>

    /**
     * Counts all stored [TargetingOptions].
     * @return The number of [TargetingOptions]
     */
    fun count(): d30.b_2<Long>

    /**
     * Inserts the list of targeting options.
     * @param targetingOptions The list of [TargetingOptions] to add to the database.
     * @return The number of affected rows.
     */
    fun insertAll(targetingOptions: List<TargetingOptions>): d30.b_2<Int>

    /**
     * Inserts a single [EventRecord]. The other writes here take [TargetingOptions] instead.
     */
    fun insert(record: EventRecord): d30.b_2<Int>

    /**
     * @param campaignId The campaignId of the TargetingOptions object.
     * @param campaignFormId The campaignFormId of the TargetingOptions object.
     */
    fun find(campaignId: String, campaignFormId: String): d30.b_2<Unit>

    /**
     * Deletes all the records.
     * @return The number of deleted records.
     */
    fun deleteAll(): d30.b_2<Int>

    /**
     * Get tracking data.
     * @param id The criteria for the query.
     * @return The tracking data, if any.
     */
    fun getTrackingData(id: String): d30.b_2<String>

    /**
     * Lists the stored ids.
     * @return The list of all stored ids.
     */
    fun listIds(): d30.b_2<List<String>>

    /**
     * Latest created timestamp.
     * @return The latest createdAt.
     */
    fun latestCreatedAt(): d30.b_2<Long>

    /**
     * Loads targeting options by the given ids.
     * @param ids The list of ids which need to be matched.
     * @return The List of Targeting options.
     */
    fun loadByIds(ids: List<String>): d30.b_2<List<TargetingOptions>>

    /**
     * Updating a column with given properties
     * @param id The Id.
     * @param body The values.
     * @param latest The criteria for the query.
     * @return The number of rows affected.
     */
    fun update(id: String, body: Any, latest: Boolean): d30.b_2<Int>
}

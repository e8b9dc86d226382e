/*
 * Supplies the live channel's fields for each session and view payload that
 * HeartbeatSessionManager builds, and gives the live kinds used in the heartbeat URL. The platform
 * code comes from the HeartbeatApi itself.
 */
package heartbeat

import org.json.JSONObject

/**
 * Heartbeat session of a live channel; the programme id is sent when the layout gives one.
 */
class LiveHeartbeatSessionManager(
    serviceCode: String,
    private val channelCode: String,
    private val programId: String?,
    uid: String,
    uidType: String,
    contentUrl: String,
    heartbeatApi: HeartbeatApi,
) : HeartbeatSessionManager(heartbeatApi.platformCode, uid, uidType, serviceCode, contentUrl, heartbeatApi) {

    override val sessionKind: String
        get() = "session_live"

    override val viewKind: String
        get() = "view_live"

    override fun putContent(payload: JSONObject) {
        // Every live payload carries clipType live and clipDuration -1.
        payload.put("clipType", "live")
            .put("clipDuration", -1)
            .put("channelCode", channelCode)
        // A null programme id leaves the key out of the payload.
        if (programId != null) {
            payload.put("programId", programId)
        }
    }
}

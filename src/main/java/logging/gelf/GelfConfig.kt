/*
 * Holds Graylog settings: two constructor values plus two fixed strings, with equality and hashing
 * written by hand over all four.
 */
package logging.gelf

/**
 * Graylog configuration.
 */
class GelfConfig(val baseNode: String, val baseUrl: String) {
    val appId = "android"
    val secretKey = "YOUR_SECRET_KEY"

    override fun toString() = "GelfConfig(appId=$appId, secretKey=$secretKey, baseNode=$baseNode, baseUrl=$baseUrl)"
    /**
     * Folds the four fields with multiplier 31; appId and secretKey are constants, so only
     * baseNode and baseUrl change the result between instances.
     */
    override fun hashCode(): Int {
        var result = appId?.hashCode() ?: 0
        result = 31 * result + (secretKey?.hashCode() ?: 0)
        result = 31 * result + (baseNode?.hashCode() ?: 0)
        result = 31 * result + (baseUrl?.hashCode() ?: 0)
        return result
    }

    /**
     * Compares the same four fields as hashCode, so equal instances always hash equally.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GelfConfig) return false

        if (appId != other.appId) return false
        if (secretKey != other.secretKey) return false
        if (baseNode != other.baseNode) return false
        if (baseUrl != other.baseUrl) return false

        return true
    }

}

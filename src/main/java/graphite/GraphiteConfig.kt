/*
 * The public constructor fixes the secret key, so callers pass only the node and URL.
 */
package graphite

data class GraphiteConfig private constructor(val secretKey: String, val baseNode: String, val baseUrl: String) {
    constructor(baseNode: String, baseUrl: String) : this("YOUR_GRAPHITE_SECRET_KEY", baseNode, baseUrl)
}

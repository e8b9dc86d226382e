package fr.m6.m6replay.analytics.graphite

/**
 * Counts one hit of [name] followed by each value as a further node of the metric path, e.g.
 * ("client.ws.geo.geocountry", "FR") counts "client.ws.geo.geocountry.FR".
 */
fun GraphiteLogger.logCount(name: String, vararg values: String) {
    logCount(listOf(name, *values).joinToString("."))
}

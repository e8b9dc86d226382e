/*
 * Reads a JSON array of objects into a list of BellaVioResult, one per object and in array order.
 * Each recognised key fills its matching field, any other key is skipped, and a key that is absent
 * leaves its field null. Every begin call is paired with its end call, so the reader stays
 * positioned for the next element.
 */
package fr.m6.m6replay.feature.bellavio.data.parser

import fr.m6.m6replay.feature.bellavio.data.model.BellaVioResult
import fr.m6.m6replay.feature.bellavio.data.model.BellaVioStatus
import app.parser.JsonAdapter
import fr.m6.m6replay.parser.HttpResponse
import fr.m6.m6replay.parser.SimpleJsonReader

class BellaVioResultListParser : JsonAdapter<List<BellaVioResult>>() {
    override fun readBody(reader: SimpleJsonReader, response: HttpResponse?): List<BellaVioResult> {
        val results: MutableList<BellaVioResult> = mutableListOf()
        // When optBeginArray returns false, nothing is read and an empty list is returned.
        if (reader.optBeginArray()) {
            while (reader.hasNext()) {
                // Only elements for which optBeginObject returns true produce a result.
                if (reader.optBeginObject()) {
                    val result = BellaVioResult()
                    while (reader.hasNext()) {
                        // Keys must match exactly, case included: "networkid" fills networkId, but
                        // "networkId" falls to the else branch and is skipped.
                        when (reader.nextName()) {
                            "uid" -> {
                                result.uid = reader.optString()
                            }
                            "network" -> {
                                result.network = reader.optString()
                            }
                            "networkid" -> {
                                result.networkId = reader.optString()
                            }
                            "boxid" -> {
                                result.boxId = reader.optString()
                            }
                            "boxtype" -> {
                                result.boxType = reader.optString()
                            }
                            "status" -> {
                                val statusName = reader.optString()
                                // A missing status, or a name that does not exactly match an
                                // BellaVioStatus constant (valueOf throws), gives a null status
                                // instead of failing the whole parse.
                                val status: BellaVioStatus? = if (statusName != null) {
                                    try {
                                        // valueOf compares against the constant's declared name,
                                        // case included.
                                        BellaVioStatus.valueOf(statusName)
                                    } catch (e: Exception) {
                                        null
                                    }
                                } else {
                                    null
                                }
                                result.status = status
                            }
                            else -> {
                                // Skipping the value of an unknown key keeps the reader aligned on
                                // the next name.
                                reader.skipValue()
                            }
                        }
                    }
                    // Closing the object before adding the result leaves the reader at the next
                    // array element. A result is added even if every field stayed null.
                    reader.endObject()
                    results.add(result)
                }
            }
            reader.endArray()
        }
        return results
    }
}

/*
 * A choice between two values, BYPASS or HANDLE, named for error management.
 */
package fr.m6.m6replay.feature.tcf.domain.model

enum class TcfErrorManagementMode {
    BYPASS,
    HANDLE,
}

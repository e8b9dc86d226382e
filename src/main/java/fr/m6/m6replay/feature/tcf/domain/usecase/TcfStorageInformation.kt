/*
 * Immutable record of one storage disclosure, with purpose names already resolved from the vendor
 * list.
 */
package fr.m6.m6replay.feature.tcf.domain.usecase

class TcfStorageInformation(
        val identifier: String,
        val type: String,
        val maxAgeSeconds: Int,
        val domain: String?,
        val purposes: List<String>)

package fr.m6.m6replay.feature.gdpr.manager

import fr.m6.m6replay.feature.gdpr.model.IxviZo

/**
 * Write side of the account consent read through IxviZoManager.
 */
interface IxviZoManagerProducer {
    fun setIxviZo(value: IxviZo)
}

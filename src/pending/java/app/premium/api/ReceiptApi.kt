package app.premium.api

/**
 * Receipt service of the users server. ReceiptServer calls no endpoint through it.
 */
interface ReceiptApi

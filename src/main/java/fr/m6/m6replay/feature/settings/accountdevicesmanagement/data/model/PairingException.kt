package fr.m6.m6replay.feature.settings.accountdevicesmanagement.data.model

/**
 * Why pairing a box with the account failed, read from the server's answer: 423 when the account
 * already has its maximum of devices, 404 for an unknown code, 400 for a code already used, and
 * any other failure with its code and error body in the message.
 */
sealed class PairingException(message: String? = null) : Exception(message)

class PairingMaxDeviceException : PairingException()

class PairingWrongTokenException : PairingException()

class PairingTokenAlreadyUsedException : PairingException()

class PairingGenericException(message: String) : PairingException(message)

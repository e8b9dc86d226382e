package fr.m6.m6replay.helper

/**
 * Holder for a profile parameter, parsed using [ProfileParametersParser].
 *
 * @property title the title
 * @property message the message
 * @property defaultValue the default value of the parameters
 * @property path the path to retrieve the values
 * @property updatePath the path in which to put the values when the user updates them
 * @property createPath the path in which to put the values when the user registers
 * @property shouldShowInRegister true if the profile parameter should be shown when the user registers, else false
 * @property isMandatory true if the profile parameter should be mandatory to register
 */
data class ProfileParameter(var title: String,
                            var message: String,
                            var defaultValue: Boolean,
                            var path: String?,
                            var updatePath: String?,
                            var createPath: String?,
                            var shouldShowInRegister: Boolean,
                            var isMandatory: Boolean)

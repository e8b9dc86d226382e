package app.folder2

/**
 * Represents a profile parameter.
 */
data class ProfileParameter(
        var title: String,
        var message: String,
        var invertInRegister: Boolean,
        var defaultValue: Boolean,
        var path: String?,
        var updatePath: String?,
        var createPath: String?,
        var shouldShowInRegister: Boolean,
        var isMandatory: Boolean
)

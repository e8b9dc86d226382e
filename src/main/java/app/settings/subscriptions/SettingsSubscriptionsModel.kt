/*
 * Immutable display data for one subscription card: texts, an optional logo path, up to two
 * actions and a ModelType of Subscribed, Unsubscribed or Free. SubscriptionItemView.bindModel
 * hides the matching view for each null action.
 */
package app.settings.subscriptions

data class SettingsSubscriptionsModel(
    val type: ModelType,

    val title: String,
    val hint: String?,
    val price: String?,
    val features: String,
    val state: CharSequence?,

    val mainAction: Action?,
    val secondaryAction: Action?,

    val message: String?,

    val logoPath: String?
) {
    /**
     * On a tap, code travels unchanged with type to Callbacks.onAction.
     */
    data class Action(
        val code: String,
        val type: ActionType,
        val title: String,
    ) {
        enum class ActionType {
            CANCEL,
            CHANGE,
            RESTORE,
            SUBSCRIBE,
        }
    }

    sealed class ModelType {
        object Subscribed : ModelType()
        object Unsubscribed : ModelType()
        object Free : ModelType()
    }
}

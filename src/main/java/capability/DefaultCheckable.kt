package capability

import formfield.CheckableItem

/**
 * A checkable form item that knows whether it starts checked while it has no value.
 */
interface DefaultCheckable : CheckableItem {
    val isDefaultChecked: Boolean

    override val defaultChecked: Boolean
        get() = isDefaultChecked
}

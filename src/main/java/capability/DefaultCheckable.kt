package capability

/**
 * A checkable form item that knows whether it starts checked while it has no value.
 */
interface DefaultCheckable {
    val isDefaultChecked: Boolean
}

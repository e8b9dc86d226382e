package app.devices2

import app.model.box.Box

/**
 * Displayable representation of a device.
 */
data class Device(val box: Box, val state: DeviceState, val name: String, val pairDate: String)

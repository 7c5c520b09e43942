package gatekeeper

/**
 * A [GateKeeper] is a named boolean toggle.
 *
 * @property [name] The name of the toggle as a string.
 * @property [value] The value of the toggle.
 */
data class GateKeeper(val name: String, val value: Boolean)

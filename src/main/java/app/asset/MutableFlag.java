/*
 * Holds one boolean that any holder of the instance can read and change.
 */
package app.asset;

public final class MutableFlag {
	public boolean enabled;

	public MutableFlag(boolean enabled) {
		this.enabled = enabled;
	}
}

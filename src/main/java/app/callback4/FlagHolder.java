/*
 * Immutable boolean wrapper compared by value; DEFAULT holds false.
 */
package app.callback4;

public final class FlagHolder {
    public static final FlagHolder DEFAULT = new FlagHolder(false);
    public final boolean enabled;


    public FlagHolder(boolean isEnabled) {
        enabled = isEnabled;
    }

    @Override
    public boolean equals(Object obj) {
        if(this == obj) {
            return true;
        }

        if(obj == null || getClass() != obj.getClass()) {
            return false;
        }

        FlagHolder that = (FlagHolder) obj;
        return this.enabled != that.enabled ? false : true;
    }

    @Override
    public int hashCode() {
        // true hashes to 0 and false to 1, so equal holders always share a hash.
        return enabled ? 0 : 1;
    }
}

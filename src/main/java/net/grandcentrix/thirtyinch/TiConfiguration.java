/*
 * Presenter configuration with no fields; DEFAULT is one shared instance.
 */
package net.grandcentrix.thirtyinch;

public class TiConfiguration {

    public static final TiConfiguration DEFAULT = new TiConfiguration(null);

    public TiConfiguration(TiConfiguration$1 accessor) {
    }
}

// Stand-in for ThirtyInch's SuperNotCalledException: a presenter lifecycle override skipped super.
package net.grandcentrix.thirtyinch;

public class SuperNotCalledException extends RuntimeException {
    public SuperNotCalledException(String message) {
        super(message);
    }
}

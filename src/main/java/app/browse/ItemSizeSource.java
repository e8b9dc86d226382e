/*
 * Declares two queries an implementer answers: whether it is enabled and its span size.
 */
package app.browse;

public interface ItemSizeSource {

    boolean isEnabled();

    int getSpanSize();
}

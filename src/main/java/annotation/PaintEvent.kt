/*
 * Carries palette choices, a stroke width or a color int, to handlers.
 */
package annotation

internal sealed class PaintEvent {
    class StrokeWidthEvent(val width: Float) : PaintEvent()
    class ColorEvent(val color: Int) : PaintEvent()
}

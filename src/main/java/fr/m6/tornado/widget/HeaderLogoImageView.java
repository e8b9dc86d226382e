/*
 * Image view that shows a header logo picked by an integer style and keeps a start and end color.
 * The constructor reads both colors and the style from XML attributes, loads the logo, then stores
 * the colors. The logo drawable comes from the factory registered with HeaderLogoHandler, so
 * without a factory the view keeps whatever image it already had. START_COLOR exposes the start
 * color as an int Property that goes through the getter and setter.
 */
package fr.m6.tornado.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Property;

import androidx.appcompat.widget.AppCompatImageView;

import fr.evradex.app.R;

import app.ui2.IntSetterProperty;
import app.ui2.PlayerListenerStub;

import fr.m6.m6replay.drawable.HeaderLogo;
import fr.m6.m6replay.drawable.HeaderLogoFactory;
import fr.m6.m6replay.drawable.HeaderLogoHandler;
import fr.m6.m6replay.drawable.HeaderLogoType;

public class HeaderLogoImageView extends AppCompatImageView {

    /**
     * Reads and writes through getStartColor and setStartColor rather than the field, so any
     * setter logic also applies to Property-driven changes.
     */
    public static final Property<HeaderLogoImageView, Integer> START_COLOR =
            PlayerListenerStub.asIntProperty(
                    new IntSetterProperty("startColor") {
                        @Override
                        public final void apply(Object target, int value) {
                            ((HeaderLogoImageView) target).setStartColor(value);
                        }

                        @Override
                        public final Integer get(Object target) {
                            return ((HeaderLogoImageView) target).getStartColor();
                        }
                    });

    // The end color property is created but not stored.
    static {
        PlayerListenerStub.asIntProperty(
                new IntSetterProperty("endColor") {
                    @Override
                    public final void apply(Object target, int value) {
                        ((HeaderLogoImageView) target).setEndColor(value);
                    }

                    @Override
                    public final Integer get(Object target) {
                        return ((HeaderLogoImageView) target).getEndColor();
                    }
                });
    }

    /**
     * Null when no factory is registered or the factory returns null.
     */
    public HeaderLogo logo;
    /**
     * Read from XML before loadLogo runs; values 0 to 7 pick a logo type and any other value falls
     * back to the first type.
     */
    public int style = 0;
    public int startColor;
    public int endColor;

    public HeaderLogoImageView(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        // White is the default for both colors when attrs is null or lacks the color attributes.
        int s = Color.WHITE;
        int e = Color.WHITE;

        if (attrs != null) {
            final TypedArray ta =
                    context.obtainStyledAttributes(
                            attrs, R.styleable.HeaderLogoImageView, 0, 0);
            try {
                // Indices are positions within R.styleable.HeaderLogoImageView: 2 holds the start
                // color, 0 the end color and 1 the style.
                s = ta.getColor(2, s);
                e = ta.getColor(0, e);
                style = ta.getInt(1, style);
            } finally {
                // Recycled in finally so the array is returned even if a read throws.
                ta.recycle();
            }
        }
        // Must run after style is read, since loadLogo branches on it.
        loadLogo();
        setStartColor(s);
        setEndColor(e);
    }

    public final void loadLogo() {
        final Context context = getContext();
        int resourceId;
        // Maps style to a 1-based type index, for example style 3 gives 4 and so values()[3];
        // style 0 or any unknown value gives 1.
        switch (style) {
            case 1:
                resourceId = 2;
                break;
            case 2:
                resourceId = 3;
                break;
            case 3:
                resourceId = 4;
                break;
            case 4:
                resourceId = 5;
                break;
            case 5:
                resourceId = 6;
                break;
            case 6:
                resourceId = 7;
                break;
            case 7:
                resourceId = 8;
                break;
            case 0:
            default:
                resourceId = 1;
                break;
        }
        // Ids 1 to 8 are the header logo types in declaration order; without a factory there is no
        // logo.
        HeaderLogoFactory factory = HeaderLogoHandler.getFactory();
        // Style 7 reaches values()[7], so HeaderLogoType must declare at least eight constants.
        logo = factory != null ? factory.create(context, HeaderLogoType.values()[resourceId - 1]) : null;
        // When no logo is produced, the current drawable is left in place rather than cleared.
        if (logo != null) {
            setImageDrawable(logo.getDrawable());
        }
    }

    public int getStartColor() {
        return startColor;
    }

    public void setStartColor(final int startColor) {
        this.startColor = startColor;
    }

    public int getEndColor() {
        return endColor;
    }

    public void setEndColor(final int endColor) {
        this.endColor = endColor;
    }
}

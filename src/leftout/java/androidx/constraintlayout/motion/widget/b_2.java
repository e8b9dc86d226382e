/*
 * Parses attributes from one XML tag into public fields and offers lookups built on them. The
 * constructor walks each index of MotionAttrs.ANCHOR_ATTRS, turning the position and side values
 * into coordinate pairs taken from the static tables E and F. Methods a and b resolve stored view
 * ids against a parent into bounds. Method c re-points table rows for layout direction and then
 * re-derives h, g, k and l, so it must run after construction and again whenever the direction
 * changes.
 */
package androidx.constraintlayout.motion.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Xml;
import android.view.View;
import android.view.ViewGroup;

import app.util2.MotionAttrs;

import org.xmlpull.v1.XmlPullParser;

public final class b_2 {
    /**
     * Seven x,y fractions indexed by the position value; rows 5 and 6 are reassigned by c, so they
     * follow the last direction passed there.
     */
    public static final float[][] E = {
            {0.5f, 0.0f},
            {0.0f, 0.5f},
            {1.0f, 0.5f},
            {0.5f, 1.0f},
            {0.5f, 0.5f},
            {0.0f, 0.5f},
            {1.0f, 0.5f}
    };
    /**
     * Six x,y unit vectors indexed by the side value; rows 4 and 5 are reassigned by c. Both
     * tables are static, so such a change is seen by every instance.
     */
    public static final float[][] F = {
            {0.0f, -1.0f},
            {0.0f, 1.0f},
            {-1.0f, 0.0f},
            {1.0f, 0.0f},
            {-1.0f, 0.0f},
            {1.0f, 0.0f}
    };
    public float z = 1.0f;
    public int C = 0;
    public float B = Float.NaN;
    public int e = -1;
    public int w = 0;
    public boolean j = false;
    public boolean u = true;
    public boolean m = false;
    public final MotionLayout r;
    public float y = 10.0f;
    public float x = 10.0f;
    public int D = 0;
    public float p;
    public float q;
    public float h = 0.5f;
    public float g = 0.5f;
    public float[] n;
    public int[] o;
    public int a = 0;
    public float k = 0.0f;
    public float l = 1.0f;
    public float v = 1.0f;
    public int b = 0;
    public float t = 1.2f;
    public float s = 4.0f;
    public float A = Float.NaN;
    public int f = -1;
    public int d = -1;
    public int c = 0;
    public int i = -1;

    /**
     * Only indices present on the tag are visited and unmatched ones are ignored; each read falls
     * back to the field's current value, except indices 8 and 4, which fall back to 0.
     */
    public b_2(Context context, MotionLayout motionLayout, XmlPullParser xmlPullParser) {
        AttributeSet asAttributeSet = Xml.asAttributeSet(xmlPullParser);
        this.n = new float[2];
        this.o = new int[2];
        this.r = motionLayout;
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(asAttributeSet, MotionAttrs.ANCHOR_ATTRS);
        int i = 0;
        int indexCount = obtainStyledAttributes.getIndexCount();
        while (i < indexCount) {
            int index = obtainStyledAttributes.getIndex(i);
            if (index == 16) {
                this.d = obtainStyledAttributes.getResourceId(index, this.d);
            } else if (index == 17) {
                // Example: position 3 gives h 0.5 and g 1.0 from E[3].
                int position = obtainStyledAttributes.getInt(index, this.a);
                this.a = position;
                float[][] positions = E;
                this.h = positions[position][0];
                this.g = positions[position][1];
            } else if (index == 1) {
                int side = obtainStyledAttributes.getInt(index, this.b);
                this.b = side;
                float[][] sides = F;
                // Side values of 6 and up have no row in F, so k and l become NaN and j is set;
                // toString then reports "rotation".
                if (side < 6) {
                    this.k = sides[side][0];
                    this.l = sides[side][1];
                } else {
                    this.k = Float.NaN;
                    this.l = Float.NaN;
                    this.j = true;
                }
            } else if (index == 6) {
                this.s = obtainStyledAttributes.getFloat(index, this.s);
            } else if (index == 5) {
                this.t = obtainStyledAttributes.getFloat(index, this.t);
            } else if (index == 7) {
                this.u = obtainStyledAttributes.getBoolean(index, this.u);
            } else if (index == 2) {
                this.v = obtainStyledAttributes.getFloat(index, this.v);
            } else if (index == 3) {
                this.x = obtainStyledAttributes.getFloat(index, this.x);
            } else if (index == 18) {
                this.e = obtainStyledAttributes.getResourceId(index, this.e);
            } else if (index == 9) {
                this.c = obtainStyledAttributes.getInt(index, this.c);
            } else if (index == 8) {
                this.w = obtainStyledAttributes.getInteger(index, 0);
            } else if (index == 4) {
                this.f = obtainStyledAttributes.getResourceId(index, 0);
            } else if (index == 10) {
                this.i = obtainStyledAttributes.getResourceId(index, this.i);
            } else if (index == 12) {
                this.y = obtainStyledAttributes.getFloat(index, this.y);
            } else if (index == 13) {
                this.z = obtainStyledAttributes.getFloat(index, this.z);
            } else if (index == 14) {
                this.A = obtainStyledAttributes.getFloat(index, this.A);
            } else if (index == 15) {
                this.B = obtainStyledAttributes.getFloat(index, this.B);
            } else if (index == 11) {
                this.C = obtainStyledAttributes.getInt(index, this.C);
            } else if (index == 0) {
                this.D = obtainStyledAttributes.getInt(index, this.D);
            }
            i++;
        }
        // Returns the TypedArray to the system for reuse; it must not be read after this.
        obtainStyledAttributes.recycle();
    }

    /**
     * Writes the left, top, right and bottom of view f, in its parent's coordinates, into the
     * caller's rect and returns that same rect; returns null when f is -1 or no view with that id
     * is found.
     */
    public RectF a(ViewGroup viewGroup, RectF rectF) {
        int i = this.f;
        if (i == -1) {
            return null;
        }
        View findViewById = viewGroup.findViewById(i);
        if (findViewById == null) {
            return null;
        }
        rectF.set((float) findViewById.getLeft(), (float) findViewById.getTop(), (float) findViewById.getRight(), (float) findViewById.getBottom());
        return rectF;
    }

    /**
     * Works like a, but for the view id held in e.
     */
    public RectF b(ViewGroup viewGroup, RectF rectF) {
        int i = this.e;
        if (i == -1) {
            return null;
        }
        View findViewById = viewGroup.findViewById(i);
        if (findViewById == null) {
            return null;
        }
        rectF.set((float) findViewById.getLeft(), (float) findViewById.getTop(), (float) findViewById.getRight(), (float) findViewById.getBottom());
        return rectF;
    }

    /**
     * With rtl true, F[4] takes F[3] ({1,0}) and F[5] takes F[2], while E[5] takes E[2] ({1,0.5})
     * and E[6] takes E[1]; false swaps these. Example: side 4 gives k 1, l 0 under rtl and k -1, l
     * 0 otherwise.
     */
    public void c(boolean rtl) {
        if (rtl) {
            float[][] sides = F;
            sides[4] = sides[3];
            sides[5] = sides[2];
            float[][] positions = E;
            positions[5] = positions[2];
            positions[6] = positions[1];
        } else {
            float[][] sides = F;
            sides[4] = sides[2];
            sides[5] = sides[3];
            float[][] positions = E;
            positions[5] = positions[1];
            positions[6] = positions[2];
        }
        float[][] positions = E;
        int position = this.a;
        this.h = positions[position][0];
        this.g = positions[position][1];
        int side = this.b;
        float[][] sides = F;
        // Sides of 6 and up skip this and keep the NaN set in the constructor.
        if (side < sides.length) {
            this.k = sides[side][0];
            this.l = sides[side][1];
        }
    }

    public String toString() {
        return Float.isNaN(this.k) ? "rotation" : this.k + " , " + this.l;
    }
}

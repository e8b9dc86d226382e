/*
 * Piecewise 2-D curve: each span between consecutive breakpoints is either a straight line or a
 * quarter ellipse walked at constant speed. The constructor turns each span's type code into a
 * Segment. The evaluation methods find the first segment whose end is at or past x and read its
 * point or slope. Outside the breakpoints they extend the first or last segment along its tangent.
 * Arc segments keep state: setParameter stores an angle that pointX, pointY, derivativeX and
 * derivativeY then read, so each reading must follow its own setParameter call.
 */
package app.spline;

import java.util.Arrays;

public final class CurveInterpolator extends Interpolator2 {
    public final double[] breakpoints;
    public Segment[] segments;

    /**
     * Needs at least two increasing breakpoints, one type per span, and one point per breakpoint,
     * each point holding at least two values. With fewer than two breakpoints, segments is empty
     * and every evaluation fails on segments[0].
     */
    public CurveInterpolator(int[] types, double[] breakPoints, double[][] values) {
        int kind = 1;

        this.breakpoints = breakPoints;

        Segment[] segs = new Segment[this.breakpoints.length - 1];
        segments = segs;
        int lastkind = 1;
        int index = 0;

        while (true) {
            segs = this.segments;
            if (index < segs.length) {
                int type = types[index];
                // Type 0 gives kind 3 (straight), 1 gives kind 1 (flipped arc) and 2 gives kind 2
                // (arc). Type 3 alternates from the last 1 or 2, starting at 2. Type 0 leaves that
                // alternation alone, and an unknown code repeats the previous kind. For example,
                // types 3, 3, 0, 3 give kinds 2, 1, 3, 2.
                if (type != 0) {
                    if (type != 1) {
                        if (type != 2) {
                            if (type == 3) {
                                if (lastkind == 1) {
                                    lastkind = 2;
                                } else {
                                    lastkind = 1;
                                }

                                kind = lastkind;
                            }
                        } else {
                            lastkind = 2;
                            kind = 2;
                        }
                    } else {
                        lastkind = 1;
                        kind = 1;
                    }
                } else {
                    kind = 3;
                }

                int next = index + 1;
                double startPos = breakPoints[index];
                double endPos = breakPoints[next];
                double[] point = values[index];
                double start0 = point[0];
                double start1 = point[1];
                point = values[next];
                // Each segment runs from this breakpoint's point to the next one's, so
                // neighbouring segments share an end point.
                segs[index] = new Segment(
                        kind,
                        startPos,
                        endPos,
                        start0,
                        start1,
                        point[0],
                        point[1]
                );
                index = next;
            } else {
                break;
            }
        }
    }

    @Override
    public final double interpolate(double x) {
        Segment[] segs;
        int index;
        // Left of the curve, the value is extended from the first segment's start along its slope.
        // Only the first output coordinate is returned.
        if (x < segments[0].start) {
            double start = segments[0].start;
            double dx = x - segments[0].start;
            if (segments[0].linear) {
                double value = segments[0].xAt(start) + segments[0].startX * dx;
                return value;
            } else {
                segments[0].setParameter(start);
                double value = segments[0].pointX() + segments[0].derivativeX() * dx;
                return value;
            }
        } else {
            segs = segments;
            // Right of the curve, setParameter clamps its time fraction, so the arc is read at its
            // end point even though x itself is passed in.
            if (x > segs[segs.length - 1].end) {
                index = segs.length - 1;
                double end = segs[index].end;
                double dx = x - end;
                if (segments[index].linear) {
                    double value = segs[index].xAt(end) + segments[index].startX * dx;
                    return value;
                } else {
                    segments[index].setParameter(x);
                    double value = segments[index].pointX() + segments[index].derivativeX() * dx;
                    return value;
                }
            } else {
                // The first segment whose end is at or past x owns it, so a breakpoint shared by
                // two segments is read from the earlier one.
                for(index = 0; index < segments.length; ++index) {
                    segs = segments;
                    if (x <= segs[index].end) {
                        if (segs[index].linear) {
                            double value = segments[index].xAt(x);
                            return value;
                        } else {
                            segments[index].setParameter(x);
                            double value = segments[index].pointX();
                            return value;
                        }
                    }
                }

                // Reached only when no comparison holds, as for a NaN x.
                return Double.NaN;
            }
        }
    }

    @Override
    public final void evaluate(double x, double[] output) {
        Segment[] segs;
        int index;
        if (x < segments[0].start) {
            double start = segments[0].start;
            double dx = x - segments[0].start;
            if (segments[0].linear) {
                output[0] = segments[0].xAt(start) + segments[0].startX * dx;
                output[1] = segments[0].yAt(start) + segments[0].startY * dx;
            } else {
                segments[0].setParameter(start);
                output[0] = segments[0].pointX() + segments[0].derivativeX() * dx;
                output[1] = segments[0].pointY() + segments[0].derivativeY() * dx;
            }
        } else {
            segs = segments;
            if (x > segs[segs.length - 1].end) {
                index = segs.length - 1;
                double end = segs[index].end;
                double dx = x - end;
                if (segments[index].linear) {
                    output[0] = segments[index].xAt(end) + segments[index].startX * dx;
                    output[1] = segments[index].yAt(end) + segments[index].startY * dx;
                } else {
                    segments[index].setParameter(x);
                    output[0] = segments[index].pointX() + segments[index].derivativeX() * dx;
                    output[1] = segments[index].pointY() + segments[index].derivativeY() * dx;
                }

            } else {
                // When nothing matches, as for a NaN x, output keeps its old values.
                for(index = 0; index < segments.length; ++index) {
                    segs = segments;
                    if (x <= segs[index].end) {
                        if (segs[index].linear) {
                            output[0] = segments[index].xAt(x);
                            output[1] = segments[index].yAt(x);
                        } else {
                            segments[index].setParameter(x);
                            output[0] = segments[index].pointX();
                            output[1] = segments[index].pointY();
                        }
                        return;
                    }
                }

            }
        }
    }

    @Override
    public final void evaluateFloat(double x, float[] output) {
        Segment[] segs;
        int index;
        if (x < segments[0].start) {
            double start = segments[0].start;
            double dx = x - segments[0].start;
            if (segments[0].linear) {
                output[0] = (float)(segments[0].xAt(start) + segments[0].startX * dx);
                output[1] = (float)(segments[0].yAt(start) + segments[0].startY * dx);
            } else {
                segments[0].setParameter(start);
                output[0] = (float)(segments[0].pointX() + segments[0].derivativeX() * dx);
                output[1] = (float)(segments[0].pointY() + segments[0].derivativeY() * dx);
            }
        } else {
            segs = segments;
            if (x > segs[segs.length - 1].end) {
                index = segs.length - 1;
                double end = segs[index].end;
                double dx = x - end;
                if (segments[index].linear) {
                    output[0] = (float)(segments[index].xAt(end) + segments[index].startX * dx);
                    output[1] = (float)(segments[index].yAt(end) + segments[index].startY * dx);
                } else {
                    segments[index].setParameter(x);
                    output[0] = (float)(segments[index].pointX() + segments[index].derivativeX() * dx);
                    output[1] = (float)(segments[index].pointY() + segments[index].derivativeY() * dx);
                }

            } else {
                for(index = 0; index < segments.length; ++index) {
                    segs = segments;
                    if (x <= segs[index].end) {
                        if (segs[index].linear) {
                            output[0] = (float)segments[index].xAt(x);
                            output[1] = (float)segments[index].yAt(x);
                        } else {
                            segments[index].setParameter(x);
                            output[0] = (float)segments[index].pointX();
                            output[1] = (float)segments[index].pointY();
                        }
                        return;
                    }
                }

            }
        }
    }

    @Override
    public final void derivativeAt(double x, double[] output) {
        // Clamping x returns the slope at the nearest end outside the range, which is the tangent
        // the extrapolation uses.
        if (x < segments[0].start) {
            x = segments[0].start;
        } else if (x > segments[segments.length - 1].end) {
            x = segments[segments.length - 1].end;
        }

        for(int i = 0; i < segments.length; ++i) {
            Segment[] segs = segments;
            if (x <= segs[i].end) {
                if (segs[i].linear) {
                    // On a straight segment, startX and startY hold the constant slope.
                    output[0] = segments[i].startX;
                    output[1] = segments[i].startY;
                } else {
                    segments[i].setParameter(x);
                    output[0] = segments[i].derivativeX();
                    output[1] = segments[i].derivativeY();
                }
                return;
            }
        }

    }

    @Override
    public final double[] getBreakpoints() {
        // Returns the same array the constructor received, so any change to it shows up here.
        return this.breakpoints;
    }

    /**
     * One piece of the curve: either a straight line or a quarter of an ellipse
     * walked at constant speed through an arc-length lookup table.
     */
    public static final class Segment {
        /**
         * A span whose x or y change is below this is built as a straight line, whatever its type.
         */
        private static double epsilon = 0.001D;
        /**
         * Scratch table shared by every Segment. Each arc constructor overwrites it with
         * cumulative arc lengths at whole degrees from 0 to 90, normalizes them and reads it.
         * Entry 0 is never written, so it stays 0.
         */
        public static double[] arcLengths;
        public boolean linear;
        /**
         * Set for type 1. A flipped arc leaves its start moving along y and reaches its end moving
         * along x. An unflipped arc leaves along x and arrives along y.
         */
        public boolean flipped;
        public double start;
        public double end;
        public double invSpan;
        /**
         * Has 101 entries that map an arc-length fraction, in steps of 0.01, to a fraction of the
         * quarter turn. It stays null on straight segments.
         */
        public double[] table;
        public double arcLength;
        /**
         * Arc length per unit of x, the constant speed the derivatives are scaled to. For a
         * quarter circle of radius 1 over a span of 2, it is about 0.785.
         */
        public double lengthScale;
        public double cosTheta;
        public double sinTheta;
        public double x0;
        public double y0;
        public double x1;
        public double y1;
        /**
         * These are semi-axes, signed so that pointX and pointY start at one end point and finish
         * at the other.
         */
        public double dxSigned;
        public double dySigned;
        /**
         * On an arc this holds the ellipse centre. On a straight segment it holds the slope per
         * unit of x, for example 2 for a change of 4 over a span of 2.
         */
        public double startX;
        public double startY;

        static {
            arcLengths = new double[91];
        }

        public Segment(int type, double startTime, double endTime, double sx, double sy, double ex, double ey) {
            this.linear = false;
            this.flipped = 1 == type;
            this.start = startTime;
            this.end = endTime;
            this.invSpan = 1.0 / (endTime - startTime);
            if (3 == type) {
                this.linear = true;
            }

            double dx = ex - sx;
            double dy = ey - sy;
            // Only an arc type with both changes at least epsilon builds the lookup table.
            // Everything else falls through to the straight-line setup below.
            if (!this.linear && !(Math.abs(dx) < epsilon) && !(Math.abs(dy) < epsilon)) {
                this.table = new double[101];
                // Unflipped example from (0,0) to (1,1): the centre is (0,1). Angle 0 gives (0,0),
                // and a quarter turn gives (1,1).
                this.dxSigned = (double)(this.flipped ? -1 : 1) * dx;
                this.dySigned = dy * (double)(this.flipped ? 1 : -1);
                this.startX = this.flipped ? ex : sx;
                this.startY = this.flipped ? sy : ey;
                double height = sy - ey;

                // Cumulative arc length of the quarter ellipse, sampled every degree.
                double total = 0.0D;
                double lastX = 0.0D;
                double lastY = 0.0D;
                // Chords over 90 one-degree steps approximate the ellipse length. height is the y
                // change with its sign reversed, which leaves the length unchanged.
                for (int i = 0; i < 91; ++i) {
                    double theta = Math.toRadians(i * 90.0 / 90);
                    double x = Math.sin(theta) * dx;
                    double y = Math.cos(theta) * height;
                    if (i > 0) {
                        total += Math.hypot(x - lastX, y - lastY);
                        arcLengths[i] = total;
                    }

                    lastY = y;
                    lastX = x;
                }

                this.arcLength = total;

                for (int i = 0; i < 91; ++i) {
                    arcLengths[i] /= total;
                }

                // Maps an arc-length fraction to an angle fraction.
                for (int i = 0; i < this.table.length; ++i) {
                    double target = (double)i / (this.table.length - 1);
                    // An exact hit at entry k gives k/90. Otherwise binarySearch returns minus the
                    // insertion point minus one, so position - 1 is the first larger entry and
                    // lower is the entry before it. The angle is interpolated between those two
                    // entries. On a circle the lengths grow evenly, so entry 50 gives about 0.5, a
                    // 45-degree turn.
                    int insert = Arrays.binarySearch(arcLengths, target);
                    if (insert >= 0) {
                        this.table[i] = (double)insert / 90;
                    } else if (insert == -1) {
                        this.table[i] = 0.0D;
                    } else {
                        int position = -insert;
                        int lower = position - 2;
                        this.table[i] = ((target - arcLengths[lower]) / (arcLengths[position - 1] - arcLengths[lower]) + lower) / 90;
                    }
                }

                this.lengthScale = this.arcLength * this.invSpan;
                return;
            }

            // Straight segments keep both end points and their constant slope, and table stays
            // null.
            this.linear = true;
            this.x0 = sx;
            this.x1 = ex;
            this.y0 = sy;
            this.y1 = ey;
            this.arcLength = Math.hypot(dy, dx);
            this.lengthScale = this.arcLength * this.invSpan;
            this.startX = dx / (this.end - this.start);
            this.startY = dy / (this.end - this.start);
        }

        public final double derivativeX() {
            double dx = this.dxSigned * this.cosTheta;
            double dy = -this.dySigned * this.sinTheta;
            // Dividing by the tangent length and multiplying by lengthScale keeps the speed
            // constant along the arc. On a flipped arc the angle falls as x rises, so the sign is
            // reversed.
            double s = this.lengthScale / Math.hypot(dx, dy);
            return (double)(this.flipped ? -1 : 1) * dx * s;
        }

        public final double derivativeY() {
            double dx = this.dxSigned * this.cosTheta;
            double dy = -this.dySigned * this.sinTheta;
            double s = this.lengthScale / Math.hypot(dx, dy);
            return this.flipped ? -dy * s : dy * s;
        }

        public final double xAt(double x) {
            double t = (x - this.start) * this.invSpan;
            // Linear interpolation for straight segments: at x halfway through the span, it
            // returns the midpoint of x0 and x1.
            return this.x0 + (this.x1 - this.x0) * t;
        }

        public final double yAt(double x) {
            double t = (x - this.start) * this.invSpan;
            return this.y0 + (this.y1 - this.y0) * t;
        }

        public final void setParameter(double x) {
            // Only for arc segments, since it reads table, which is null on straight ones. The
            // time fraction t is clamped to 0..1, mapped through the table and scaled to a quarter
            // turn. For example, t 0.25 reads entry 25 exactly, while t 0.255 blends entries 25
            // and 26 equally.
            double t = (this.flipped ? this.end - x : x - this.start) * this.invSpan;
            double v = 0.0D;
            if (!(t <= 0.0D)) {
                v = 1.0D;
                if (!(t >= 1.0D)) {
                    double position = t * (this.table.length - 1);
                    int index = (int) position;
                    v = this.table[index] + (position - index) * (this.table[index + 1] - this.table[index]);
                }
            }
            double t2 = v * 1.5707963267948966D;
            this.sinTheta = Math.sin(t2);
            this.cosTheta = Math.cos(t2);
        }

        public final double pointX() {
            return this.startX + this.dxSigned * this.sinTheta;
        }

        public final double pointY() {
            return this.startY + this.dySigned * this.cosTheta;
        }
    }
}

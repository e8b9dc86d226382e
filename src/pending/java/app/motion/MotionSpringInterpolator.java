/*
 * Progress interpolator backed by a spring-like decelerating curve. configure sets the start, the
 * direction and the distance to cover. Velocity and interpolation queries then go to whichever
 * curve activeMotion points at, which is springMotion in both the constructor and configure.
 */
package app.motion;

import app.layout.constraints.ProgressInterpolator;
import app.spline.DecelerateCurve;
import app.spline.FallbackCurve;
import app.spline.MotionCurve;

public final class MotionSpringInterpolator extends ProgressInterpolator
{
    public MotionCurve activeMotion;
    public FallbackCurve fallbackMotion;
    public DecelerateCurve springMotion;

    /**
     * Starting with activeMotion already set means getVelocity and getInterpolation work before
     * configure is first called.
     */
    public MotionSpringInterpolator()
    {
        DecelerateCurve springMotion = new DecelerateCurve();
        this.springMotion = springMotion;
        this.activeMotion = springMotion;
    }

    @Override
    public final float getVelocity()
    {
        return this.activeMotion.getVelocity();
    }

    /**
     * mass is used as the start position and stiffness as the target. The second argument to setup
     * is always the non-negative gap between them. Example: mass 0.8 and stiffness 0.2 give
     * backwards true and setup(-damping, 0.6, ...). Reversing them gives setup(damping, 0.6, ...).
     */
    public final void configure(float mass, float stiffness, float damping, float scale, float dv, float limit)
    {
        DecelerateCurve motion = this.springMotion;
        this.activeMotion = motion;
        motion.position = mass;

        boolean backwards = false;

        // Equal values count as forward, and the distance is 0.
        if (mass > stiffness)
        {
            backwards = true;
        }

        motion.backwards = backwards;

        // running backwards mirrors the velocity and the distance to cover
        if (motion.backwards)
        {
            motion.setup(-damping, mass - stiffness, dv, limit, scale);
            return;
        }

        motion.setup(damping, stiffness - mass, dv, limit, scale);
    }

    @Override
    public final float getInterpolation(float mass)
    {
        return this.activeMotion.getInterpolation(mass);
    }
}

/*
 * Lets a drawable expose an over-scroll progress value, and provides OVER_SCROLL_DOWN, a Property
 * whose getter and setter call through to these methods so an animator can drive the value.
 */
package app.loading;

import android.util.Property;

import app.ui2.FloatSetterProperty;
import app.ui2.PlayerListenerStub;

public interface OverScrollIndicator {
    Property<OverScrollIndicator, Float> OVER_SCROLL_DOWN = PlayerListenerStub.asProperty(new FloatSetterProperty("overScrollDown") {
        @Override
        public void apply(Object object, float value) {
            ((OverScrollIndicator) object).setOverScrollDown(value);
        }

        @Override
        public Object get(Object object) {
            return ((OverScrollIndicator) object).getOverScrollDown();
        }
    });

    float getOverScrollDown();

    void setOverScrollDown(float progress);
}

/*
 * Base for a named constraint set. Width and height default to -1, and saved custom attributes are
 * kept in a map. Subclasses load the set from XML attributes, report the attribute names they
 * know, apply themselves to view property adapters and clone themselves. copyFrom copies the
 * shared fields from another instance.
 */
package app.layout.constraints;

import android.content.Context;
import android.util.AttributeSet;

import app.layout.attributes.CustomAttribute;
import app.motion.ViewPropertyAdapter;

import java.util.HashMap;
import java.util.HashSet;

public abstract class ConstraintSetBase {
    public HashMap<String, CustomAttribute> mSavedAttributes;
    public int width = -1;
    public int height = -1;
    public String name = null;

    public abstract void applyTo(HashMap<String, ViewPropertyAdapter> hashMap);

    @Override
    public abstract ConstraintSetBase clone();

    public abstract void getKnownAttributes(HashSet<String> hashSet);

    public abstract void load(Context context, AttributeSet attributeSet);

    public void addAttributes(HashMap<String, Integer> map) {}

    public ConstraintSetBase copyFrom(ConstraintSetBase constraintSetBase) {
        this.width = constraintSetBase.width;
        this.height = constraintSetBase.height;
        this.name = constraintSetBase.name;
        // Assigns the same map reference, so later changes through either object are seen by both.
        // Returns this so calls can be chained.
        this.mSavedAttributes = constraintSetBase.mSavedAttributes;
        return this;
    }
}

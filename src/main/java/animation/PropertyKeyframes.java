/*
 * Holds one property's keyframe fractions and matching values; the subclass decides how the
 * animator builder turns them into keyframes.
 */
package animation;

import android.util.Property;

public abstract class PropertyKeyframes {

    public final float[] fractions;
    public final Property property;
    public final Object[] values;


    public PropertyKeyframes(final float[] fractions, final TypedProperty property, final Object[] values) {
        this.fractions = fractions;
        this.property = property;
        this.values = values;
    }
}

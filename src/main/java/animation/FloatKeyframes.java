/*
 * Marks a keyframe track whose values the animator builder reads as Float.
 */
package animation;

public final class FloatKeyframes extends PropertyKeyframes {


    public FloatKeyframes(final float[] fractions, final TypedProperty property, final Object[] values) {
        super(fractions, property, values);
    }
}

/*
 * Marks a keyframe track whose values the animator builder reads as Integer.
 */
package animation;

public final class IntKeyframes extends PropertyKeyframes {

    public IntKeyframes(final float[] fractions, final TypedProperty property, final Object[] values) {
        super(fractions, property, values);
    }

}

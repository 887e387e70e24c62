/*
 * Collects keyframe tracks per property and builds one endlessly repeating ObjectAnimator for an
 * AnimationTarget from them. Tracks are registered with addFloatKeyframes or addIntKeyframes and
 * stored in valueHolders by property name, so a second track for the same name replaces the first.
 * Setting duration or startIndex and calling setFractions are optional steps before build. build
 * reads every track with the same startIndex, so each track's fractions array must be longer than
 * startIndex.
 */
package animation;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

import interpolator.SegmentInterpolator;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import widget.AnimationTarget;
import widget.FloatValueProperty;
import widget.IntValueProperty;

public final class KeyframeAnimatorBuilder {

    public final HashMap<String, PropertyKeyframes> valueHolders = new HashMap<>();
    public final AnimationTarget target;
    public long duration = 2000L;
    /**
     * Index of the keyframe that plays first; build rotates every track so that this keyframe sits
     * at fraction 0.
     */
    public int startIndex = 0;
    /**
     * Null until setFractions runs; build passes it to the animator as it is.
     */
    public Interpolator interpolator;

    public KeyframeAnimatorBuilder(final AnimationTarget target) {
        this.target = target;
    }

    public final ObjectAnimator build() {
        final PropertyValuesHolder[] holders = new PropertyValuesHolder[this.valueHolders.size()];
        for (int i = 0, j = 0, max = this.valueHolders.size(); j < max; i++, j++) {
            final Map.Entry<String, PropertyKeyframes> entry = (Map.Entry<String, PropertyKeyframes>) this.valueHolders.entrySet().toArray()[j];
            final PropertyKeyframes holder = entry.getValue();
            final Keyframe[] keyframes = new Keyframe[holder.fractions.length];
            // start is the fraction at startIndex and is subtracted from each fraction, so the
            // rotated track begins at 0.
            float start = holder.fractions[startIndex], fraction;
            int realIndex;
            // keyframes start at startIndex and wrap around, shifted so the first one is at fraction 0
            for (int m = startIndex, n = 0, length = startIndex + holder.values.length; m < length; m++, n++) {
                realIndex = m % holder.values.length;
                // Keyframes before startIndex wrap to the end: their shifted fraction is negative,
                // so the last fraction is added back. With fractions {0, 0.3, 0.6, 1} and
                // startIndex 2, index 3 gives 0.4 and index 1 gives 0.3 - 0.6 + 1 = 0.7.
                fraction = holder.fractions[realIndex] - start >= 0 ? holder.fractions[realIndex] - start : holder.fractions[realIndex] - start + holder.fractions[holder.fractions.length - 1];
                // The subclass picks both the Keyframe kind and the cast, so IntKeyframes values
                // must be Integer and FloatKeyframes values must be Float, or a ClassCastException
                // is thrown.
                if (holder instanceof IntKeyframes)
                    keyframes[n] = Keyframe.ofInt(fraction, (Integer) holder.values[realIndex]);
                else if (holder instanceof FloatKeyframes)
                    keyframes[n] = Keyframe.ofFloat(fraction, (Float) holder.values[realIndex]);
                else
                    keyframes[n] = Keyframe.ofObject(fraction, holder.values[realIndex]);
            }
            holders[i] = PropertyValuesHolder.ofKeyframe(holder.property, keyframes);
        }
        final ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(this.target, holders);
        animator.setDuration(duration);
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.setInterpolator(this.interpolator);
        return animator;
    }

    public final void setFractions(final float... fractions) {
        // The PathInterpolator's control points give the standard ease-in-out curve. The empty
        // array is replaced at once by the caller's fractions, which are kept by reference.
        this.interpolator = new SegmentInterpolator(new PathInterpolator(0.42F, 0.0F, 0.58F, 1.0F), new float[0]);
        ((SegmentInterpolator) this.interpolator).fractions = fractions;
    }

    /**
     * @param fractions 集合必须满足递增，0.0~1.0
     * @param property  字段
     * @param values    集合，但是要和 fractions 规格一致
     */
    public final void addFloatKeyframes(final float[] fractions, final FloatValueProperty property, final Float[] values) {
        // Value i pairs with fraction i, so unequal lengths are rejected before anything is
        // stored.
        if (fractions.length != values.length)
            throw new IllegalStateException(String.format(Locale.getDefault(), "The fractions.length must equal values.length, fraction.length[%d], values.length[%d]", fractions.length, values.length));
        this.valueHolders.put(property.getName(), new FloatKeyframes(fractions, property, values));
    }

    /**
     * @param fractions 集合必须满足递增，0.0~1.0
     * @param property  字段
     * @param values    集合，但是要和 fractions 规格一致
     */
    public final void addIntKeyframes(final float[] fractions, final IntValueProperty property, final Integer[] values) {
        if (fractions.length != values.length)
            throw new IllegalStateException(String.format(Locale.getDefault(), "The fractions.length must equal values.length, fraction.length[%d], values.length[%d]", fractions.length, values.length));
        this.valueHolders.put(property.getName(), new IntKeyframes(fractions, property, values));
    }
}

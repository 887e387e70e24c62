/*
 * Property whose value class is chosen by an int type code and whose generic set call is routed to
 * a typed abstract setter. Type 1 declares Integer values and any other code declares Float. set
 * sends type 0 to setFloatValue and every other type to setIntValue, unboxing the value on the
 * way.
 */
package animation;

import android.util.Property;

public abstract class TypedProperty extends Property {

    public final int type;

    public TypedProperty(String name, final int type) {
        super(getTypedProperty(type), name);
        this.type = type;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void set(Object object, Object value) {
        switch (this.type) {
            case 0:
                this.setFloatValue(object, (Float)value);
                break;
            default:
                this.setIntValue((Integer) value, object);
        }
    }

    private static Class<?> getTypedProperty(final int type) {
        switch (type) {
            case 1:
                return Integer.class;
            default:
                return Float.class;
        }
    }

    public abstract void setIntValue(int value, Object object);

    public abstract void setFloatValue(Object object, float value);

}

package converter;

import org.jdesktop.beansbinding.Converter;

/** Between a Float property and the Number that a formatted text field holds. */
public class FloatConverter extends Converter<Float, Object> {

    @Override
    public Object convertForward(Float value) {
        return value;
    }

    @Override
    public Float convertReverse(Object value) {
        return value == null ? null : ((Number) value).floatValue();
    }
}

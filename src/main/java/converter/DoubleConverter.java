package converter;

import org.jdesktop.beansbinding.Converter;

/** Between a Double property and the Number that a formatted text field holds. */
public class DoubleConverter extends Converter<Double, Object> {

    @Override
    public Object convertForward(Double value) {
        return value;
    }

    @Override
    public Double convertReverse(Object value) {
        return value == null ? null : ((Number) value).doubleValue();
    }
}

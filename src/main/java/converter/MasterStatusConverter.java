/*
 * Converts between a status character and the combo-box text "Active" or "Inactive". A null stays
 * null in both directions.
 */
package converter;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import org.jdesktop.beansbinding.Converter;

/** Shows a master record's status: 'A' Active, 'I' Inactive. */
public class MasterStatusConverter extends Converter<Character, Object> {

    /**
     * Returns a new model on each call, holding exactly the two texts that convertReverse maps
     * back.
     */
    public ComboBoxModel getModel() {
        return new DefaultComboBoxModel(new String[]{"Active", "Inactive"});
    }

    @Override
    public Object convertForward(Character value) {
        // Only 'I' shows as Inactive; any other character shows as Active.
        return value == null ? null : value.equals('I') ? "Inactive" : "Active";
    }

    @Override
    public Character convertReverse(Object value) {
        // Any text other than "Inactive" gives 'A'.
        return value == null ? null : "Inactive".equals(value) ? 'I' : 'A';
    }
}

/*
 * Renders Date cell values as month/day/year, or an empty cell for null, building a new formatter
 * for each cell.
 */
package renderer;

import java.text.SimpleDateFormat;
import javax.swing.table.DefaultTableCellRenderer;

/** Shows a date as MM/dd/yyyy. */
public class DateRenderer extends DefaultTableCellRenderer {

    @Override
    protected void setValue(Object value) {
        setText(value == null ? "" : new SimpleDateFormat("MM/dd/yyyy").format(value));
    }
}

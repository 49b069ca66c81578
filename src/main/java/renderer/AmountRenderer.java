/*
 * Formats table cell values with a DecimalFormat pattern and right-aligns them; null shows as an
 * empty cell.
 */
package renderer;

import java.text.DecimalFormat;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/** Shows an amount as #,##0.00, right aligned. */
public class AmountRenderer extends DefaultTableCellRenderer {

    private final DecimalFormat format;

    public AmountRenderer() {
        this("#,##0.00");
    }

    /**
     * Subclasses pass their own pattern. With the default pattern, 1234.5 shows as 1,234.50.
     */
    protected AmountRenderer(String pattern) {
        format = new DecimalFormat(pattern);
        setHorizontalAlignment(SwingConstants.RIGHT);
    }

    @Override
    protected void setValue(Object value) {
        // Values must be Numbers, because DecimalFormat rejects other objects.
        setText(value == null ? "" : format.format(value));
    }
}

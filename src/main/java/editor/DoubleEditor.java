/*
 * Edits a table cell as text through a Format. The cell's value is turned into text when editing
 * starts and parsed back when it stops, and subclasses turn the parsed result into their own type
 * through convert.
 */
package editor;

import java.awt.Component;
import java.text.DecimalFormat;
import java.text.Format;
import java.text.ParseException;
import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/** Edits a table cell as text in the given pattern and gives a Double; an empty cell gives null. */
public class DoubleEditor extends DefaultCellEditor {

    private final Format format;
    private Object value;

    /**
     * A DecimalFormat pattern such as "#,##0.00", with the text right-aligned.
     */
    public DoubleEditor(String pattern) {
        this(new DecimalFormat(pattern));
        ((JTextField) getComponent()).setHorizontalAlignment(SwingConstants.RIGHT);
    }

    protected DoubleEditor(Format format) {
        super(new JTextField());
        this.format = format;
    }

    /**
     * DecimalFormat returns a Long for whole text and a Double otherwise, so "12" parses to Long
     * 12 and becomes 12.0 here.
     */
    protected Object convert(Object parsed) {
        return ((Number) parsed).doubleValue();
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        return super.getTableCellEditorComponent(table, value == null ? "" : format.format(value), isSelected, row, column);
    }

    @Override
    public boolean stopCellEditing() {
        String text = ((JTextField) getComponent()).getText().trim();
        try {
            // The value is stored before super.stopCellEditing, because that call notifies the
            // table, which then reads getCellEditorValue.
            value = text.isEmpty() ? null : convert(format.parseObject(text));
        } catch (ParseException ex) {
            // Returning false keeps the editor open on text that does not parse.
            return false;
        }
        return super.stopCellEditing();
    }

    @Override
    public Object getCellEditorValue() {
        return value;
    }
}

package editor;

import java.text.SimpleDateFormat;

/** Edits a table cell as a MM/dd/yyyy date and gives a Date. */
public class DateEditor extends DoubleEditor {

    public DateEditor() {
        super(new SimpleDateFormat("MM/dd/yyyy"));
    }

    @Override
    protected Object convert(Object parsed) {
        return parsed;
    }
}

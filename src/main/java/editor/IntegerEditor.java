package editor;

/** Edits a table cell in the given pattern and gives an Integer. */
public class IntegerEditor extends DoubleEditor {

    public IntegerEditor(String pattern) {
        super(pattern);
    }

    @Override
    protected Object convert(Object parsed) {
        return ((Number) parsed).intValue();
    }
}

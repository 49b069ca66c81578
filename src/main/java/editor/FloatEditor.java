package editor;

/** Edits a table cell in the given pattern and gives a Float. */
public class FloatEditor extends DoubleEditor {

    public FloatEditor(String pattern) {
        super(pattern);
    }

    @Override
    protected Object convert(Object parsed) {
        return ((Number) parsed).floatValue();
    }
}

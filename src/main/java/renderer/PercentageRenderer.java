package renderer;

/** Shows a number with the given pattern followed by a percent sign. */
public class PercentageRenderer extends AmountRenderer {

    public PercentageRenderer(String pattern) {
        super(pattern + "'%'");
    }
}

/*
 * Checks two rules without a database: the net price that Itemsupplier and Itemunit derive from a
 * price and a discount held as text, and the mapping between status codes and status names in
 * MasterStatusConverter, both ways.
 */
package entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import converter.MasterStatusConverter;

import org.junit.Test;

/** The net price and status rules that the Item Master rests on. */
public class RulesTest {

    @Test
    public void netIsThePriceLessTheDiscountAsAPercent() {
        Itemsupplier itemsupplier = new Itemsupplier();
        itemsupplier.setPrice(200.0);
        assertEquals(200.0, itemsupplier.getNet(), 0.001);
        // 12.5 percent of 200 is 25, which leaves 175; the discount is text and may carry a
        // trailing % sign, as at the next setDiscount.
        itemsupplier.setDiscount("12.5");
        assertEquals(175.0, itemsupplier.getNet(), 0.001);
        Itemunit itemunit = new Itemunit();
        itemunit.setDiscount("10%");
        // A discount with no price yet is expected to give a null net, not zero.
        assertNull(itemunit.getNet());
        itemunit.setPrice(50.0);
        assertEquals(45.0, itemunit.getNet(), 0.001);
        // A blank discount counts as none, so the net falls back to the full price of 50.
        itemunit.setDiscount(" ");
        assertEquals(50.0, itemunit.getNet(), 0.001);
    }

    @Test
    public void statusConverterMapsTheCodesBothWays() {
        MasterStatusConverter converter = new MasterStatusConverter();
        assertEquals("Active", converter.convertForward('A'));
        assertEquals("Inactive", converter.convertForward('I'));
        assertEquals('I', (char) converter.convertReverse("Inactive"));
        assertEquals('A', (char) converter.convertReverse("Active"));
        // The converter's model is expected to hold exactly the two status names.
        assertEquals(2, converter.getModel().getSize());
    }
}

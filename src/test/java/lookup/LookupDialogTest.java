/*
 * Builds lookup dialogs over the rebuilt test database with one shared entity manager, loads their
 * rows, shows them without blocking, and reads the table model or chooses a row as a user would.
 * The database is reset only once for the whole class, before the first test.
 */
package lookup;

import static form.Gui.choose;
import static form.Gui.edt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import form.Gui;

import java.awt.event.WindowEvent;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/** The lookup dialogs on the test movements; the dialogs are shown and answered as a user would. */
public class LookupDialogTest {

    /**
     * One entity manager is shared by every test and made after the reset, so it reads the fresh
     * rows.
     */
    private static EntityManager entityManager;

    @BeforeClass
    public static void load() throws Exception {
        Gui.resetDatabase();
        entityManager = Persistence.createEntityManagerFactory("PU").createEntityManager();
    }

    @After
    public void close() throws Exception {
        Gui.closeAll();
    }

    private static TableModel open(LookupDialog dialog) throws Exception {
        // Rows are loaded on the event thread first; the dialog is then shown with invokeLater
        // because showing a modal dialog blocks until it closes.
        edt(dialog::loadData);
        SwingUtilities.invokeLater(() -> dialog.setVisible(true));
        // The model is the one filled by loadData, read straight from the dialog's table field.
        return dialog.table.getModel();
    }

    private static Object value(TableModel model, Object key, String column) {
        for (int row = 0; row < model.getRowCount(); row++) {
            if (key.equals(model.getValueAt(row, 0))) {
                // Columns are found by header name through findColumn, which needs an
                // AbstractTableModel; a key that no row has gives null.
                return model.getValueAt(row, ((AbstractTableModel) model).findColumn(column));
            }
        }
        return null;
    }

    @Test
    public void itemDialogBalanceCountsTheSitesMovements() throws Exception {
        ItemDialog dialog = edt(() -> new ItemDialog(null, "MAIN", null, entityManager));
        TableModel model = open(dialog);
        // received 100, released 30 (DR and inactive withdrawals left out), returned 4 (not the 2 at
        // WH2), sent 10, got 3
        assertEquals(67.0, ((Number) value(model, "HW000001", "Balance")).doubleValue(), 0.001);
        assertNull(value(model, "HW000004", "Balance"));
        choose("HW000002");
        assertEquals("HW000002", dialog.getPrimaryKey());
    }

    @Test
    public void withdrawalsummaryDialogListsTheCustomersDeliveries() throws Exception {
        // A withdrawal summary for customer C1 is expected to list only W1, with an amount of 145.
        WithdrawalsummaryDialog dialog = edt(() -> new WithdrawalsummaryDialog(null, "C1", null, entityManager));
        TableModel model = open(dialog);
        assertEquals(1, model.getRowCount());
        assertEquals(145.0, ((Number) value(model, "W1", "Amount")).doubleValue(), 0.001);
        choose("W1");
        assertEquals("W1", dialog.getPrimaryKey());
    }

    @Test
    public void stockCardTotalsAgreeWithTheBalance() throws Exception {
        // Summing column 2 less column 3 over the stock card's five rows must give the 67 that the
        // item lookup shows as HW000001's balance at MAIN.
        StockCardDialog dialog = edt(() -> new StockCardDialog(null, "MAIN", "HW000001", null, entityManager));
        TableModel model = open(dialog);
        double balance = 0;
        for (int row = 0; row < model.getRowCount(); row++) {
            balance += ((Number) model.getValueAt(row, 2)).doubleValue() - ((Number) model.getValueAt(row, 3)).doubleValue();
        }
        assertEquals(5, model.getRowCount());
        assertEquals(67.0, balance, 0.001);
    }

    @Test
    public void closingWithoutAChoiceGivesNoKey() throws Exception {
        SupplierDialog dialog = edt(() -> new SupplierDialog(null, null, entityManager));
        open(dialog);
        // open shows the dialog later on the event thread, so the test waits until it is showing
        // before it sends the close event.
        Gui.waitFor(SupplierDialog.class);
        // Closing the window without choosing a row must leave the primary key null.
        edt(() -> dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING)));
        assertNull(dialog.getPrimaryKey());
    }
}

/*
 * Drives a fresh ItemMaster window in each test against the rebuilt test database, through the
 * same components a user touches, and checks the stored rows with plain SQL. Each test begins with
 * resetDatabase and an admin login, then uses the private helpers to find components by name and
 * act on them on the event thread; dialogs that a press opens are answered from the test thread
 * through Gui. The order of steps is significant: a press returns once the click has run or its
 * modal dialog is handling events, so the next step sees either the click's result or the open
 * dialog.
 */
package form;

import static form.Gui.answer;
import static form.Gui.choose;
import static form.Gui.click;
import static form.Gui.edt;
import static form.Gui.signIn;
import static form.Gui.sql;
import static form.Gui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import common.LoginInfo;

import form.master.ItemMaster;

import java.awt.Component;
import java.awt.Container;
import java.awt.FileDialog;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;
import javax.persistence.Persistence;
import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintFrame;
import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.swing.JRViewer;
import net.sf.jasperreports.swing.JRViewerController;
import net.sf.jasperreports.view.JasperViewer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The Item Master, driven through its window as a user would. */
public class ItemMasterTest {

    /**
     * A new window is built for each test and every helper searches inside it.
     */
    private ItemMaster master;

    @Before
    public void open() throws Exception {
        // Every test starts from the same rows, and the admin sign-in is done before the window is
        // built; a test that needs another user signs in again later.
        Gui.resetDatabase();
        assertTrue(login("admin", "admin"));
        // The window is made and shown on the event thread, and edt hands it back to the test
        // thread.
        master = edt(() -> {
            ItemMaster itemMaster = new ItemMaster();
            itemMaster.setVisible(true);
            return itemMaster;
        });
    }

    @After
    public void close() throws Exception {
        Gui.closeAll();
    }

    /** Starts the login of Main; its dialogs are answered by the caller. */
    private static FutureTask<Boolean> startLogin() {
        // Main.login runs on its own thread because it shows modal dialogs and waits for them; the
        // test thread answers those dialogs through Gui while this task is pending.
        FutureTask<Boolean> login = new FutureTask<>(() -> Main.login(Persistence.createEntityManagerFactory("PU").createEntityManager()));
        new Thread(login).start();
        return login;
    }

    /** Runs the login of Main and types the user name and password into it. */
    private static boolean login(String user, String password) throws Exception {
        FutureTask<Boolean> login = startLogin();
        signIn(user, password);
        // The test fails with a TimeoutException if the login gives no result within ten seconds.
        return login.get(10, TimeUnit.SECONDS);
    }

    private <T extends Component> T get(String name) {
        return Gui.find(master, name);
    }

    private void press(String button) throws Exception {
        click(get(button));
    }

    /**
     * dispatchEvent delivers the Enter key release to the field's listeners at once on the event
     * thread, so a filter started by a key listener has run when edt returns.
     */
    private void filter(String text) throws Exception {
        JTextField filterField = get("filterField");
        edt(() -> {
            filterField.setText(text);
            filterField.dispatchEvent(new KeyEvent(filterField, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, '\n'));
        });
    }

    private void lookup(String field, Object key) throws Exception {
        // Each lookup field is a container with a child named lookupButton; the click opens a
        // lookup dialog, and choose picks a row in it.
        click(Gui.find((Container) get(field), "lookupButton"));
        choose(key);
    }

    private void type(String field, Object value) throws Exception {
        edt(() -> {
            // A formatted field takes a value of its formatter's type, which is why prices are
            // passed as Long values such as 99L; any other field needs a String.
            if (get(field) instanceof JFormattedTextField) {
                ((JFormattedTextField) get(field)).setValue(value);
            } else {
                ((JTextField) get(field)).setText((String) value);
            }
        });
    }

    private Object cell(String table, int row, int column) throws Exception {
        // Returns the model's own object, so the assertions compare numbers as Double values and
        // turn code cells into text with String.valueOf.
        return edt(() -> ((JTable) get(table)).getValueAt(row, column));
    }

    private int rows(String table) throws Exception {
        return edt(() -> ((JTable) get(table)).getRowCount());
    }

    private void tab(int index) throws Exception {
        // The tests select tab 1 for the assembly table and tab 2 for the unit table; the shared
        // plus and minus buttons act on the table of the tab that is shown.
        edt(() -> ((JTabbedPane) get("tabbedPane")).setSelectedIndex(index));
    }

    @Test
    public void loginRefusesAWrongPasswordAndAsksAgain() throws Exception {
        // A wrong password shows a message, and the login asks again within the same call, which
        // then succeeds with the right one.
        FutureTask<Boolean> login = startLogin();
        signIn("clerk", "admin");
        assertEquals("Invalid Password.", answer("OK"));
        signIn("clerk", "clerk");
        assertTrue(login.get(10, TimeUnit.SECONDS));
        // After a successful login, LoginInfo holds the signed-in user with that user's group.
        assertEquals("CLERK", LoginInfo.getUser().getGroupCode().getGroupCode());
    }

    @Test
    public void filterListsActiveOrInactiveItemsOfTheUsersSite() throws Exception {
        // The table stays empty until a filter is run.
        assertEquals(0, rows("itemTable"));
        filter("hammer");
        assertEquals(1, rows("itemTable"));
        assertEquals("HW000001", cell("itemTable", 0, 0));
        // The "hammer" text stays in the field, so this run lists only the inactive item that
        // matches it.
        edt(() -> ((JComboBox) get("statusFilter")).setSelectedItem("Inactive"));
        press("filterButton");
        assertEquals(1, rows("itemTable"));
        assertEquals("HW000003", cell("itemTable", 0, 0));
    }

    @Test
    public void selectingARowShowsItsFieldsAndTabs() throws Exception {
        // The test selects no row itself: it relies on the filter showing the fields and tabs of
        // the single item it finds.
        filter("Claw");
        assertEquals("Claw Hammer", edt(() -> ((JTextField) get("itemSpecsField")).getText()));
        assertEquals("ACE", String.valueOf(cell("itemSupplierTable", 0, 1)));
        // Column 4 holds the net price that the supplier row derives from its price and discount.
        assertEquals(90.0, cell("itemSupplierTable", 0, 4));
        assertEquals("HW000002", cell("itemItemTable", 0, 1));
        assertEquals("BOX", String.valueOf(cell("itemUnitTable", 0, 1)));
    }

    @Test
    public void addStoresTheItemUnderItsSeriesCodeAtEverySiteAndRefusesADuplicate() throws Exception {
        press("addButton");
        // The HARDWARE group leads to the HW series; this add types no buy unit, yet the stored
        // row has PCS.
        lookup("itemGroupCodeField", "HARDWARE");
        lookup("itemSubCodeField", "STANLEY");
        lookup("siteCodeField", "MAIN");
        type("itemSpecsField", "Wood Saw");
        type("sellingPriceField", 99L);
        edt(() -> ((JComboBox) get("statusField")).setSelectedItem("Active"));
        press("saveButton");
        assertEquals("Wood Saw", sql("SELECT ItemSpecs FROM item WHERE ItemCode = 'HW000042' AND BuyUnit = 'PCS' AND SellingPrice = 99"));
        // Two itemsite rows are expected although only MAIN was looked up.
        assertEquals(2L, sql("SELECT COUNT(*) FROM itemsite WHERE ItemCode = 'HW000042'"));
        // After the save, the series number is 42, matching the 42 at the end of the code
        // HW000042.
        assertEquals(42, sql("SELECT SeriesNumber FROM series WHERE SeriesCode = 'HW'"));

        press("addButton");
        // A different group with the same description is still refused, so descriptions must be
        // unique across groups.
        lookup("itemGroupCodeField", "PAINTS");
        type("itemSpecsField", "Wood Saw");
        press("saveButton");
        assertEquals("Item Description already exist!", answer("OK"));
        press("cancelButton");
        // Five rows in all: the refused add wrote nothing.
        assertEquals(5L, sql("SELECT COUNT(*) FROM item"));
        filter("Wood");
        assertEquals(1, rows("itemTable"));
        assertEquals("HW000042", cell("itemTable", 0, 0));
    }

    @Test
    public void anAddedDescriptionIsCheckedAfterACancelledEdit() throws Exception {
        filter("Claw");
        press("editButton");
        // The edit is cancelled before the add, so the description check must still run after a
        // cancel.
        press("cancelButton");
        press("addButton");
        lookup("itemGroupCodeField", "HARDWARE");
        type("itemSpecsField", "Claw Hammer");
        press("saveButton");
        assertEquals("Item Description already exist!", answer("OK"));
    }

    @Test
    public void editSavesAndCancelShowsTheStoredValues() throws Exception {
        filter("Claw");
        press("editButton");
        type("itemSpecsField", "Claw Hammer 16oz");
        type("sellingPrice1Field", 125L);
        press("saveButton");
        // The new price and the new description are checked in one query, so both must have been
        // saved.
        assertEquals(125.0, sql("SELECT SellingPrice1 FROM item WHERE ItemCode = 'HW000001' AND ItemSpecs = 'Claw Hammer 16oz'"));

        press("editButton");
        type("itemSpecsField", "Steel Nails");
        press("saveButton");
        assertEquals("Item Description already exist!", answer("OK"));
        press("cancelButton");
        // Cancel puts back the stored description, not the refused one that was typed.
        assertEquals("Claw Hammer 16oz", edt(() -> ((JTextField) get("itemSpecsField")).getText()));

        press("editButton");
        type("sellingPrice1Field", 126L);
        press("saveButton");
        assertEquals(126.0, sql("SELECT SellingPrice1 FROM item WHERE ItemCode = 'HW000001' AND ItemSpecs = 'Claw Hammer 16oz'"));
    }

    @Test
    public void aNewSrpGoesToTheCustomerPricesOnUpdateOnly() throws Exception {
        filter("Claw");
        press("editButton");
        type("sellingPriceField", 155L);
        press("saveButton");
        // Changing the selling price asks whether to update customer prices; Update writes the new
        // price into two itemprice rows.
        answer("Update");
        assertEquals(2L, sql("SELECT COUNT(*) FROM itemprice WHERE Price = 155"));

        press("editButton");
        type("sellingPriceField", 160L);
        press("saveButton");
        // Skip saves the item's new price but leaves the itemprice rows at the earlier 155.
        answer("Skip");
        assertEquals(160.0, sql("SELECT SellingPrice FROM item WHERE ItemCode = 'HW000001'"));
        assertEquals(2L, sql("SELECT COUNT(*) FROM itemprice WHERE Price = 155"));
    }

    @Test
    public void anSrpTypedBackToItsValueSavesWithoutTheUpdateDialog() throws Exception {
        filter("Claw");
        press("editButton");
        type("sellingPriceField", 170L);
        // The field ends at its stored value, so the save is expected to raise no Update dialog.
        type("sellingPriceField", 150L);
        press("saveButton");
        // An enabled edit button means the save finished and the form left editing; an open dialog
        // would have kept it from getting there.
        assertTrue(edt(() -> ((AbstractButton) get("editButton")).isEnabled()));
    }

    @Test
    public void deleteMarksTheItemInactiveOnlyWhenConfirmed() throws Exception {
        // Pressing delete with nothing selected only shows a message.
        press("deleteButton");
        assertEquals("No record selected to delete.", answer("OK"));
        filter("Claw");
        press("deleteButton");
        answer("No");
        // Answering No leaves the status at A; Yes sets it to I.
        assertEquals("A", sql("SELECT Status FROM item WHERE ItemCode = 'HW000001'"));
        press("deleteButton");
        answer("Yes");
        assertEquals("I", sql("SELECT Status FROM item WHERE ItemCode = 'HW000001'"));
        filter("Claw");
        // With the status filter still at its default, the inactive item is no longer listed.
        assertEquals(0, rows("itemTable"));
    }

    @Test
    public void supplierRowsAreSavedAndRemovedWithAManagersApproval() throws Exception {
        // The clerk signs in on top of the admin session, so rows added from now on carry the
        // clerk as their creator.
        assertTrue(login("clerk", "clerk"));
        filter("Claw");
        press("editButton");
        press("plusButton");
        choose("ACE");
        edt(() -> {
            JTable table = get("itemSupplierTable");
            // Column 2 is the price and column 3 the discount; 5 percent of 200 is 10, so the net
            // in column 4 becomes 190.
            table.setValueAt(200.0, 1, 2);
            table.setValueAt("5%", 1, 3);
        });
        assertEquals(190.0, cell("itemSupplierTable", 1, 4));
        assertEquals("clerk", cell("itemSupplierTable", 1, 6));
        press("saveButton");
        // The new row gets sequence 2 and keeps the clerk's id in CreatedID.
        assertEquals(200.0, sql("SELECT Price FROM itemsupplier WHERE Seq = 2 AND Discount = '5%' AND CreatedID = 'clerk'"));

        press("editButton");
        edt(() -> ((JTable) get("itemSupplierTable")).setValueAt(300.0, 1, 2));
        edt(() -> ((JTable) get("itemSupplierTable")).setRowSelectionInterval(0, 0));
        press("minusButton");
        // Removing a supplier row needs another sign-in; the clerk's own account is refused with
        // Invalid Account.
        signIn("clerk", "clerk");
        assertEquals("Invalid Account.", answer("OK"));
        // the refusal keeps the edit: the new price is still saved with the approved removal
        edt(() -> ((JTable) get("itemSupplierTable")).setRowSelectionInterval(0, 0));
        press("minusButton");
        signIn("admin", "wrong");
        assertEquals("Invalid Password.", answer("OK"));
        // Only the admin's correct password approves the removal, and a Yes then confirms it.
        signIn("admin", "admin");
        answer("Yes");
        press("saveButton");
        // One row is left: the added row with sequence 2, which keeps the 300 typed before the
        // removal.
        assertEquals(1L, sql("SELECT COUNT(*) FROM itemsupplier"));
        assertEquals(2, ((Number) sql("SELECT Seq FROM itemsupplier")).intValue());
        assertEquals(300.0, sql("SELECT Price FROM itemsupplier"));
    }

    @Test
    public void assemblyAndUnitRowsAreSavedAndRemoved() throws Exception {
        filter("Claw");
        press("editButton");
        tab(1);
        press("plusButton");
        // The plus button on the assembly tab opens an item lookup; column 3 of the new row is its
        // quantity.
        choose("HW000004");
        edt(() -> ((JTable) get("itemItemTable")).setValueAt(3.0, 1, 3));
        tab(2);
        press("plusButton");
        // A unit row added with plus starts with PCS, with no lookup needed.
        assertEquals("PCS", String.valueOf(cell("itemUnitTable", 1, 1)));
        press("saveButton");
        assertEquals(3.0, sql("SELECT Quantity FROM itemitem WHERE ItemCode2 = 'HW000004' AND Seq = 2"));
        // The new unit row is saved with the price 150 and a conversion of 1, neither of them
        // typed.
        assertEquals(150.0, sql("SELECT Price FROM itemunit WHERE UnitOfMeasureCode = 'PCS' AND Conversion = 1 AND Seq = 2"));

        press("editButton");
        tab(1);
        edt(() -> ((JTable) get("itemItemTable")).setRowSelectionInterval(0, 0));
        press("minusButton");
        // Removing assembly and unit rows needs only a Yes, with no sign-in, unlike supplier rows.
        answer("Yes");
        tab(2);
        edt(() -> ((JTable) get("itemUnitTable")).setRowSelectionInterval(0, 0));
        press("minusButton");
        answer("Yes");
        press("saveButton");
        // GROUP_CONCAT joins every row's code, so any row that was left behind would add a second
        // code to the result.
        assertEquals("HW000004", sql("SELECT GROUP_CONCAT(ItemCode2) FROM itemitem"));
        assertEquals("PCS", sql("SELECT GROUP_CONCAT(UnitOfMeasureCode) FROM itemunit"));
    }

    @Test
    public void theAssemblyListShowsAnItemAddedSinceItLastOpened() throws Exception {
        filter("Claw");
        press("editButton");
        tab(1);
        press("plusButton");
        // The item lookup is opened once before the new item exists; the cancelled edit leaves no
        // assembly row.
        choose("HW000002");
        press("cancelButton");
        press("addButton");
        lookup("itemGroupCodeField", "HARDWARE");
        type("itemSpecsField", "Wood Saw");
        edt(() -> ((JComboBox) get("statusField")).setSelectedItem("Active"));
        press("saveButton");
        press("editButton");
        press("plusButton");
        // choose fails with "is not listed" unless the lookup, opened again, now shows the item
        // saved since its first opening.
        choose("HW000042");
    }

    /**
     * A blank image 20 pixels high, written as a temporary PNG; tests give different widths so
     * that the stored length shows which file was saved.
     */
    private static File png(int width) throws Exception {
        File png = File.createTempFile("item", ".png");
        ImageIO.write(new BufferedImage(width, 20, BufferedImage.TYPE_INT_RGB), "png", png);
        return png;
    }

    private void loadImage(File png) throws Exception {
        press("loadButton");
        // The file dialog is modal, so the press returns with it open and waitFor finds it.
        FileDialog fileDialog = waitFor(FileDialog.class);
        // the GTK dialog is made on a thread of its own: hiding it while it is being made hangs
        Thread.sleep(1000);
        edt(() -> {
            fileDialog.setDirectory(png.getParent() + File.separator);
            fileDialog.setFile(png.getName());
            // Hiding the dialog ends its modal show, and the load handler goes on with the
            // directory and file set here.
            fileDialog.setVisible(false);
        });
    }

    @Test
    public void aLoadedImageIsStoredUnderTheNewItemsCode() throws Exception {
        File png = png(40);
        press("addButton");
        lookup("itemGroupCodeField", "HARDWARE");
        lookup("siteCodeField", "MAIN");
        type("itemSpecsField", "Paint Brush");
        edt(() -> ((JComboBox) get("statusField")).setSelectedItem("Active"));
        loadImage(png);
        assertNotNull(edt(() -> ((JLabel) get("imageLabel")).getIcon()));
        press("saveButton");
        // The stored image is as long as the file, so its bytes were kept unchanged under the new
        // item's code.
        assertEquals(png.length(), ((Number) sql("SELECT LENGTH(Image) FROM image WHERE ItemCode = 'HW000042'")).longValue());
        filter("Claw");
        // Moving to an item with no image clears the label, and moving back to the new item shows
        // its image again.
        assertNull(edt(() -> ((JLabel) get("imageLabel")).getIcon()));
        filter("Brush");
        assertNotNull(edt(() -> ((JLabel) get("imageLabel")).getIcon()));
    }

    @Test
    public void anAddAfterAnItemWithAnImageStartsWithoutIt() throws Exception {
        File claw = png(40);
        File saw = png(300);
        filter("Claw");
        press("editButton");
        loadImage(claw);
        press("saveButton");
        press("addButton");
        // Add starts with an empty image, not the one just saved for the previous item.
        assertNull(edt(() -> ((JLabel) get("imageLabel")).getIcon()));
        lookup("itemGroupCodeField", "HARDWARE");
        type("itemSpecsField", "Wood Saw");
        loadImage(saw);
        press("saveButton");
        assertEquals(saw.length(), ((Number) sql("SELECT LENGTH(Image) FROM image WHERE ItemCode = 'HW000042'")).longValue());
        // Each item keeps its own image: the two lengths differ because the files have different
        // widths.
        assertEquals(claw.length(), ((Number) sql("SELECT LENGTH(Image) FROM image WHERE ItemCode = 'HW000001'")).longValue());
    }

    /** The texts of a shown report, one line each. */
    private static String reportText() throws Exception {
        JasperViewer viewer = waitFor(JasperViewer.class);
        // JasperViewer and JRViewer keep the print in private fields, reached here by reflection,
        // so this depends on those field names in the library on the classpath.
        Field viewerField = JasperViewer.class.getDeclaredField("viewer");
        viewerField.setAccessible(true);
        Field contextField = JRViewer.class.getDeclaredField("viewerContext");
        contextField.setAccessible(true);
        // Each text element on every page becomes one line, so callers can count a code that
        // stands on its own line.
        JasperPrint print = ((JRViewerController) contextField.get(viewerField.get(viewer))).getJasperPrint();
        StringBuilder text = new StringBuilder();
        for (JRPrintPage page : print.getPages()) {
            append(page.getElements(), text);
        }
        return text.toString();
    }

    /**
     * Frames can nest text, so the walk recurses into them; any other element type is left out.
     */
    private static void append(List<JRPrintElement> elements, StringBuilder text) {
        for (JRPrintElement element : elements) {
            if (element instanceof JRPrintText) {
                text.append(((JRPrintText) element).getFullText()).append('\n');
            } else if (element instanceof JRPrintFrame) {
                append(((JRPrintFrame) element).getElements(), text);
            }
        }
    }

    @Test
    public void printLabelsPrintsTheTypedCountsAndClearsThem() throws Exception {
        // An empty filter lists every active item, with HW000001 in the first row.
        filter("");
        assertEquals("HW000001", cell("itemTable", 0, 0));
        edt(() -> {
            JTable table = get("itemTable");
            // Column 10 holds the label count for each row: two labels for the first item and one
            // for the second.
            table.setValueAt(2, 0, 10);
            table.setValueAt(1, 1, 10);
        });
        press("printLabelsButton");
        String labels = reportText();
        // Each label puts the code on a line of its own, so the number of lines equal to a code is
        // the number of labels printed for it.
        assertEquals(2, Collections.frequency(Arrays.asList(labels.split("\n")), "HW000001"));
        assertEquals(1, Collections.frequency(Arrays.asList(labels.split("\n")), "HW000002"));
        assertTrue(labels.contains("HW000001 - 120.00 - 130.00"));
        assertTrue(labels.contains("Steel Nails"));
        // After printing, the typed counts are cleared back to null.
        assertNull(cell("itemTable", 0, 10));
        assertNull(cell("itemTable", 1, 10));
    }

    @Test
    public void priceListShowsEveryListedItem() throws Exception {
        filter("");
        press("priceListButton");
        String list = reportText();
        assertTrue(list.contains("Claw Hammer"));
        assertTrue(list.contains("Steel Nails"));
        assertTrue(list.contains("150.00"));
        // The report covers only the rows listed, and the item named here is not among them.
        assertFalse(list.contains("Old Hammer"));
    }
}

/*
 * Helpers that the GUI tests call from the test thread. They rebuild the itemmaster_test database
 * on a local MariaDB server from classpath scripts, read single values back over JDBC, and drive
 * Swing windows by running work on the event thread. Clicks are queued rather than waited on, so a
 * modal dialog opened by a click stays up while waitFor polls for it and answer, signIn or choose
 * fill it in and close it. Components are found by a depth-first walk of the component tree, by
 * name, by button text or by type.
 */
package form;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.persistence.Persistence;
import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/** Drives the program's windows as a user would, and reads the test database. */
public class Gui {

    /**
     * The URL names no database: resetDatabase connects here so it can drop and recreate the test
     * database, and sql appends the database name.
     */
    private static final String SERVER = "jdbc:mariadb://localhost:3306/";

    /** A clean test database: the shipped schema and seed, then the tests' own rows. */
    public static void resetDatabase() throws Exception {
        try (Connection connection = DriverManager.getConnection(SERVER, "itemmaster", "itemmaster");
                Statement statement = connection.createStatement()) {
            statement.execute("DROP DATABASE IF EXISTS itemmaster_test");
            statement.execute("CREATE DATABASE itemmaster_test");
            statement.execute("USE itemmaster_test");
            // The scripts run in this order because the tests' own rows need the schema's tables
            // and the seed rows to exist first.
            for (String file : new String[]{"/schema.sql", "/seed.sql", "/testdata.sql"}) {
                // A script missing from the classpath makes getResourceAsStream return null, so
                // the read fails with a NullPointerException.
                String sql = new String(Gui.class.getResourceAsStream(file).readAllBytes(), StandardCharsets.UTF_8);
                // Multiline mode strips each line that starts with "--", then the text is split at
                // every semicolon; the scripts may therefore use semicolons only to end
                // statements.
                for (String command : sql.replaceAll("(?m)^--.*$", "").split(";")) {
                    // The text after the final semicolon, and any other blank piece, is skipped
                    // rather than executed.
                    if (!command.isBlank()) {
                        statement.execute(command);
                    }
                }
            }
        }
        // Entities held in the second-level cache from before the reset are dropped, so they are
        // not read back in place of the fresh rows.
        Persistence.createEntityManagerFactory("PU").getCache().evictAll();
    }

    /** The first column of the first row of a query on the test database. */
    public static Object sql(String query) throws Exception {
        // Each call opens its own connection to the test database and closes it with the result
        // set.
        try (Connection connection = DriverManager.getConnection(SERVER + "itemmaster_test", "itemmaster", "itemmaster");
                ResultSet resultSet = connection.createStatement().executeQuery(query)) {
            // An empty result gives null; otherwise the driver's own type comes back, so the tests
            // compare COUNT(*) with a Long such as 2L.
            return resultSet.next() ? resultSet.getObject(1) : null;
        }
    }

    /**
     * Blocks the test thread until the runnable has run on the event thread; invokeAndWait throws
     * an Error if it is called from the event thread itself.
     */
    public static void edt(Runnable runnable) throws Exception {
        SwingUtilities.invokeAndWait(runnable);
    }

    /**
     * The FutureTask holds the callable's result, and task.get hands back any exception it threw,
     * wrapped in an ExecutionException.
     */
    public static <T> T edt(Callable<T> callable) throws Exception {
        FutureTask<T> task = new FutureTask<>(callable);
        SwingUtilities.invokeAndWait(task);
        return task.get();
    }

    /** Clicks without waiting: the click may open a modal dialog. */
    public static void click(AbstractButton button) throws Exception {
        // doClick is only queued, so a modal dialog that it opens does not block the test thread.
        // The empty invokeAndWait then returns once the click has run, or once the dialog's own
        // event loop handles it, so the caller sees either the click's effects or the open dialog.
        SwingUtilities.invokeLater(button::doClick);
        edt(() -> {
        });
    }

    @SuppressWarnings("unchecked")
    public static <T extends Component> T find(Container root, String name) {
        // The walk is depth first in component order and returns the first component whose name
        // matches. The unchecked cast means a match of the wrong type fails with a
        // ClassCastException at the caller; no match returns null.
        for (Component component : root.getComponents()) {
            if (name.equals(component.getName())) {
                return (T) component;
            }
            if (component instanceof Container) {
                T found = find((Container) component, name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits for the showing window of the type that opened last. */
    @SuppressWarnings("unchecked")
    public static <T extends Window> T waitFor(Class<T> type) throws Exception {
        // 100 polls, 100 ms apart, give about ten seconds before the test fails.
        for (int i = 0; i < 100; i++) {
            Window[] windows = Window.getWindows();
            // Scans the array backwards so that the last listed match wins; isShowing skips
            // windows that are hidden or already disposed.
            for (int w = windows.length - 1; w >= 0; w--) {
                if (type.isInstance(windows[w]) && windows[w].isShowing()) {
                    return (T) windows[w];
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no " + type.getSimpleName() + " opened");
    }

    /** Presses a button of the open dialog and returns its option pane's message, if any. */
    public static String answer(String buttonText) throws Exception {
        Dialog dialog = waitFor(Dialog.class);
        // The option pane is looked up before the click because the click closes the dialog; the
        // message is read afterwards from the reference kept here. Dialogs without a JOptionPane
        // give null.
        JOptionPane pane = first(dialog, JOptionPane.class, true);
        // If no button has the text, click receives null and the bound method reference throws a
        // NullPointerException at once.
        click(button(dialog, buttonText));
        return pane == null ? null : String.valueOf(pane.getMessage());
    }

    /**
     * The first AbstractButton in depth-first order whose text equals the given text, or null.
     */
    private static AbstractButton button(Container root, String text) {
        for (Component component : root.getComponents()) {
            if (component instanceof AbstractButton && text.equals(((AbstractButton) component).getText())) {
                return (AbstractButton) component;
            }
            if (component instanceof Container) {
                AbstractButton found = button((Container) component, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Types a user name and password into the open login or approval pane and presses OK. */
    public static void signIn(String user, String password) throws Exception {
        Dialog dialog = waitFor(Dialog.class);
        edt(() -> {
            // A JPasswordField is also a JTextField, so the user field is looked up with exact
            // false to skip it, and the password field is found by its own class.
            first(dialog, JTextField.class, false).setText(user);
            first(dialog, JPasswordField.class, true).setText(password);
        });
        click(button(dialog, "OK"));
    }

    /**
     * With exact false, a JPasswordField never matches even when it is an instance of type; the
     * same flag is passed down the recursion.
     */
    private static <T extends Component> T first(Container root, Class<T> type, boolean exact) {
        for (Component component : root.getComponents()) {
            if (type.isInstance(component) && (exact || !(component instanceof JPasswordField))) {
                return type.cast(component);
            }
            if (component instanceof Container) {
                T found = first((Container) component, type, exact);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Chooses the row whose first column is key in the open lookup dialog, as Enter does. */
    public static void choose(Object key) throws Exception {
        // Keys are compared with equals against column 0, so the key must have the same type as
        // the cell, for example a String code.
        Window dialog = waitFor(lookup.LookupDialog.class);
        edt(() -> {
            JTable table = find((Container) dialog, "table");
            for (int row = 0; row < table.getRowCount(); row++) {
                if (key.equals(table.getValueAt(row, 0))) {
                    table.setRowSelectionInterval(row, row);
                    // The action receives a null event, so the table's "choose" action must not
                    // read it.
                    table.getActionMap().get("choose").actionPerformed(null);
                    return;
                }
            }
            // Thrown on the event thread, this reaches the caller wrapped in the
            // InvocationTargetException that invokeAndWait throws.
            throw new AssertionError(key + " is not listed");
        });
    }

    /**
     * Every window the application has made is disposed, including hidden ones, so none of them
     * carries over into the next test.
     */
    public static void closeAll() throws Exception {
        edt(() -> {
            for (Window window : Window.getWindows()) {
                window.dispose();
            }
        });
    }
}

/*
 * Starts the program on the Swing event thread by showing a login dialog again and again until the
 * user name matches a stored User with the same password, or the user gives up. A successful login
 * records the User in LoginInfo and opens ItemMaster, and closing ItemMaster exits the JVM.
 * Cancelling the login exits at once. The login lookup uses an entity manager from a new factory
 * of the "PU" persistence unit.
 */
package form;

import common.LoginInfo;

import entity.User;

import form.master.ItemMaster;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/** The entry point: asks for user name and password, then opens the Item Master. */
public class Main {

    public static void main(String[] args) {
        SwingUtilities.invokeLater(() -> {
            if (login(Persistence.createEntityManagerFactory("PU").createEntityManager())) {
                ItemMaster itemMaster = new ItemMaster();
                itemMaster.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
                itemMaster.setLocationRelativeTo(null);
                itemMaster.setVisible(true);
            } else {
                System.exit(0);
            }
        });
    }

    /** Asks until the password is right (then the user is logged in) or Cancel is pressed. */
    static boolean login(EntityManager entityManager) {
        final JTextField userField = new JTextField();
        final JPasswordField passwordField = new JPasswordField();
        JOptionPane jop = new JOptionPane(
                new Object[]{new JLabel("Enter User Name: "), userField, new JLabel("Enter Password: "), passwordField},
                JOptionPane.QUESTION_MESSAGE, JOptionPane.OK_CANCEL_OPTION);
        JDialog dialog = jop.createDialog("Login");
        // Once the dialog is shown, focus moves to the user name field so typing can start there.
        // invokeLater lets this run after the dialog's own focus handling.
        dialog.addComponentListener(new ComponentAdapter() {
            @Override
            public void componentShown(ComponentEvent e) {
                SwingUtilities.invokeLater(() -> userField.requestFocusInWindow());
            }
        });
        while (true) {
            // The dialog from createDialog is modal, so this blocks until OK, Cancel or closing.
            // The same dialog and fields are reused on each round, so they keep what was typed.
            dialog.setVisible(true);
            // The value is an Integer after OK or Cancel and null when the window is closed.
            // Anything but OK ends the login with false.
            if (!Integer.valueOf(JOptionPane.OK_OPTION).equals(jop.getValue())) {
                return false;
            }
            // The user name is the primary key of User, so an unknown name gives null.
            User user = entityManager.find(User.class, userField.getText());
            if (user == null) {
                JOptionPane.showMessageDialog(null, "Invalid User.");
            } else if (!user.getPassword().equals(new String(passwordField.getPassword()))) {
                JOptionPane.showMessageDialog(null, "Invalid Password.");
            } else {
                LoginInfo.setUser(user);
                return true;
            }
        }
    }
}

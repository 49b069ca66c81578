package lookup;

import java.awt.Frame;

import javax.swing.JDialog;

/** The dialog every dialog of the program is built on; closing it disposes it. */
public class BaseDialog extends JDialog {

    public BaseDialog(Frame parent, boolean modal) {
        super(parent, modal);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    }
}

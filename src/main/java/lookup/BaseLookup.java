/*
 * Provides a read-only code field with a "..." button for picking an entity of one of four lookup
 * types. Pressing the button finds the enclosing BasePanel for its entity manager and opens a
 * LookupDialog over the type's table, adding the filter for filtered types. If a row is chosen,
 * the entity is loaded by that row's key and set, which updates the field and fires an "entity"
 * property change. setLookupType must be called before the button is used.
 */
package lookup;

import entity.Itemgroup;
import entity.Itemsub;
import entity.Site;
import entity.Unitofmeasure;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.persistence.EntityManager;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import panel.BasePanel;

/**
 * A field that shows the code of its entity, with a button that lists the rows of the lookup
 * type's table to choose another. It reads through the entity manager of the panel it sits in.
 */
public class BaseLookup extends JPanel {

    public enum LookupType {

        /**
         * The constant's name, lower-cased, serves as the table name in the lookup query; Itemsub
         * gives itemsub.
         */
        Itemgroup(Itemgroup.class, true), Itemsub(Itemsub.class, true), Unitofmeasure(Unitofmeasure.class, false), Site(Site.class, false);
        private final Class entityClass;
        /** Whether the table has the ItemGroupCode column that the filters name. */
        private final boolean filtered;

        LookupType(Class entityClass, boolean filtered) {
            this.entityClass = entityClass;
            this.filtered = filtered;
        }
    }

    private JTextField codeField;
    private JButton lookupButton;
    private Object entity;
    /**
     * This is appended straight after "WHERE 1=1 ", so a non-empty filter has to begin with AND.
     */
    private String filter = "";
    private LookupType lookupType;

    public BaseLookup() {
        initComponents();
    }

    private void initComponents() {
        codeField = new JTextField();
        lookupButton = new JButton();

        codeField.setEditable(false);
        codeField.setName("codeField"); // NOI18N

        lookupButton.setText("...");
        lookupButton.setName("lookupButton"); // NOI18N
        lookupButton.addActionListener(this::lookupButtonActionPerformed);

        setLayout(new BorderLayout());
        add(codeField, BorderLayout.CENTER);
        add(lookupButton, BorderLayout.EAST);
    }

    private void lookupButtonActionPerformed(ActionEvent evt) {
        // The ancestor search gives null when the lookup sits outside a BasePanel, and this line
        // then throws.
        EntityManager entityManager = ((BasePanel) SwingUtilities.getAncestorOfClass(BasePanel.class, this)).getBaseEntityManager();
        // The cast needs the enclosing window to be a Frame. The modal dialog blocks at setVisible
        // below until it closes.
        LookupDialog dialog = new LookupDialog((Frame) SwingUtilities.getWindowAncestor(this), entityManager);
        dialog.setTitle(lookupType + " List");
        // Type Unitofmeasure gives "SELECT * FROM unitofmeasure WHERE 1=1 ", so the dialog shows
        // every column and returns the first one as the key.
        dialog.query.append("SELECT * FROM ").append(lookupType.name().toLowerCase()).append(" WHERE 1=1 ");
        if (lookupType.filtered) {
            dialog.query.append(filter);
        }
        dialog.loadData();
        dialog.setLocationRelativeTo(this);
        dialog.setVisible(true);
        // A null key means the dialog was closed without a choice, so the current entity stays.
        if (dialog.getPrimaryKey() != null) {
            setEntity(entityManager.find(lookupType.entityClass, dialog.getPrimaryKey()));
        }
    }

    public Object getEntity() {
        return entity;
    }

    public void setEntity(Object entity) {
        Object oldEntity = this.entity;
        this.entity = entity;
        codeField.setText(entity == null ? "" : entity.toString());
        // Listeners learn of the new entity; no event fires when the old and new values are equal
        // and non-null.
        firePropertyChange("entity", oldEntity, entity);
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    public void setLookupType(LookupType lookupType) {
        this.lookupType = lookupType;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        codeField.setEnabled(enabled);
        lookupButton.setEnabled(enabled);
    }
}

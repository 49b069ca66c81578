/*
 * Drives a master form through the VIEW, ADD and EDIT states. A subclass hands over its table, the
 * list behind that table, the entity class and its buttons through the setters, and each button
 * setter wires the button to the matching perform method. Add and Edit begin a transaction on the
 * inherited entity manager; Save commits it, and Cancel rolls it back and reloads the list. Both
 * Save and Cancel return the form to VIEW. setFormState enables or disables every one of these
 * controls, so all of them must be set before any button is used.
 */
package form.master;

import form.BaseForm;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.JTextField;

/**
 * The add / edit / save / cancel / delete controller of a master form over one entity class, its
 * list and the table that shows it.
 */
public abstract class BaseMaster extends BaseForm {

    private JTextField baseFilterField;
    private JButton baseFilterButton;
    private JTable baseTable;
    /**
     * This must be the list the table's model shows, in model order, because selected rows are
     * mapped to it with convertRowIndexToModel.
     */
    private List baseList;
    /**
     * performAdd needs an accessible no-argument constructor on this class. performCancel needs it
     * to be an entity class the entity manager can find by identifier.
     */
    private Class baseClass;
    private JButton baseAddButton;
    private JButton baseEditButton;
    private JButton baseDeleteButton;
    private JButton baseSaveButton;
    private JButton baseCancelButton;
    /**
     * Components here are enabled only in ADD, while those in the next list are enabled in ADD and
     * EDIT. Both lists are applied on every state change.
     */
    private final List<Component> baseEditableOnAdd = new ArrayList<>();
    private final List<Component> baseEditableAlways = new ArrayList<>();

    public void setBaseFilterField(JTextField baseFilterField) {
        this.baseFilterField = baseFilterField;
    }

    public void setBaseFilterButton(JButton baseFilterButton) {
        this.baseFilterButton = baseFilterButton;
    }

    public void setBaseTable(JTable baseTable) {
        this.baseTable = baseTable;
    }

    public void setBaseList(List baseList) {
        this.baseList = baseList;
    }

    public void setBaseClass(Class baseClass) {
        this.baseClass = baseClass;
    }

    public void setBaseAddButton(JButton baseAddButton) {
        this.baseAddButton = baseAddButton;
        baseAddButton.addActionListener(evt -> performAdd(evt));
    }

    public void setBaseEditButton(JButton baseEditButton) {
        this.baseEditButton = baseEditButton;
        baseEditButton.addActionListener(evt -> performEdit(evt));
    }

    public void setBaseDeleteButton(JButton baseDeleteButton) {
        this.baseDeleteButton = baseDeleteButton;
        baseDeleteButton.addActionListener(evt -> performDelete(evt));
    }

    public void setBaseSaveButton(JButton baseSaveButton) {
        this.baseSaveButton = baseSaveButton;
        // Save and Cancel start disabled because the form starts in VIEW.
        baseSaveButton.setEnabled(false);
        baseSaveButton.addActionListener(evt -> performSave(evt));
    }

    public void setBaseCancelButton(JButton baseCancelButton) {
        this.baseCancelButton = baseCancelButton;
        baseCancelButton.setEnabled(false);
        baseCancelButton.addActionListener(evt -> performCancel(evt));
    }

    /** The component is enabled only while adding. */
    public void addBaseEditableOnAdd(Component component) {
        baseEditableOnAdd.add(component);
        component.setEnabled(false);
    }

    public void addBaseEditableOnAdd(List<Component> components) {
        components.forEach(this::addBaseEditableOnAdd);
    }

    /** The component is enabled while adding and while editing. */
    public void addBaseEditableAlways(Component component) {
        baseEditableAlways.add(component);
        component.setEnabled(false);
    }

    public void addBaseEditableAlways(List<Component> components) {
        components.forEach(this::addBaseEditableAlways);
    }

    private void setFormState(FormState formState) {
        this.formState = formState;
        boolean viewing = formState == FormState.VIEW;
        // In VIEW only the navigation controls and the add, edit and delete buttons work. In ADD
        // or EDIT they are locked, so the open transaction can end only through Save or Cancel,
        // and the selected row cannot change meanwhile.
        for (Component component : new Component[]{baseAddButton, baseEditButton, baseDeleteButton, baseFilterField, baseFilterButton, baseTable}) {
            component.setEnabled(viewing);
        }
        baseSaveButton.setEnabled(!viewing);
        baseCancelButton.setEnabled(!viewing);
        // ADD enables both editable lists, EDIT enables only the always list, and VIEW enables
        // neither.
        baseEditableOnAdd.forEach(component -> component.setEnabled(formState == FormState.ADD));
        baseEditableAlways.forEach(component -> component.setEnabled(!viewing));
    }

    /** The list element of the selected table row, or null when no row is selected. */
    protected Object fetchEntityFromList() {
        int row = baseTable.getSelectedRow();
        // The view index is converted because the table may be sorted. For example, if sorting
        // puts model row 5 at view row 0, selecting the top row returns baseList.get(5).
        return row == -1 ? null : baseList.get(baseTable.convertRowIndexToModel(row));
    }

    /** Shows the selected row again, after its list element was replaced. */
    protected void refreshRow() {
        int row = baseTable.getSelectedRow();
        // Clearing first makes the reselection a real selection change, so listeners on the
        // selection read the replaced element again.
        baseTable.clearSelection();
        selectRow(row);
    }

    private void selectRow(int row) {
        // A row of -1, meaning nothing was selected, is ignored.
        if (row != -1) {
            baseTable.setRowSelectionInterval(row, row);
            baseTable.scrollRectToVisible(baseTable.getCellRect(row, 0, true));
        }
    }

    /** Called after the list was filled again: selects its first row. */
    protected void filt(ActionEvent evt) {
        // On an empty table setRowSelectionInterval(0, 0) would throw, so nothing is selected
        // then.
        if (!baseList.isEmpty()) {
            selectRow(0);
        }
    }

    protected Object performAdd(ActionEvent evt) {
        // This transaction stays open until performSave commits it or performCancel rolls it back.
        baseEntityManager.getTransaction().begin();
        Object entity;
        try {
            // Reflection builds a blank entity of baseClass. A missing or inaccessible no-argument
            // constructor becomes an IllegalStateException.
            entity = baseClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException ex) {
            throw new IllegalStateException(ex);
        }
        // The new entity only enters the list, and so the table, for the panel to edit.
        // performSave persists it.
        baseList.add(entity);
        setFormState(FormState.ADD);
        // Selects the new last model row wherever sorting puts it in the view; with 10 rows it is
        // model index 9.
        selectRow(baseTable.convertRowIndexToView(baseList.size() - 1));
        return entity;
    }

    protected void performEdit(ActionEvent evt) {
        baseEntityManager.getTransaction().begin();
        setFormState(FormState.EDIT);
    }

    protected void performSave(ActionEvent evt) {
        // When canSave returns false, no hook runs and the form stays in its edit state with the
        // transaction still open.
        if (!canSave()) {
            return;
        }
        beforeSave();
        customSave();
        // Only an added entity is persisted here. In EDIT the commit writes whatever the entity
        // manager tracks.
        if (formState == FormState.ADD) {
            // The added row is still selected, because performAdd selected it and the disabled
            // table cannot change the selection.
            baseEntityManager.persist(fetchEntityFromList());
        }
        baseEntityManager.getTransaction().commit();
        setFormState(FormState.VIEW);
        afterSave();
    }

    /**
     * Rolls back (unless a panel rolled back already): an added row leaves the list. The rollback
     * detaches every entity held, with the values typed into them, so each row is read again from
     * what is stored.
     */
    protected void performCancel(ActionEvent evt) {
        // rollback throws IllegalStateException on an inactive transaction, hence the check.
        if (baseEntityManager.getTransaction().isActive()) {
            baseEntityManager.getTransaction().rollback();
        }
        if (formState == FormState.ADD) {
            // The added row is still selected, so this removes the blank entity. It must leave
            // before the reload below, because it has no stored row to read back.
            baseList.remove(fetchEntityFromList());
        }
        for (int i = 0; i < baseList.size(); i++) {
            // Each element is replaced by its stored state, looked up by its identifier. For
            // example, an item whose name was edited and then cancelled comes back with the stored
            // name.
            baseList.set(i, baseEntityManager.find(baseClass, baseEntityManager.getEntityManagerFactory().getPersistenceUnitUtil().getIdentifier(baseList.get(i))));
        }
        setFormState(FormState.VIEW);
        // The selected row now holds a new element, so it is reselected to show it.
        refreshRow();
    }

    /**
     * Wired to the delete button; each subclass decides how the selected entity is removed.
     */
    protected abstract void performDelete(ActionEvent evt);

    protected abstract void performFilter(ActionEvent evt);

    protected boolean canSave() {
        return true;
    }

    protected boolean canDelete() {
        return true;
    }

    /**
     * performSave calls the hooks in this order: beforeSave, then customSave, then persist and
     * commit, then afterSave once the form is back in VIEW. Each hook is empty by default.
     */
    protected void beforeSave() {
    }

    protected void customSave() {
    }

    protected void afterSave() {
    }

    protected void customDelete() {
    }
}

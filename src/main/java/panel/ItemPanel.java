/*
 * Edits one item record in a Swing panel: a form on the left bound to the item's own fields, and a
 * tabbed area on the right listing its supplier prices, assembly components, per-unit prices and
 * image, plus a Bin No tab that the entity-manager constructor removes. setEntity places the item
 * in entityContainer, which is the source of every form binding, and copies the item's child
 * collections into observable lists that JTableBindings show as tables. Because those lists are
 * copies, the Add and Remove handlers change both the list and the item's own collection, and
 * Remove also passes the entity to the entity manager's remove. Load Image reads a file's bytes
 * into the item's Image entity, creating and persisting one when none is attached. Removing a
 * supplier row goes through isManager, which lets an ADMIN session through and otherwise asks for
 * an ADMIN account's name and password. The entity manager must be set before initComponents runs,
 * because the queries are created from it there.
 */
package panel;

import common.LoginInfo;

import control.ImageLabel;

import converter.DoubleConverter;

import editor.DateEditor;
import editor.DoubleEditor;
import editor.FloatEditor;

import entity.Image;
import entity.Item;
import entity.Itemitem;
import entity.Itemprice;
import entity.Itemsite;
import entity.Itemsupplier;
import entity.Itemunit;
import entity.Site;
import entity.Supplier;
import entity.Unitofmeasure;
import entity.User;

import java.awt.Color;
import java.awt.Component;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.beans.Beans;
import java.io.IOException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.DecimalFormat;
import java.util.Collections;
import java.util.Date;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

import lookup.BaseLookup;
import lookup.ItemDialog;
import lookup.SupplierDialog;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;
import org.jdesktop.swingbinding.JComboBoxBinding;
import org.jdesktop.swingbinding.JTableBinding;
import org.jdesktop.swingbinding.SwingBindings;

import renderer.AmountRenderer;
import renderer.DateRenderer;
import renderer.PercentageRenderer;

/**
 * Item editor panel built on BasePanel. It uses members it inherits and does not declare here,
 * namely amountRenderer, statusConverter, floatConverter, baseEntityManager, getBaseEntityManager
 * and addBaseEditableAlways. Any change to those members in the base class affects the columns,
 * status combo, conversion field and approval check below.
 */
public class ItemPanel extends BasePanel {

    protected PercentageRenderer percentageRenderer = new PercentageRenderer("0.00");
    /**
     * Table cell editor for float values with the pattern "#,###.##": grouping commas, and at most
     * two decimals that are dropped when zero, so 1234.5 shows as "1,234.5".
     */
    protected FloatEditor floatEditor = new FloatEditor("#,###.##");

    private BaseLookup buyUnitField;
    private JFormattedTextField conversionField;
    private JFormattedTextField costField;
    /**
     * Holder for the current item and its image. Every field binding in initComponents reads
     * through its item or image property, so setEntity changes what the form shows by calling the
     * holder's setters instead of rebuilding any binding.
     */
    private EntityContainer entityContainer;

    /**
     * Local reference taken from getBaseEntityManager inside initComponents. It is used for the
     * queries, for the lookups in the Add handler and for persisting images, while the Remove
     * handler calls getBaseEntityManager directly.
     */
    private javax.persistence.EntityManager entityManager;
    private ImageLabel imageLabel;
    private JTextField itemCodeField;
    private BaseLookup itemSubCodeField;
    private BaseLookup itemGroupCodeField;
    private JTable itemItemTable;
    private JTable itemSiteTable;
    private JTextField itemSpecsField;
    private JTable itemSupplierTable;
    private JTable itemUnitTable;
    /**
     * Rows of the Assembly tab. Each Itemitem links the current item (item1) to a component item
     * (item2). It is an observable copy of the item's own list, filled by setEntity.
     */
    private java.util.List<Itemitem> itemitemList;
    private javax.persistence.Query itemitemQuery;
    /**
     * Price rows copied from the item by setEntity. No table in this panel is bound to them.
     */
    private java.util.List<Itemprice> itempriceList;
    private javax.persistence.Query itempriceQuery;

    /**
     * Rows of the Bin No tab, copied unsorted from the item by setEntity.
     */
    private java.util.List<Itemsite> itemsiteList;
    private javax.persistence.Query itemsiteQuery;
    /**
     * Rows of the Supplier tab. setEntity fills it with a copy of the item's supplier list sorted
     * by natural order, and the Add and Remove handlers change it alongside the item's own list.
     */
    private java.util.List<Itemsupplier> itemsupplierList;
    private javax.persistence.Query itemsupplierQuery;
    /**
     * Rows of the Unit tab. It is filled and sorted by setEntity, and the Add and Remove handlers
     * change it together with the item's own unit list.
     */
    private java.util.List<Itemunit> itemunitList;

    private javax.persistence.Query itemunitQuery;
    
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel15;
    private JLabel jLabel16;
    private JLabel jLabel2;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JScrollPane jScrollPane3;
    private JScrollPane jScrollPane5;
    /**
     * Distinct item descriptions across all items, read once when the panel is built. It is a
     * plain list, not an observable one.
     */
    private java.util.List<String> itemDescList;
    private JButton loadButton;
    private JFormattedTextField minimumField;
    private JButton minusButton;
    private JTextField percentDiscountField;
    private JButton plusButton;
    private javax.persistence.Query itemDescQuery;
    private JFormattedTextField sellingPrice1Field;
    private JFormattedTextField sellingPrice2Field;
    private JFormattedTextField sellingPriceField;
    private BaseLookup siteCodeField;
    /**
     * Status combo whose model and value conversion both come from the inherited statusConverter.
     */
    private JComboBox statusField;
    private JTextField supplierItemCodeField;
    private JTabbedPane tabbedPane;
    /**
     * Combo box that is never laid out on the form. It serves as the cell editor for the Unit
     * column of the unit table, and its elements are bound to every unit of measure.
     */
    private JComboBox unitOfMeasureField;
    /**
     * Every unit of measure, loaded once in initComponents. Units added later are not offered
     * until a new panel is built.
     */
    private java.util.List<Unitofmeasure> unitofmeasureList;
    private javax.persistence.Query unitofmeasureQuery;
    private BaseLookup useunitField;
    /**
     * Collects the bindings of the panel. The three table bindings that are bound immediately are
     * added to it as well, and all bindings still unbound start syncing when bind() runs at the
     * end of initComponents.
     */
    private BindingGroup bindingGroup;

    /**
     * Builds the components without setting the base entity manager first and without registering
     * any field with addBaseEditableAlways. In this form the Bin No tab stays in the tabbed pane.
     */
    public ItemPanel() {
        initComponents();
    }

    /**
     * Main constructor. It sets the entity manager, builds the components, registers the inputs
     * with the base panel, and removes the Bin No tab.
     */
    public ItemPanel(javax.persistence.EntityManager entityManager) {
        // This call has to come before initComponents, which reads getBaseEntityManager to create
        // every query and load the initial lists.
        setBaseEntityManager(entityManager);
        initComponents();
        // Most of the inputs registered here are created disabled in initComponents. The list
        // hands them to the base panel's addBaseEditableAlways, and itemCodeField is left out of
        // it.
        addBaseEditableAlways(itemGroupCodeField);
        addBaseEditableAlways(itemSubCodeField);
        addBaseEditableAlways(itemSpecsField);
        addBaseEditableAlways(useunitField);
        addBaseEditableAlways(sellingPriceField);
        addBaseEditableAlways(statusField);
        addBaseEditableAlways(conversionField);
        addBaseEditableAlways(plusButton);
        addBaseEditableAlways(minusButton);
        addBaseEditableAlways(loadButton);
        addBaseEditableAlways(itemItemTable);
        addBaseEditableAlways(itemSupplierTable);
        addBaseEditableAlways(itemUnitTable);
        addBaseEditableAlways(itemSiteTable);
        addBaseEditableAlways(costField);
        addBaseEditableAlways(sellingPrice1Field);
        addBaseEditableAlways(sellingPrice2Field);
        addBaseEditableAlways(buyUnitField);
        addBaseEditableAlways(minimumField);
        addBaseEditableAlways(supplierItemCodeField);
        addBaseEditableAlways(siteCodeField);
        addBaseEditableAlways(percentDiscountField);
        // the "Bin No" tab is not shown
        tabbedPane.remove(jScrollPane2);
    }

    /**
     * Returns the item held by entityContainer. The form bindings write into this same object, so
     * edits show up in it directly.
     */
    @Override
    public Object getEntity() {
        return entityContainer.getItem();
    }

    /**
     * Loads an item into the panel. The five row lists are cleared first, so passing null leaves
     * every table empty and removes the image. For a non-null item, its image is looked up by item
     * code, and each child collection is copied into its observable list so the bound tables
     * refresh.
     */
    @Override
    public void setEntity(Object entity) {
        // The argument is cast to Item, so any other type throws ClassCastException before any
        // list is touched.
        entityContainer.setItem((Item) entity);
        // The lists are cleared instead of replaced because the table bindings hold these exact
        // list objects. Assigning new lists would leave the tables showing the old rows.
        itemitemList.clear();
        itemsupplierList.clear();
        itempriceList.clear();
        itemunitList.clear();
        itemsiteList.clear();
        if (entityContainer.getItem() != null) {
            // The item code doubles as the Image primary key. An item whose code is still null
            // skips the lookup and gets no image, because find cannot take a null key.
            entityContainer.setImage(entityContainer.getItem().getItemCode() == null ? null : entityManager.find(Image.class, entityContainer.getItem().getItemCode()));
            // Writes the item's assembly list to standard output before it is copied.
            System.out.print(entityContainer.getItem().getItemitemList());
            itemitemList.addAll(entityContainer.getItem().getItemitemList());
            // Collections.sort uses Itemitem's natural ordering, so Itemitem must implement
            // Comparable. The sorted order sets the table row indexes used later by selectRow and
            // convertRowIndexToModel.
            Collections.sort(itemitemList);
            // Supplier rows are copied and then sorted by Itemsupplier's own ordering. Price rows
            // below are copied as they come.
            itemsupplierList.addAll(entityContainer.getItem().getItemsupplierList());
            Collections.sort(itemsupplierList);
            itempriceList.addAll(entityContainer.getItem().getItempriceList());
            // Unit rows are sorted, while site rows are left in the item's order.
            itemunitList.addAll(entityContainer.getItem().getItemunitList());
            Collections.sort(itemunitList);
            itemsiteList.addAll(entityContainer.getItem().getItemsiteList());
        } else {
            // With no item there is no image, and the label's icon binding falls back to null.
            entityContainer.setImage(null);
        }
        
    }
     /**
      * Exposes the group lookup component itself, not the value it holds.
      */
     public BaseLookup getItemGroupCodeField() {
        return itemGroupCodeField;
    }
    

    /**
     * Builds the queries, components, table and field bindings, and layouts. The lists must be
     * created before the table bindings that wrap them, and bindingGroup.bind() comes last so
     * every binding is in place first. At design time each query is null and each list is an empty
     * immutable list.
     */
    private void initComponents() {
        bindingGroup = new BindingGroup();

        entityContainer = new EntityContainer();

        entityManager = getBaseEntityManager();
        // The condition 0 = 1 matches no row, so the query runs but returns an empty list. The
        // result only gives the binding a list to wrap, and setEntity fills it later.
        itemsupplierQuery = Beans.isDesignTime() ? null : entityManager.createQuery("SELECT i FROM Itemsupplier i WHERE 0 = 1");
        // ObservableCollections wraps the list so that add, remove and clear fire events.
        // JTableBinding listens for those events to add and drop table rows. A plain list would
        // not refresh the table.
        itemsupplierList = Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(itemsupplierQuery.getResultList());

        itempriceQuery = Beans.isDesignTime() ? null : entityManager.createQuery("SELECT i FROM Itemprice i WHERE 0 = 1");
        itempriceList = Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(itempriceQuery.getResultList());

        itemitemQuery = Beans.isDesignTime() ? null : entityManager.createQuery("SELECT i FROM Itemitem i WHERE 0 = 1");
        itemitemList = Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(itemitemQuery.getResultList());

        itemunitQuery = Beans.isDesignTime() ? null : entityManager.createQuery("SELECT i FROM Itemunit i WHERE 0 = 1");
        itemunitList = Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(itemunitQuery.getResultList());
        unitOfMeasureField = new JComboBox();
        // Loads all units of measure for the Unit column's combo editor.
        unitofmeasureQuery = Beans.isDesignTime() ? null : entityManager.createQuery("SELECT u FROM Unitofmeasure u");
        unitofmeasureList = Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(unitofmeasureQuery.getResultList());

        // The DISTINCT query returns strings, one per different itemDesc value. The list is kept
        // as it comes, not wrapped as observable.
        itemDescQuery = Beans.isDesignTime() ? null : entityManager.createQuery("SELECT DISTINCT i.itemDesc FROM Item i");
        itemDescList = Beans.isDesignTime() ? java.util.Collections.emptyList() : itemDescQuery.getResultList();

        itemsiteQuery = Beans.isDesignTime() ? null : entityManager.createQuery("SELECT i FROM Itemsite i WHERE 0 = 1");
        itemsiteList = Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(itemsiteQuery.getResultList());

        plusButton = new JButton();
        minusButton = new JButton();
        tabbedPane = new JTabbedPane();
        jScrollPane1 = new JScrollPane();
        itemSupplierTable = new JTable();
        jScrollPane5 = new JScrollPane();
        itemItemTable = new JTable();
        jScrollPane3 = new JScrollPane();
        itemUnitTable = new JTable();
        jPanel1 = new JPanel();
        imageLabel = new ImageLabel();
        jScrollPane2 = new JScrollPane();
        itemSiteTable = new JTable();
        loadButton = new JButton();
        jPanel2 = new JPanel();
        jLabel7 = new JLabel();
        jLabel4 = new JLabel();
        jLabel6 = new JLabel();
        jLabel5 = new JLabel();
        itemCodeField = new JTextField();
        itemGroupCodeField = new BaseLookup();
        statusField = new JComboBox();
        jLabel2 = new JLabel();
        jLabel9 = new JLabel();
        costField = new JFormattedTextField();
        useunitField = new BaseLookup();
        jLabel8 = new JLabel();
        sellingPriceField = new JFormattedTextField();
        jLabel12 = new JLabel();
        jLabel13 = new JLabel();
        jLabel14 = new JLabel();
        conversionField = new JFormattedTextField();
        itemSpecsField = new JTextField();
        jLabel1 = new JLabel();
        itemSubCodeField = new BaseLookup();
        jLabel10 = new JLabel();
        buyUnitField = new BaseLookup();
        sellingPrice1Field = new JFormattedTextField();
        sellingPrice2Field = new JFormattedTextField();
        minimumField = new JFormattedTextField();
        jLabel15 = new JLabel();
        jLabel16 = new JLabel();
        supplierItemCodeField = new JTextField();
        jLabel11 = new JLabel();
        siteCodeField = new BaseLookup();
        percentDiscountField = new JTextField();

        unitOfMeasureField.setName("unitOfMeasureField");
        // Fills the combo with the unit list. The binding is only added to the group here, so the
        // combo stays empty until bindingGroup.bind() at the end of this method.
        JComboBoxBinding jComboBoxBinding = SwingBindings.createJComboBoxBinding(AutoBinding.UpdateStrategy.READ_WRITE, unitofmeasureList, unitOfMeasureField, "unitOfMeasureFieldElements");
        bindingGroup.addBinding(jComboBoxBinding);

        plusButton.setText("Add");
        plusButton.setEnabled(false);
        plusButton.setName("plusButton");
        // Each button listener just forwards to the matching handler method below.
        plusButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                plusButtonActionPerformed(evt);
            }
        });

        minusButton.setText("Remove");
        minusButton.setEnabled(false);
        minusButton.setName("minusButton");
        minusButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                minusButtonActionPerformed(evt);
            }
        });

        tabbedPane.setName("tabbedPane");

        jScrollPane1.setName("jScrollPane1");

        itemSupplierTable.setName("itemSupplierTable");
        // Binds the supplier table to itemsupplierList. Columns are added in a fixed order: 0
        // Price Date, 1 Supplier, 2 Price, 3 Discount, 4 Net, 5 Remarks, 6 User. The customisation
        // block and the Add handler's focus column refer to columns by these indexes.
        JTableBinding jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ_WRITE, itemsupplierList, itemSupplierTable, "itemSupplierTableElements");
        JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${priceDate}"));
        columnBinding.setColumnName("Price Date");
        columnBinding.setColumnClass(Date.class);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${supplierCode}"));
        columnBinding.setColumnName("Supplier");
        columnBinding.setColumnClass(Supplier.class);
        // Supplier is read-only in the table. It is set from the supplier lookup when the Add
        // handler creates the row.
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${price}"));
        columnBinding.setColumnName("Price");
        columnBinding.setColumnClass(Double.class);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${discount}"));
        columnBinding.setColumnName("Discount");
        columnBinding.setColumnClass(String.class);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${net}"));
        columnBinding.setColumnName("Net");
        columnBinding.setColumnClass(Double.class);
        // Net is read-only, so the table shows whatever the Itemsupplier bean returns for it.
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${remarks}"));
        columnBinding.setColumnName("Remarks");
        columnBinding.setColumnClass(String.class);
        // User shows the createdID that the Add handler fills from the logged-in user's code. The
        // column is not editable.
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${createdID}"));
        columnBinding.setColumnName("User");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        // A null or unreadable source value shows as an empty cell instead of raising an error.
        jTableBinding.setSourceNullValue(null);
        jTableBinding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(jTableBinding);
        // Bound at once rather than with the group, so the table model already has its columns
        // when the next block reads getColumnCount and indexes into the column model.
        jTableBinding.bind();

        jScrollPane1.setViewportView(itemSupplierTable);
        // The guard skips customisation when the binding produced no columns. Indexes follow the
        // binding order: 0 gets the date editor and renderer, 2 the price editor, 4 Net the amount
        // renderer, and 3 and 5 get wider columns.
        if (itemSupplierTable.getColumnModel().getColumnCount() > 0) {
            itemSupplierTable.getColumnModel().getColumn(0).setCellEditor(new DateEditor());
            itemSupplierTable.getColumnModel().getColumn(0).setCellRenderer(new DateRenderer());
            itemSupplierTable.getColumnModel().getColumn(2).setCellEditor(new DoubleEditor("#,##0.00"));
            itemSupplierTable.getColumnModel().getColumn(3).setPreferredWidth(100);
            itemSupplierTable.getColumnModel().getColumn(4).setCellRenderer(new AmountRenderer());
            itemSupplierTable.getColumnModel().getColumn(5).setPreferredWidth(150);
        }

        tabbedPane.addTab("Supplier", jScrollPane1);

        jScrollPane5.setName("jScrollPane5");

        itemItemTable.setName("itemItemTable");
        // Assembly table columns in order: 0 Seq, 1 Item (item2's code), 2 Description (the item2
        // object), 3 Quantity, 4 Unit (item2's buy unit code), 5 Cost (item2's cost). Only Seq and
        // Quantity are editable.
        jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ_WRITE, itemitemList, itemItemTable, "itemItemTableElements");
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${seq}"));
        columnBinding.setColumnName("Seq");
        columnBinding.setColumnClass(Short.class);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${item2.itemCode}"));
        columnBinding.setColumnName("Item");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${item2}"));
        columnBinding.setColumnName("Description");
        columnBinding.setColumnClass(Item.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${quantity}"));
        columnBinding.setColumnName("Quantity");
        columnBinding.setColumnClass(Double.class);
        // This is a two-step path through item2. When item2 or its buyUnit is null the path cannot
        // be read, and setSourceUnreadableValue(null) below turns that into an empty cell.
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${item2.buyUnit.unitOfMeasureCode}"));
        columnBinding.setColumnName("Unit");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${item2.cost}"));
        columnBinding.setColumnName("Cost");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        jTableBinding.setSourceNullValue(null);
        jTableBinding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();

        jScrollPane5.setViewportView(itemItemTable);
        // Quantity (column 3) gets a two-decimal editor and renderer, and Cost (column 5) uses the
        // inherited amountRenderer. Columns 0 and 4 are narrowed and column 2 widened.
        if (itemItemTable.getColumnModel().getColumnCount() > 0) {
            itemItemTable.getColumnModel().getColumn(0).setPreferredWidth(50);
            itemItemTable.getColumnModel().getColumn(2).setPreferredWidth(300);
            itemItemTable.getColumnModel().getColumn(3).setCellEditor(new DoubleEditor("#,##0.00"));
            itemItemTable.getColumnModel().getColumn(3).setCellRenderer(new AmountRenderer());
            itemItemTable.getColumnModel().getColumn(4).setPreferredWidth(50);
            itemItemTable.getColumnModel().getColumn(5).setCellRenderer(amountRenderer);
        }

        // The spaces around the title make this tab wider.
        tabbedPane.addTab("      Assembly      ", jScrollPane5);

        jScrollPane3.setName("jScrollPane3");

        itemUnitTable.setName("itemUnitTable");
        // Unit table columns in order: 0 Seq, 1 Unit, 2 Conversion, 3 Price, 4 Discount, 5 Net, 6
        // Special, 7 Remarks. Only Net is read-only.
        jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ_WRITE, itemunitList, itemUnitTable, "itemUnitTableElements");
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${seq}"));
        columnBinding.setColumnName("Seq");
        columnBinding.setColumnClass(Short.class);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${unitOfMeasureCode}"));
        columnBinding.setColumnName("Unit");
        columnBinding.setColumnClass(Unitofmeasure.class);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${conversion}"));
        columnBinding.setColumnName("Conversion");
        columnBinding.setColumnClass(Double.class);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${price}"));
        columnBinding.setColumnName("Price");
        columnBinding.setColumnClass(Double.class);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${discount}"));
        columnBinding.setColumnName("Discount");
        columnBinding.setColumnClass(String.class);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${net}"));
        columnBinding.setColumnName("Net");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${special}"));
        columnBinding.setColumnName("Special");
        // Boolean column class makes JTable render and edit Special as a checkbox.
        columnBinding.setColumnClass(Boolean.class);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${remarks}"));
        columnBinding.setColumnName("Remarks");
        columnBinding.setColumnClass(String.class);
        jTableBinding.setSourceNullValue(null);
        jTableBinding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();

        jScrollPane3.setViewportView(itemUnitTable);
        if (itemUnitTable.getColumnModel().getColumnCount() > 0) {
            itemUnitTable.getColumnModel().getColumn(0).setPreferredWidth(40);
            itemUnitTable.getColumnModel().getColumn(1).setPreferredWidth(100);
            // The Unit cell is edited with the combo of every unit of measure, so a finished edit
            // stores a Unitofmeasure object, not text.
            itemUnitTable.getColumnModel().getColumn(1).setCellEditor(new javax.swing.DefaultCellEditor(unitOfMeasureField));
            // Conversion and Price get two-decimal editors and the shared amountRenderer. Net at
            // column 5 is rendered the same way, and Discount (4) and Remarks (7) are widened.
            itemUnitTable.getColumnModel().getColumn(2).setCellEditor(new DoubleEditor("#,##0.00"));
            itemUnitTable.getColumnModel().getColumn(2).setCellRenderer(amountRenderer);
            itemUnitTable.getColumnModel().getColumn(3).setCellEditor(new DoubleEditor("#,##0.00"));
            itemUnitTable.getColumnModel().getColumn(3).setCellRenderer(amountRenderer);
            itemUnitTable.getColumnModel().getColumn(4).setPreferredWidth(150);
            itemUnitTable.getColumnModel().getColumn(5).setCellRenderer(amountRenderer);
            itemUnitTable.getColumnModel().getColumn(7).setPreferredWidth(200);
        }

        tabbedPane.addTab("         Unit         ", jScrollPane3);

        jPanel1.setName("jPanel1");

        imageLabel.setBackground(new Color(255, 255, 255));
        imageLabel.setForeground(new Color(255, 255, 255));
        imageLabel.setIconTextGap(0);
        imageLabel.setName("imageLabel");
        // The image tab's icon follows entityContainer.image.imageIcon. When no image is set the
        // path cannot be read and the icon becomes null.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${image.imageIcon}"), imageLabel, BeanProperty.create("icon"), "imageLabelIcon");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // The image label has a fixed width of 521 and stretches only vertically.
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(imageLabel, GroupLayout.PREFERRED_SIZE, 521, GroupLayout.PREFERRED_SIZE)
                );
        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel1Layout.
                createSequentialGroup().addContainerGap()
                .addComponent(imageLabel, GroupLayout.DEFAULT_SIZE, 266, Short.MAX_VALUE).addContainerGap())
                );

        tabbedPane.addTab("Image", jPanel1);

        jScrollPane2.setName("jScrollPane2");

        itemSiteTable.setName("itemSiteTable");
        // The site table binding is unnamed and sets no null-value handling. Its columns are Site
        // Code (read-only) and Bin No (editable).
        jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ_WRITE, itemsiteList, itemSiteTable);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${siteCode}"));
        columnBinding.setColumnName("Site Code");
        columnBinding.setColumnClass(Site.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${binNo}"));
        columnBinding.setColumnName("Bin No");
        columnBinding.setColumnClass(String.class);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();

        jScrollPane2.setViewportView(itemSiteTable);

        // Added as the fifth tab and removed again by the entity-manager constructor. This keeps
        // the tab indexes 0 to 2 used by the Add and Remove handlers for Supplier, Assembly and
        // Unit.
        tabbedPane.addTab("Bin No", jScrollPane2);

        loadButton.setText("Load Image");
        loadButton.setEnabled(false);
        loadButton.setName("loadButton");
        loadButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                loadButtonActionPerformed(evt);
            }
        });

        jPanel2.setName("jPanel2");

        jLabel7.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel7.setText("Use Unit:");
        jLabel7.setName("jLabel7");

        jLabel4.setText("Brand:");
        jLabel4.setName("jLabel4");

        jLabel6.setText("Minimum:");
        jLabel6.setName("jLabel6");

        jLabel5.setText("SRP:");
        jLabel5.setName("jLabel5");

        itemCodeField.setEnabled(false);
        itemCodeField.setName("itemCodeField");
        // A null item code shows as an empty string. The field is disabled and, unlike the other
        // inputs, is not registered by the constructor.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${item.itemCode}"), itemCodeField, BeanProperty.create("text"), "itemCodeFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        itemGroupCodeField.setEnabled(false);
        // The lookup gets an extra condition, starting with AND, that excludes the BREADS and
        // CAKES group codes. The same text is given to the sub-code, use-unit and buy-unit lookups
        // below.
        itemGroupCodeField.setFilter("AND ItemGroupCode NOT IN ('BREADS', 'CAKES')");
        itemGroupCodeField.setLookupType(BaseLookup.LookupType.Itemgroup);
        itemGroupCodeField.setName("itemGroupCodeField");
        // The lookup's entity property is bound to the item's group entity, so picking a group
        // stores the group object on the item.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${item.itemGroupCode}"), itemGroupCodeField, BeanProperty.create("entity"), "itemGroupCodeFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        // The combo's choices and the binding's converter come from the same statusConverter, so
        // what is selected converts back into a status value the item stores.
        statusField.setModel(statusConverter.getModel());
        statusField.setEnabled(false);
        statusField.setName("statusField");
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${item.status}"), statusField, BeanProperty.create("selectedItem"), "statusFieldSelectedItem");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        binding.setConverter(statusConverter);
        bindingGroup.addBinding(binding);

        jLabel2.setText("Group:");
        jLabel2.setName("jLabel2");

        jLabel9.setText("Cost:");
        jLabel9.setName("jLabel9");

        // The pattern "#,##0.00" shows 1234.5 as "1,234.50" and 0 as "0.00". DoubleConverter sits
        // between the field's value and the item's cost.
        costField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.00"))));
        costField.setEnabled(false);
        costField.setName("costField");
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${item.cost}"), costField, BeanProperty.create("value"), "costFieldValue");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        binding.setConverter(new DoubleConverter());
        bindingGroup.addBinding(binding);

        useunitField.setEnabled(false);
        useunitField.setFilter("AND ItemGroupCode NOT IN ('BREADS', 'CAKES')");
        useunitField.setLookupType(BaseLookup.LookupType.Unitofmeasure);
        useunitField.setName("useunitField");
        // Binds the use unit as an entity. The lookup is typed for units of measure, but it gets
        // the same group-code filter text as the group lookup.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${item.useUnit}"), useunitField, BeanProperty.create("entity"), "useunitFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel8.setText("Item Code:");
        jLabel8.setName("jLabel8");

        sellingPriceField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.00"))));
        sellingPriceField.setEnabled(false);
        sellingPriceField.setName("sellingPriceField");
        // The retail price field uses the same two-decimal format and DoubleConverter as Cost. Its
        // value is also the default price for a new unit row.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${item.sellingPrice}"), sellingPriceField, BeanProperty.create("value"), "sellingPriceFieldValue");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        binding.setConverter(new DoubleConverter());
        bindingGroup.addBinding(binding);

        jLabel12.setText("Dealer Price:");
        jLabel12.setName("jLabel12");

        jLabel13.setText("Wholesale:");
        jLabel13.setName("jLabel13");

        jLabel14.setText("Conversion:");
        jLabel14.setName("jLabel14");

        // With the pattern "#,###.00" the integer part is optional, so 0.5 shows as ".50" and 1234
        // as "1,234.00". This field converts through the inherited floatConverter, while the price
        // fields use DoubleConverter.
        conversionField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,###.00"))));
        conversionField.setEnabled(false);
        conversionField.setName("conversionField");
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${item.conversion}"), conversionField, BeanProperty.create("value"), "conversionFieldValue");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        binding.setConverter(floatConverter);
        bindingGroup.addBinding(binding);

        itemSpecsField.setEnabled(false);
        itemSpecsField.setName("itemSpecsField");
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${item.itemSpecs}"), itemSpecsField, BeanProperty.create("text"), "itemSpecsFieldText");
        // A null spec text shows as an empty field.
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel1.setText("Description:");
        jLabel1.setName("jLabel1");

        itemSubCodeField.setEnabled(false);
        itemSubCodeField.setFilter("AND ItemGroupCode NOT IN ('BREADS', 'CAKES')");
        itemSubCodeField.setLookupType(BaseLookup.LookupType.Itemsub);
        itemSubCodeField.setName("itemSubCodeField");
        // Unlike the group binding, this one sets no null or unreadable values.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${item.itemSubCode}"), itemSubCodeField, BeanProperty.create("entity"));
        bindingGroup.addBinding(binding);

        jLabel10.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel10.setText("Buy Unit:");
        jLabel10.setName("jLabel10");

        buyUnitField.setEnabled(false);
        buyUnitField.setFilter("AND ItemGroupCode NOT IN ('BREADS', 'CAKES')");
        buyUnitField.setLookupType(BaseLookup.LookupType.Unitofmeasure);
        buyUnitField.setName("buyUnitField");
        // The buy unit chosen here is the default unit for rows added to the Unit tab.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${item.buyUnit}"), buyUnitField, BeanProperty.create("entity"));
        bindingGroup.addBinding(binding);

        sellingPrice1Field.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.00"))));
        sellingPrice1Field.setEnabled(false);
        sellingPrice1Field.setName("sellingPrice1Field");
        // Both extra price fields use the two-decimal format and DoubleConverter but set no
        // null-value handling.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${item.sellingPrice1}"), sellingPrice1Field, BeanProperty.create("value"));
        binding.setConverter(new DoubleConverter());
        bindingGroup.addBinding(binding);

        sellingPrice2Field.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.00"))));
        sellingPrice2Field.setEnabled(false);
        sellingPrice2Field.setName("sellingPrice2Field");
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${item.sellingPrice2}"), sellingPrice2Field, BeanProperty.create("value"));
        binding.setConverter(new DoubleConverter());
        bindingGroup.addBinding(binding);

        // Minimum uses the same "#,###.00" pattern as Conversion, so 0.25 shows as ".25".
        minimumField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,###.00"))));
        minimumField.setEnabled(false);
        minimumField.setName("minimumField");
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${item.minimum}"), minimumField, BeanProperty.create("value"));
        binding.setConverter(new DoubleConverter());
        bindingGroup.addBinding(binding);

        jLabel15.setText("Status:");
        jLabel15.setName("jLabel15");

        jLabel16.setText("Supplier Item Code:");
        jLabel16.setName("jLabel16");

        supplierItemCodeField.setEnabled(false);
        supplierItemCodeField.setName("supplierItemCodeField");
        // Plain text binding for the supplier's code of this item, with no null replacement.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${item.supplierItemCode}"), supplierItemCodeField, BeanProperty.create("text"));
        bindingGroup.addBinding(binding);

        jLabel11.setText("Warehouse:");
        jLabel11.setName("jLabel11");

        siteCodeField.setEnabled(false);
        siteCodeField.setFilter("");
        siteCodeField.setLookupType(BaseLookup.LookupType.Site);
        siteCodeField.setName("siteCodeField");
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${item.siteCode}"), siteCodeField, BeanProperty.create("entity"));
        bindingGroup.addBinding(binding);

        // This field is not disabled when it is created, unlike most other inputs. It binds the
        // item's discount as text.
        percentDiscountField.setName("percentDiscountField"); // NOI18N
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${item.discount}"), percentDiscountField, BeanProperty.create("text"));
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        // Lays out the form as a label column followed by a field column, with a second
        // label/field pair on the rows for units, prices and status.
        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.
                setHorizontalGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING).
                addGroup(jPanel2Layout.
                createSequentialGroup().
                addContainerGap().
                addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING).
                addGroup(jPanel2Layout.
                createParallelGroup(GroupLayout.Alignment.LEADING).
                addComponent(jLabel8, GroupLayout.Alignment.TRAILING).
                addComponent(jLabel4, GroupLayout.Alignment.TRAILING).
                addComponent(jLabel2, GroupLayout.Alignment.TRAILING)).
                addComponent(jLabel14).
                addComponent(jLabel1).
                addComponent(jLabel9, GroupLayout.PREFERRED_SIZE, 99, GroupLayout.PREFERRED_SIZE).
                addComponent(jLabel10).
                addComponent(jLabel16).
                addComponent(jLabel11).
                addComponent(jLabel13)).
                addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).
                addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING).
                addComponent(siteCodeField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).
                addComponent(itemCodeField).addComponent(itemGroupCodeField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).
                addComponent(itemSpecsField).
                addComponent(itemSubCodeField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).
                addGroup(GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup().
                addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING).
                addComponent(buyUnitField, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 168, GroupLayout.PREFERRED_SIZE).
                addComponent(supplierItemCodeField, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 170, GroupLayout.PREFERRED_SIZE).
                addComponent(conversionField, GroupLayout.PREFERRED_SIZE, 170, GroupLayout.PREFERRED_SIZE)).
                addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 18, Short.MAX_VALUE).
                addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING).
                addComponent(jLabel7, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 67, GroupLayout.PREFERRED_SIZE).
                addComponent(jLabel6, GroupLayout.Alignment.TRAILING).
                addComponent(jLabel15, GroupLayout.Alignment.TRAILING)).
                addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).
                addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false).
                addComponent(statusField, GroupLayout.Alignment.TRAILING, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).
                addComponent(useunitField, GroupLayout.DEFAULT_SIZE, 168, Short.MAX_VALUE).
                addComponent(minimumField))).
                addGroup(jPanel2Layout.createSequentialGroup().
                addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false).
                addComponent(sellingPrice2Field).
                addComponent(costField, GroupLayout.DEFAULT_SIZE, 170, Short.MAX_VALUE)).
                addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).
                addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING).
                addComponent(jLabel12, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).
                addComponent(jLabel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).
                addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).
                addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false).
                addComponent(sellingPriceField, GroupLayout.PREFERRED_SIZE, 168, GroupLayout.PREFERRED_SIZE).
                addGroup(jPanel2Layout.createSequentialGroup().
                addComponent(sellingPrice1Field, GroupLayout.PREFERRED_SIZE, 121, GroupLayout.PREFERRED_SIZE).
                addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).
                addComponent(percentDiscountField).
                addGap(1, 1, 1))))).
                addContainerGap()));
        // Gives the Item Code, Brand and Group labels one common width so their fields line up.
        jPanel2Layout.linkSize(SwingConstants.HORIZONTAL, new Component[]{jLabel2, jLabel4, jLabel8});
        // Rows use a fixed height of 27 for most fields. The gap above the status row stretches,
        // which pushes Status and Supplier Item Code to the bottom.
        jPanel2Layout.
                setVerticalGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING).
                addGroup(jPanel2Layout.
                createSequentialGroup().
                addContainerGap().
                addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE).
                addComponent(itemCodeField, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE).
                addComponent(jLabel8, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)).
                addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).
                addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING).
                addComponent(itemGroupCodeField, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE).
                addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)).
                addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).
                addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING).
                addComponent(jLabel4, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE).
                addComponent(itemSubCodeField, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)).
                addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).
                addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING).
                addComponent(jLabel11, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE).
                addComponent(siteCodeField, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)).
                addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).
                addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE).
                addComponent(itemSpecsField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).
                addComponent(jLabel1)).
                addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).
                addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false).
                addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE).
                addComponent(costField, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE).
                addComponent(jLabel9, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE).
                addComponent(sellingPrice1Field, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE).
                addComponent(jLabel12, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)).
                addComponent(percentDiscountField)).
                addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).
                addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE).
                addComponent(jLabel5, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE).
                addComponent(sellingPriceField, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE).
                addComponent(sellingPrice2Field, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE).
                addComponent(jLabel13, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)).
                addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).
                addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING).
                addComponent(useunitField, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE).
                addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE).
                addComponent(jLabel7, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE).
                addComponent(jLabel10, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)).
                addComponent(buyUnitField, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)).
                addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).
                addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE).
                addComponent(jLabel6, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE).
                addComponent(conversionField, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE).
                addComponent(jLabel14, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE).
                addComponent(minimumField, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)).
                addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).
                addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE).
                addComponent(statusField, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE).
                addComponent(jLabel15, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE).
                addComponent(jLabel16, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE).
                addComponent(supplierItemCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).
                addContainerGap()));

        // Puts the form on the left at its preferred size, and the tabs with the Add, Remove and
        // Load Image buttons beneath them on the right.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).
                addGroup(layout.createSequentialGroup().
                addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).
                addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).
                addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).
                addGroup(layout.createSequentialGroup().
                addComponent(plusButton, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE).
                addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).
                addComponent(minusButton, GroupLayout.PREFERRED_SIZE, 93, GroupLayout.PREFERRED_SIZE).
                addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).
                addComponent(loadButton, GroupLayout.PREFERRED_SIZE, 131, GroupLayout.PREFERRED_SIZE)).
                addComponent(tabbedPane, GroupLayout.PREFERRED_SIZE, 421, Short.MAX_VALUE)).
                addContainerGap()));
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).
                addGroup(layout.createSequentialGroup().
                addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).
                addGroup(layout.createSequentialGroup().
                addComponent(tabbedPane, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE).
                addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).
                addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).
                addComponent(plusButton).
                addComponent(minusButton).
                addComponent(loadButton))).
                addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).
                addContainerGap()));

        // Starts every binding that is not yet bound, so the form fields, status combo, unit combo
        // and image label begin syncing with entityContainer from here on.
        bindingGroup.bind();
    }

    /**
     * Adds a row to the selected tab: 0 Supplier, 1 Assembly, 2 Unit. Any other tab index,
     * including Image, does nothing. Each new row is appended to both the observable list and the
     * item's own collection, then selected and focused for editing.
     */
    private void plusButtonActionPerformed(ActionEvent evt) {
        if (tabbedPane.getSelectedIndex() == 0) {
            // Opens the supplier lookup. getPrimaryKey is read after setVisible returns, and a
            // null key means no supplier was picked, so no row is added.
            SupplierDialog dialog = new SupplierDialog(null, null, entityManager);
            dialog.loadData();
            dialog.setVisible(true);
            if (dialog.getPrimaryKey() != null) {
                Supplier supplier = entityManager.find(Supplier.class, dialog.getPrimaryKey());
                Itemsupplier itemsupplier = new Itemsupplier();
                itemsupplier.setItemCode(entityContainer.getItem());
                itemsupplier.setSupplierCode(supplier);
                // The User column shows this code, taken from the session's logged-in user.
                itemsupplier.setCreatedID(LoginInfo.getUser().getUserCode());
                // Seq is set after the add, so it equals the new list size. With two rows already
                // present, the new row gets seq 3.
                itemsupplierList.add(itemsupplier);
                itemsupplier.setSeq((short) itemsupplierList.size());
                // The observable list is a copy, so the row must also be added to the item's own
                // collection for the item to hold it.
                entityContainer.getItem().getItemsupplierList().add(itemsupplier);

                // Selects the last row, which is the new one because it was appended.
                selectRow(itemSupplierTable, itemsupplierList.size() - 1);

                itemSupplierTable.requestFocusInWindow();
                // Focus lands on column 0, Price Date, the first editable value of a new supplier
                // row.
                itemSupplierTable.setColumnSelectionInterval(0, 0);
            }
        } else if (tabbedPane.getSelectedIndex() == 1) {
            ItemDialog dialog = new ItemDialog(null, null, entityManager);
            dialog.loadData();
            dialog.setVisible(true);
            if (dialog.getPrimaryKey() != null) {
                Item item = entityManager.find(Item.class, dialog.getPrimaryKey());
                Itemitem itemitem = new Itemitem();
                // item1 is the item being edited and item2 the component picked in the lookup.
                itemitem.setItem1(entityContainer.getItem());
                itemitem.setItem2(item);
                itemitemList.add(itemitem);
                itemitem.setSeq((short) itemitemList.size());
                entityContainer.getItem().getItemitemList().add(itemitem);
                selectRow(itemItemTable, itemitemList.size() - 1);

                itemItemTable.requestFocusInWindow();
                // Column 3 is Quantity, the one value the user has to enter for a component.
                itemItemTable.setColumnSelectionInterval(3, 3);
            }
        } else if (tabbedPane.getSelectedIndex() == 2) {
            // Adds a unit row without a lookup. Unit defaults to the item's buy unit, conversion
            // to 1.0, and price to the item's selling price, or 0.0 when that is null.
            Itemunit itemunit = new Itemunit();
            itemunit.setItemCode(entityContainer.getItem());
            itemunit.setUnitOfMeasureCode(itemunit.getItemCode().getBuyUnit());
            itemunit.setConversion(1.0);
            itemunit.setPrice(itemunit.getItemCode().getSellingPrice() != null ? itemunit.getItemCode().getSellingPrice() : 0.0);
            itemunitList.add(itemunit);
            itemunit.setSeq((short) itemunitList.size());
            entityContainer.getItem().getItemunitList().add(itemunit);
            selectRow(itemUnitTable, itemunitList.size() - 1);

            itemUnitTable.requestFocusInWindow();
            // Column 2 is Conversion, the first value usually changed for a new unit.
            itemUnitTable.setColumnSelectionInterval(2, 2);
        }
    }

    /**
     * Removes the selected row of the current tab after a Yes in the confirmation. The row leaves
     * the observable list and the item's collection, and is passed to the entity manager's remove.
     * The supplier tab can also require approval from isManager.
     */
    private void minusButtonActionPerformed(ActionEvent evt) {
        if (tabbedPane.getSelectedIndex() == 0) {

            if (itemSupplierTable.getSelectedRow() != -1) {
                // The loop's test does not depend on i, so with a row selected the count ends
                // equal to the number of supplier rows. That count decides whether the approval
                // branch runs.
                int forauthorization = 0;

                for (int i = 0; i < itemsupplierList.size(); i++) {
                    if (itemSupplierTable.getSelectedRow() != -1) {
                        forauthorization += 1;
                    }
                }
                if (forauthorization > 0) {
                    // When isManager returns false, the method returns without removing anything
                    // or asking for confirmation.
                    if (isManager("")) {
                        // YES_OPTION and OK_OPTION are both 0 in JOptionPane, so comparing with
                        // OK_OPTION accepts the Yes button.
                        if (JOptionPane.showConfirmDialog(this, "Are you sure you want to remove this record?", "Delete Confirmation", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) == JOptionPane.OK_OPTION) {
                            // convertRowIndexToModel maps the selected view row to its list index,
                            // so the right entity is taken even if the table view is sorted.
                            Itemsupplier itemsupplier = itemsupplierList.get(itemSupplierTable.convertRowIndexToModel(itemSupplierTable.getSelectedRow()));
                            itemsupplierList.remove(itemsupplier);

                            entityContainer.getItem().getItemsupplierList().remove(itemsupplier);
                            // JPA ignores remove for an entity that was never persisted. A row
                            // added and removed in the same session just disappears from the
                            // lists.
                            getBaseEntityManager().remove(itemsupplier);
                            // After a removal the last remaining row is selected. When the list is
                            // now empty, no selection is attempted.
                            if (!itemsupplierList.isEmpty()) {
                                selectRow(itemSupplierTable, itemsupplierList.size() - 1);

                                itemSupplierTable.requestFocusInWindow();
                                itemSupplierTable.setColumnSelectionInterval(0, 0);
                            }

                        }
                    }
                } else {
                    // Same removal without approval, reached when the counted value above is zero.
                    if (JOptionPane.showConfirmDialog(this, "Are you sure you want to remove this record?", "Delete Confirmation", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) == JOptionPane.OK_OPTION) {
                        Itemsupplier itemsupplier = itemsupplierList.get(itemSupplierTable.convertRowIndexToModel(itemSupplierTable.getSelectedRow()));
                        itemsupplierList.remove(itemsupplier);

                        entityContainer.getItem().getItemsupplierList().remove(itemsupplier);
                        getBaseEntityManager().remove(itemsupplier);
                        if (!itemsupplierList.isEmpty()) {
                            selectRow(itemSupplierTable, itemsupplierList.size() - 1);

                            itemSupplierTable.requestFocusInWindow();
                            itemSupplierTable.setColumnSelectionInterval(0, 0);
                        }

                    }
                }
            }

        } else if (tabbedPane.getSelectedIndex() == 1) {
            // Assembly rows are removed with a confirmation but no approval.
            if (itemItemTable.getSelectedRow() != -1) {
                if (JOptionPane.showConfirmDialog(this, "Are you sure you want to remove this record?", "Delete Confirmation", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) == JOptionPane.OK_OPTION) {
                    Itemitem itemitem = itemitemList.get(itemItemTable.convertRowIndexToModel(itemItemTable.getSelectedRow()));
                    itemitemList.remove(itemitem);

                    entityContainer.getItem().getItemitemList().remove(itemitem);
                    getBaseEntityManager().remove(itemitem);
                    if (!itemitemList.isEmpty()) {
                        selectRow(itemItemTable, itemitemList.size() - 1);

                        itemItemTable.requestFocusInWindow();
                        // Focus returns to the Quantity column, matching the Add handler.
                        itemItemTable.setColumnSelectionInterval(3, 3);
                    }

                }
            }
        } else if (tabbedPane.getSelectedIndex() == 2) {
            // Unit rows are removed with a confirmation only, then focus returns to Conversion.
            if (itemUnitTable.getSelectedRow() != -1) {
                if (JOptionPane.showConfirmDialog(this, "Are you sure you want to remove this record?", "Delete Confirmation", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) == JOptionPane.OK_OPTION) {
                    Itemunit itemunit = itemunitList.get(itemUnitTable.convertRowIndexToModel(itemUnitTable.getSelectedRow()));
                    itemunitList.remove(itemunit);

                    entityContainer.getItem().getItemunitList().remove(itemunit);
                    getBaseEntityManager().remove(itemunit);
                    if (!itemunitList.isEmpty()) {
                        selectRow(itemUnitTable, itemunitList.size() - 1);

                        itemUnitTable.requestFocusInWindow();
                        itemUnitTable.setColumnSelectionInterval(2, 2);
                    }

                }
            }
        }
    }

    /**
     * Asks for an image file and stores its bytes on the item's Image entity. A FileDialog is
     * modal by default, so setVisible waits for the choice, and getFile returns null when the user
     * cancels.
     */
    private void loadButtonActionPerformed(ActionEvent evt) {
        FileDialog fd = new FileDialog((Frame) null, "Load Image", FileDialog.LOAD);
        fd.setVisible(true);
        if (fd.getFile() == null) {
            return;
        }
        // getDirectory ends with a separator, so joining it with the file name gives a full path.
        String image_path = fd.getDirectory() + fd.getFile();
        Path path = FileSystems.getDefault().getPath(image_path);
        try {
            // Reads the whole file into memory at once. A read failure goes to the catch block and
            // leaves the current image unchanged.
            byte[] image = Files.readAllBytes(path);
            // When the item has no image yet, a new Image is keyed by the item's code and
            // persisted in the entity manager before its bytes are set.
            if (entityContainer.getImage() == null) {
                entityContainer.setImage(new Image());
                entityContainer.getImage().setItemCode(entityContainer.getItem().getItemCode());
                entityManager.persist(entityContainer.getImage());
            }
            entityContainer.getImage().setImage(image);
        } catch (IOException ex) {
            // Only reports the failure; no image entity is created or changed.
            JOptionPane.showMessageDialog(this, "Cannot read " + image_path + ".");
        }
    }
    /**
     * Selects one row and scrolls it into view. The call is ignored when the row is -1 or not
     * below the row count, so with 3 rows a request for row 3 does nothing.
     */
    private void selectRow(JTable table, int row) {
        if (table.getRowCount() > row && row != -1) {
            // Clearing first leaves exactly one selected row even if the table allows several.
            table.clearSelection();
            table.setRowSelectionInterval(row, row);
            // The first cell's rectangle, with spacing included, is scrolled into view so the
            // selected row is visible.
            table.scrollRectToVisible(table.getCellRect(row, 0, true));
        }
    }

    public void refreshItemGroup(){
        
    }
    /**
     * Returns the image held by entityContainer. It is null when no item is loaded, when the item
     * has no code, or when no image was found or loaded.
     */
    public Image getImage(){
        return entityContainer.getImage();
    }
    
   /**
    * Returns true at once when the logged-in user's group code is ADMIN. Otherwise it asks for a
    * user name and password. A Cancel or closed dialog returns false. An unknown user or wrong
    * password shows a message and asks again. A right password for a non-ADMIN account shows
    * "Invalid Account." and returns false.
    */
   protected boolean isManager(String message) {
        if (LoginInfo.getUser().getGroupCode().getGroupCode().equals("ADMIN")) {
            return true;
        }
        // These fields are final so that the focus listener's anonymous class can reach userField.
        final JTextField userField = new JTextField();
        final JPasswordField passwordField = new JPasswordField();
        // The message label comes first, then the two labelled inputs, in an OK/Cancel option
        // pane.
        final JOptionPane jop = new JOptionPane(
                new Object[]{new JLabel(message),
            new JLabel("Enter User Name: "), userField,
            new JLabel("Enter Password: "), passwordField},
                JOptionPane.INFORMATION_MESSAGE, JOptionPane.OK_CANCEL_OPTION);
        JDialog dialog = jop.createDialog("Approval");
        // The focus request is queued with invokeLater when the dialog is shown, so it runs after
        // the dialog finishes appearing and the user name field ends up with the cursor.
        dialog.addComponentListener(new ComponentAdapter() {
            @Override
            public void componentShown(ComponentEvent e) {
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        userField.requestFocusInWindow();
                    }
                });
            }
        });
        // createDialog returns a modal dialog, so this call blocks until OK, Cancel or close.
        dialog.setVisible(true);

        // The option pane sets its value to null when the dialog window is closed without a
        // button.
        if (jop.getValue() == null) {
            return false;
        }

        // The value is an Integer, and OK_OPTION is boxed for equals, so only the OK button passes
        // here.
        if (jop.getValue().equals(JOptionPane.OK_OPTION)) {
            // The typed user name is used as the User primary key.
            User u = baseEntityManager.find(User.class, userField.getText());
            if (u == null) {
                JOptionPane.showMessageDialog(this, "Invalid User.");
                // Asks again with the same message. Each retry is a nested call whose result is
                // returned as is.
                return isManager(message);
            } else {
                // Refreshing the user and its merged group reloads them from the database, so the
                // password and group compared below are the stored values, not ones cached in the
                // entity manager.
                baseEntityManager.refresh(u);
                baseEntityManager.refresh(baseEntityManager.merge(u.getGroupCode()));
                String correctPassword = u.getPassword();
                // Compares the stored password string with the typed characters, which are turned
                // into a String for the check.
                if (correctPassword.equals(new String(passwordField.getPassword()))) {
                    // A correct password is not enough, because the approving account's group must
                    // also be ADMIN.
                    if (u.getGroupCode().getGroupCode().equals("ADMIN")) {
                        return true;
                    } else {
                        JOptionPane.showMessageDialog(this, "Invalid Account.");
                    }
                } else {
                    JOptionPane.showMessageDialog(this, "Invalid Password.");
                    return isManager(message);
                }
            }
        } else {
            return false;
        }
        // Reached after the "Invalid Account." message, so a valid non-ADMIN login gives no
        // approval.
        return false;
    }
}

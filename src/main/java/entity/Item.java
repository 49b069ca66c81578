/*
 * Maps a row of the item table, with its links to group, sub code, units and site. It also holds
 * five child lists, each cascaded from this item. Every setter shown fires a property change, so
 * bound form fields stay in step with the entity. The print count lives only in memory.
 */
package entity;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Transient;

@Entity
@Table(name = "item")
public class Item implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Transient, so it is not serialized with the entity. It serves all the setters below.
     */
    private transient PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    @Id
    @Column(name = "ItemCode")
    private String itemCode;
    @Column(name = "SupplierItemCode")
    private String supplierItemCode;
    /**
     * Holds the linked Itemgroup entity, not the code text. It is read and written through the
     * ItemGroupCode column.
     */
    @JoinColumn(name = "ItemGroupCode", referencedColumnName = "ItemGroupCode")
    @ManyToOne
    private Itemgroup itemGroupCode;
    /**
     * An optional link to an Itemsub row by ItemSubCode.
     */
    @JoinColumn(name = "ItemSubCode", referencedColumnName = "ItemSubCode")
    @ManyToOne
    private Itemsub itemSubCode;
    @Column(name = "ItemSpecs")
    private String itemSpecs;
    @Column(name = "ItemDesc")
    private String itemDesc;
    @Column(name = "Cost")
    private Double cost;
    @Column(name = "SellingPrice")
    private Double sellingPrice;
    @Column(name = "SellingPrice1")
    private Double sellingPrice1;
    @Column(name = "SellingPrice2")
    private Double sellingPrice2;
    /**
     * Stored as text, not as a number.
     */
    @Column(name = "Discount")
    private String discount;
    @Column(name = "ColorCharge")
    private Double colorCharge;
    /**
     * Both unit fields point at the same unitofmeasure table, through different columns.
     */
    @JoinColumn(name = "BuyUnit", referencedColumnName = "UnitOfMeasureCode")
    @ManyToOne
    private Unitofmeasure buyUnit;
    @JoinColumn(name = "UseUnit", referencedColumnName = "UnitOfMeasureCode")
    @ManyToOne
    private Unitofmeasure useUnit;
    /**
     * A Float, while Itemunit keeps its own conversion as a Double.
     */
    @Column(name = "Conversion")
    private Float conversion;
    @Column(name = "Minimum")
    private Double minimum;
    @JoinColumn(name = "SiteCode", referencedColumnName = "SiteCode")
    @ManyToOne
    private Site siteCode;
    /**
     * Its display goes through MasterStatusConverter, where 'I' shows as Inactive and any other
     * value shows as Active.
     */
    @Column(name = "Status")
    private Character status;
    /**
     * Transient, so it is never read from or written to the database. It still fires change events
     * like the stored fields.
     */
    @Transient
    private Integer printCount;
    /**
     * The child rows own the foreign key, through Itemitem.item1. A row added here needs
     * setItem1(this) to be linked when saved. CascadeType.ALL carries persist, merge and remove
     * from this item to every row in the list.
     */
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "item1")
    private List<Itemitem> itemitemList = new ArrayList<>();
    /**
     * The same rule as the list above: each Itemprice, Itemsupplier, Itemunit or Itemsite added
     * needs its setItemCode set to this item.
     */
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "itemCode")
    private List<Itemprice> itempriceList = new ArrayList<>();
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "itemCode")
    private List<Itemsupplier> itemsupplierList = new ArrayList<>();
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "itemCode")
    private List<Itemunit> itemunitList = new ArrayList<>();
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "itemCode")
    private List<Itemsite> itemsiteList = new ArrayList<>();

    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        // Each setter keeps the old value, stores the new one, then fires under the property name.
        // PropertyChangeSupport sends nothing when the old and new values are equal and non-null.
        String oldItemCode = this.itemCode;
        this.itemCode = itemCode;
        changeSupport.firePropertyChange("itemCode", oldItemCode, itemCode);
    }

    public String getSupplierItemCode() {
        return supplierItemCode;
    }

    public void setSupplierItemCode(String supplierItemCode) {
        String oldSupplierItemCode = this.supplierItemCode;
        this.supplierItemCode = supplierItemCode;
        changeSupport.firePropertyChange("supplierItemCode", oldSupplierItemCode, supplierItemCode);
    }

    public Itemgroup getItemGroupCode() {
        return itemGroupCode;
    }

    public void setItemGroupCode(Itemgroup itemGroupCode) {
        Itemgroup oldItemGroupCode = this.itemGroupCode;
        this.itemGroupCode = itemGroupCode;
        changeSupport.firePropertyChange("itemGroupCode", oldItemGroupCode, itemGroupCode);
    }

    public Itemsub getItemSubCode() {
        return itemSubCode;
    }

    public void setItemSubCode(Itemsub itemSubCode) {
        Itemsub oldItemSubCode = this.itemSubCode;
        this.itemSubCode = itemSubCode;
        changeSupport.firePropertyChange("itemSubCode", oldItemSubCode, itemSubCode);
    }

    public String getItemSpecs() {
        return itemSpecs;
    }

    public void setItemSpecs(String itemSpecs) {
        String oldItemSpecs = this.itemSpecs;
        this.itemSpecs = itemSpecs;
        changeSupport.firePropertyChange("itemSpecs", oldItemSpecs, itemSpecs);
    }

    public Double getCost() {
        return cost;
    }

    public void setCost(Double cost) {
        Double oldCost = this.cost;
        this.cost = cost;
        changeSupport.firePropertyChange("cost", oldCost, cost);
    }

    public Double getSellingPrice() {
        return sellingPrice;
    }

    public void setSellingPrice(Double sellingPrice) {
        Double oldSellingPrice = this.sellingPrice;
        this.sellingPrice = sellingPrice;
        changeSupport.firePropertyChange("sellingPrice", oldSellingPrice, sellingPrice);
    }

    public Double getSellingPrice1() {
        return sellingPrice1;
    }

    public void setSellingPrice1(Double sellingPrice1) {
        Double oldSellingPrice1 = this.sellingPrice1;
        this.sellingPrice1 = sellingPrice1;
        changeSupport.firePropertyChange("sellingPrice1", oldSellingPrice1, sellingPrice1);
    }

    public Double getSellingPrice2() {
        return sellingPrice2;
    }

    public void setSellingPrice2(Double sellingPrice2) {
        Double oldSellingPrice2 = this.sellingPrice2;
        this.sellingPrice2 = sellingPrice2;
        changeSupport.firePropertyChange("sellingPrice2", oldSellingPrice2, sellingPrice2);
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        String oldDiscount = this.discount;
        this.discount = discount;
        changeSupport.firePropertyChange("discount", oldDiscount, discount);
    }

    public Double getColorCharge() {
        return colorCharge;
    }

    public Unitofmeasure getBuyUnit() {
        return buyUnit;
    }

    public void setBuyUnit(Unitofmeasure buyUnit) {
        Unitofmeasure oldBuyUnit = this.buyUnit;
        this.buyUnit = buyUnit;
        changeSupport.firePropertyChange("buyUnit", oldBuyUnit, buyUnit);
    }

    public Unitofmeasure getUseUnit() {
        return useUnit;
    }

    public void setUseUnit(Unitofmeasure useUnit) {
        Unitofmeasure oldUseUnit = this.useUnit;
        this.useUnit = useUnit;
        changeSupport.firePropertyChange("useUnit", oldUseUnit, useUnit);
    }

    public Float getConversion() {
        return conversion;
    }

    public void setConversion(Float conversion) {
        Float oldConversion = this.conversion;
        this.conversion = conversion;
        changeSupport.firePropertyChange("conversion", oldConversion, conversion);
    }

    public Double getMinimum() {
        return minimum;
    }

    public void setMinimum(Double minimum) {
        Double oldMinimum = this.minimum;
        this.minimum = minimum;
        changeSupport.firePropertyChange("minimum", oldMinimum, minimum);
    }

    public Site getSiteCode() {
        return siteCode;
    }

    public void setSiteCode(Site siteCode) {
        Site oldSiteCode = this.siteCode;
        this.siteCode = siteCode;
        changeSupport.firePropertyChange("siteCode", oldSiteCode, siteCode);
    }

    public Character getStatus() {
        return status;
    }

    public void setStatus(Character status) {
        Character oldStatus = this.status;
        this.status = status;
        changeSupport.firePropertyChange("status", oldStatus, status);
    }

    public Integer getPrintCount() {
        return printCount;
    }

    /**
     * Fires like the stored properties, so a bound field can show and edit it even though it is
     * never saved.
     */
    public void setPrintCount(Integer printCount) {
        Integer oldPrintCount = this.printCount;
        this.printCount = printCount;
        changeSupport.firePropertyChange("printCount", oldPrintCount, printCount);
    }

    /**
     * These getters return the live lists, not copies. Adding or removing here changes what the
     * cascade saves or deletes.
     */
    public List<Itemitem> getItemitemList() {
        return itemitemList;
    }

    public List<Itemprice> getItempriceList() {
        return itempriceList;
    }

    public List<Itemsupplier> getItemsupplierList() {
        return itemsupplierList;
    }

    public List<Itemunit> getItemunitList() {
        return itemunitList;
    }

    public List<Itemsite> getItemsiteList() {
        return itemsiteList;
    }

    /**
     * Listeners registered here receive the events from every setter above.
     */
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

    /**
     * Returns the specs text, which is null when no specs are set.
     */
    @Override
    public String toString() {
        return itemSpecs;
    }
}

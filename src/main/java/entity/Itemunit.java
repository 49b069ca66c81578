/*
 * Maps a row of the itemunit table: a unit of measure for an item, with its conversion, price,
 * discount, special flag and remarks. The net price comes from Itemsupplier.net, which is
 * reachable because both classes are in the entity package. Setting the price or the discount
 * fires a "net" change, and rows sort by seq.
 */
package entity;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "itemunit")
public class Itemunit implements Serializable, Comparable<Itemunit> {

    private static final long serialVersionUID = 1L;
    private transient PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "ItemUnitID")
    private Integer itemUnitID;
    /**
     * Required. It is the field that Item.itemunitList is mapped by.
     */
    @JoinColumn(name = "ItemCode", referencedColumnName = "ItemCode")
    @ManyToOne(optional = false)
    private Item itemCode;
    @Column(name = "Seq")
    private Short seq;
    /**
     * Not marked optional = false, unlike the item link, so the unit may be left null.
     */
    @JoinColumn(name = "UnitOfMeasureCode", referencedColumnName = "UnitOfMeasureCode")
    @ManyToOne
    private Unitofmeasure unitOfMeasureCode;
    /**
     * A Double here, while Item keeps its own conversion as a Float.
     */
    @Column(name = "Conversion")
    private Double conversion;
    @Column(name = "Price")
    private Double price;
    @Column(name = "Discount")
    private String discount;
    @Column(name = "Special")
    private Boolean special;
    @Column(name = "Remarks")
    private String remarks;

    public Item getItemCode() {
        return itemCode;
    }

    public void setItemCode(Item itemCode) {
        this.itemCode = itemCode;
    }

    public Short getSeq() {
        return seq;
    }

    public void setSeq(Short seq) {
        this.seq = seq;
    }

    public Unitofmeasure getUnitOfMeasureCode() {
        return unitOfMeasureCode;
    }

    public void setUnitOfMeasureCode(Unitofmeasure unitOfMeasureCode) {
        this.unitOfMeasureCode = unitOfMeasureCode;
    }

    public Double getConversion() {
        return conversion;
    }

    public void setConversion(Double conversion) {
        this.conversion = conversion;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
        // The null old value makes the "net" event fire on every call.
        changeSupport.firePropertyChange("net", null, getNet());
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
        changeSupport.firePropertyChange("net", null, getNet());
    }

    public Boolean getSpecial() {
        return special;
    }

    public void setSpecial(Boolean special) {
        this.special = special;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public Double getNet() {
        // The same rule as Itemsupplier.net. A price of 50 with "20" as the discount gives 40.
        return Itemsupplier.net(price, discount);
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

    /**
     * Ascending by seq. A null seq on either side throws.
     */
    @Override
    public int compareTo(Itemunit o) {
        return seq.compareTo(o.seq);
    }
}

/*
 * Maps a row of the itemsupplier table: one supplier's price for an item, with its order, date,
 * discount and remarks. The net price is derived from the price and the discount. Changing either
 * one fires a "net" change, so a bound net field refreshes without a setter of its own. Rows sort
 * by seq.
 */
package entity;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "itemsupplier")
public class Itemsupplier implements Serializable, Comparable<Itemsupplier> {

    private static final long serialVersionUID = 1L;
    /**
     * Transient. Only the "net" property is fired through it.
     */
    private transient PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "ItemSupplierID")
    private Integer itemSupplierID;
    /**
     * Item.itemsupplierList is mapped by this field, so it must point at the owning item.
     */
    @JoinColumn(name = "ItemCode", referencedColumnName = "ItemCode")
    @ManyToOne(optional = false)
    private Item itemCode;
    @JoinColumn(name = "SupplierCode", referencedColumnName = "SupplierCode")
    @ManyToOne(optional = false)
    private Supplier supplierCode;
    @Column(name = "Seq")
    private Short seq;
    /**
     * TemporalType.DATE stores only the date part.
     */
    @Column(name = "PriceDate")
    @Temporal(TemporalType.DATE)
    private Date priceDate;
    @Column(name = "Price")
    private Double price;
    @Column(name = "Discount")
    private String discount;
    @Column(name = "Remarks")
    private String remarks;
    @Column(name = "CreatedID")
    private String createdID;

    public void setItemCode(Item itemCode) {
        this.itemCode = itemCode;
    }

    public Supplier getSupplierCode() {
        return supplierCode;
    }

    public void setSupplierCode(Supplier supplierCode) {
        this.supplierCode = supplierCode;
    }

    public Short getSeq() {
        return seq;
    }

    public void setSeq(Short seq) {
        this.seq = seq;
    }

    public Date getPriceDate() {
        return priceDate;
    }

    public void setPriceDate(Date priceDate) {
        this.priceDate = priceDate;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
        // Passing null as the old value makes PropertyChangeSupport fire every time, even when the
        // net is unchanged.
        changeSupport.firePropertyChange("net", null, getNet());
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
        changeSupport.firePropertyChange("net", null, getNet());
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getCreatedID() {
        return createdID;
    }

    public void setCreatedID(String createdID) {
        this.createdID = createdID;
    }

    public Double getNet() {
        // Computed on each call and never stored.
        return net(price, discount);
    }

    /** The price less the discount text taken as a percent ("10" or "10%"); no discount when it is empty. */
    static Double net(Double price, String discount) {
        // Returns the price unchanged when there is no price, or when the discount is null or
        // blank.
        if (price == null || discount == null || discount.trim().isEmpty()) {
            return price;
        }
        // "%" and spaces are dropped before parsing, so a price of 200 with "10%" gives 200 × (1 −
        // 10/100) = 180. Text that is not a number makes parseDouble throw NumberFormatException.
        return price * (1 - Double.parseDouble(discount.replace("%", "").trim()) / 100);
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
    public int compareTo(Itemsupplier o) {
        return seq.compareTo(o.seq);
    }
}

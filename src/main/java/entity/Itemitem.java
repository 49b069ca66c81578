/*
 * Maps a row of the itemitem table, which pairs two items with an order and a quantity. The item1
 * side is the one that Item.itemitemList lists. Both item links are required.
 */
package entity;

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
@Table(name = "itemitem")
public class Itemitem implements Serializable, Comparable<Itemitem> {

    private static final long serialVersionUID = 1L;
    /**
     * IDENTITY leaves the key null until the database assigns it on insert.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "ItemItemID")
    private Integer itemItemID;
    /**
     * Item1 is the owning item, matched by mappedBy "item1" in Item.itemitemList.
     */
    @JoinColumn(name = "ItemCode1", referencedColumnName = "ItemCode")
    @ManyToOne(optional = false)
    private Item item1;
    @JoinColumn(name = "ItemCode2", referencedColumnName = "ItemCode")
    @ManyToOne(optional = false)
    private Item item2;
    @Column(name = "Seq")
    private Short seq;
    @Column(name = "Quantity")
    private Double quantity;

    public void setItem1(Item item1) {
        this.item1 = item1;
    }

    public Item getItem2() {
        return item2;
    }

    public void setItem2(Item item2) {
        this.item2 = item2;
    }

    public Short getSeq() {
        return seq;
    }

    public void setSeq(Short seq) {
        this.seq = seq;
    }

    public Double getQuantity() {
        return quantity;
    }

    public void setQuantity(Double quantity) {
        this.quantity = quantity;
    }

    /**
     * Sorts rows by seq in ascending order. A null seq on either side makes Short.compareTo throw.
     */
    @Override
    public int compareTo(Itemitem o) {
        return seq.compareTo(o.seq);
    }
}

/*
 * Maps a row of the itemprice table: a price and a colour charge for one item. The customer code
 * is held as plain text.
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
@Table(name = "itemprice")
public class Itemprice implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "ItemPriceID")
    private Integer itemPriceID;
    /**
     * Required. It must be set to the owning item, because Item.itempriceList is mapped by this
     * field.
     */
    @JoinColumn(name = "ItemCode", referencedColumnName = "ItemCode")
    @ManyToOne(optional = false)
    private Item itemCode;
    /**
     * A plain column, not linked to another entity.
     */
    @Column(name = "CustomerCode")
    private String customerCode;
    @Column(name = "Price")
    private Double price;
    @Column(name = "ColorCharge")
    private Double colorCharge;

    public void setItemCode(Item itemCode) {
        this.itemCode = itemCode;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public void setColorCharge(Double colorCharge) {
        this.colorCharge = colorCharge;
    }
}

/*
 * Maps a row of the itemsite table, which places an item at a site under a bin number. Both the
 * item and the site links are required.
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
@Table(name = "itemsite")
public class Itemsite implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "ItemSiteID")
    private Integer itemSiteID;
    /**
     * Item.itemsiteList is mapped by this field, so each row needs it set to its item.
     */
    @JoinColumn(name = "ItemCode", referencedColumnName = "ItemCode")
    @ManyToOne(optional = false)
    private Item itemCode;
    /**
     * optional = false, so a row without a site is not accepted.
     */
    @JoinColumn(name = "SiteCode", referencedColumnName = "SiteCode")
    @ManyToOne(optional = false)
    private Site siteCode;
    @Column(name = "BinNo")
    private String binNo;

    public void setItemCode(Item itemCode) {
        this.itemCode = itemCode;
    }

    public Site getSiteCode() {
        return siteCode;
    }

    public void setSiteCode(Site siteCode) {
        this.siteCode = siteCode;
    }

    public String getBinNo() {
        return binNo;
    }

    public void setBinNo(String binNo) {
        this.binNo = binNo;
    }
}

/*
 * Maps the site table, which has only a code key. The code is also its string form.
 */
package entity;

import java.io.Serializable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Referenced by Item, Itemsite and User through the SiteCode column.
 */
@Entity
@Table(name = "site")
public class Site implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @Column(name = "SiteCode")
    private String siteCode;

    public String getSiteCode() {
        return siteCode;
    }

    @Override
    public String toString() {
        return siteCode;
    }
}

/*
 * Maps a row of the itemgroup table: a code key, a description and a link to a Series. The class
 * is read-only apart from the loaded values.
 */
package entity;

import java.io.Serializable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "itemgroup")
public class Itemgroup implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @Column(name = "ItemGroupCode")
    private String itemGroupCode;
    @Column(name = "ItemGroupDesc")
    private String itemGroupDesc;
    /**
     * A link to the Series row named by SeriesCode.
     */
    @JoinColumn(name = "SeriesCode", referencedColumnName = "SeriesCode")
    @ManyToOne
    private Series seriesCode;

    public String getItemGroupCode() {
        return itemGroupCode;
    }

    public String getItemGroupDesc() {
        return itemGroupDesc;
    }

    public Series getSeriesCode() {
        return seriesCode;
    }

    /**
     * The code is the text shown wherever a group is turned into a string.
     */
    @Override
    public String toString() {
        return itemGroupCode;
    }
}

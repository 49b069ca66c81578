/*
 * Maps a row of the series table: a code key and an int number that can be read and set.
 */
package entity;

import java.io.Serializable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "series")
public class Series implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @Column(name = "SeriesCode")
    private String seriesCode;
    /**
     * Held as a primitive int, so it reads 0 until it is set or loaded.
     */
    @Column(name = "SeriesNumber")
    private int seriesNumber;

    public String getSeriesCode() {
        return seriesCode;
    }

    public int getSeriesNumber() {
        return seriesNumber;
    }

    public void setSeriesNumber(int seriesNumber) {
        this.seriesNumber = seriesNumber;
    }
}

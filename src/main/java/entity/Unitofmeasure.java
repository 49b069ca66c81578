/*
 * Maps the unitofmeasure table, which has a code key only. The code is also the text it shows as a
 * string.
 */
package entity;

import java.io.Serializable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "unitofmeasure")
public class Unitofmeasure implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @Column(name = "UnitOfMeasureCode")
    private String unitOfMeasureCode;

    public String getUnitOfMeasureCode() {
        return unitOfMeasureCode;
    }

    @Override
    public String toString() {
        return unitOfMeasureCode;
    }
}

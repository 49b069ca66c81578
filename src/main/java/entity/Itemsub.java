/*
 * Maps the itemsub table, which has only a code key. That code is also its string form.
 */
package entity;

import java.io.Serializable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "itemsub")
public class Itemsub implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @Column(name = "ItemSubCode")
    private String itemSubCode;

    public String getItemSubCode() {
        return itemSubCode;
    }

    @Override
    public String toString() {
        return itemSubCode;
    }
}

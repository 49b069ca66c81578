/*
 * Maps the supplier table, which has only a code key. The code is its string form.
 */
package entity;

import java.io.Serializable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Itemsupplier links here through SupplierCode.
 */
@Entity
@Table(name = "supplier")
public class Supplier implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @Column(name = "SupplierCode")
    private String supplierCode;

    public String getSupplierCode() {
        return supplierCode;
    }

    @Override
    public String toString() {
        return supplierCode;
    }
}

/*
 * Lists supplier codes and names sorted by code, optionally narrowed by a filter that begins with
 * AND and is inserted before ORDER BY. The chosen row's code is the key.
 */
package lookup;

import entity.Supplier;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class SupplierDialog extends LookupDialog {

    public SupplierDialog(Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        setTitle("Supplier List");
        query.append("SELECT SupplierCode 'Code', SupplierName 'Name' FROM supplier WHERE 1=1 ");
        if (filter != null) {
            query.append(filter);
        }
        query.append("ORDER BY SupplierCode ");
        entityClass = Supplier.class;
    }
}

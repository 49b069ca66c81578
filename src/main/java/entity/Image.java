/*
 * Maps the image table, which holds one picture per item code. Setting the bytes fires an
 * "imageIcon" change, so bound views can show the new picture.
 */
package entity;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.Table;
import javax.swing.ImageIcon;

@Entity
@Table(name = "image")
public class Image implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Transient, so it is left out when the entity is serialized.
     */
    private transient PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    @Id
    @Column(name = "ItemCode")
    private String itemCode;
    @Lob
    @Column(name = "Image")
    private byte[] image;

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public void setImage(byte[] image) {
        // The old icon is built before the bytes are replaced, so the event carries both pictures.
        ImageIcon oldImageIcon = getImageIcon();
        this.image = image;
        changeSupport.firePropertyChange("imageIcon", oldImageIcon, getImageIcon());
    }

    public ImageIcon getImageIcon() {
        // Builds a new ImageIcon from the bytes on every call, so two calls never return the same
        // object.
        return image == null ? null : new ImageIcon(image);
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }
}

/*
 * Maps the usergroup table for JPA, with each row identified by its GroupCode column, which the
 * getter exposes read-only.
 */
package entity;

import java.io.Serializable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "usergroup")
public class Usergroup implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @Column(name = "GroupCode")
    private String groupCode;

    public String getGroupCode() {
        return groupCode;
    }
}

/*
 * Maps a row of the user table: a user code key, a password, and required links to a user group
 * and a site. LoginInfo holds one of these for the session.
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
@Table(name = "user")
public class User implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @Column(name = "UserCode")
    private String userCode;
    @Column(name = "Password")
    private String password;
    /**
     * optional = false, so every user must belong to a group.
     */
    @JoinColumn(name = "GroupCode", referencedColumnName = "GroupCode")
    @ManyToOne(optional = false)
    private Usergroup groupCode;
    /**
     * Required as well; it points at the same site table that items use.
     */
    @JoinColumn(name = "SiteCode", referencedColumnName = "SiteCode")
    @ManyToOne(optional = false)
    private Site siteCode;

    public String getUserCode() {
        return userCode;
    }

    public String getPassword() {
        return password;
    }

    public Usergroup getGroupCode() {
        return groupCode;
    }

    public Site getSiteCode() {
        return siteCode;
    }
}

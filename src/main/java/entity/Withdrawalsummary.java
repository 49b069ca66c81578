/*
 * Maps rows of the withdrawalsummary table as JPA entities keyed by their WithdrawalNo string
 * column.
 */
package entity;

import java.io.Serializable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "withdrawalsummary")
public class Withdrawalsummary implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @Column(name = "WithdrawalNo")
    private String withdrawalNo;
}

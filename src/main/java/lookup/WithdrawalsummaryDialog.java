/*
 * Builds a lookup listing DRT withdrawal summaries, one row per withdrawal number, optionally
 * narrowed to a customer and an extra filter. The Amount column is the sum of line amounts less
 * the summary's customer discount; lines of 100 and 50 with a discount of 20 give 130. format()
 * hides the first column and renders the date and amount columns.
 */
package lookup;

import entity.Withdrawalsummary;

import java.awt.Frame;

import javax.persistence.EntityManager;

import renderer.AmountRenderer;
import renderer.DateRenderer;

public class WithdrawalsummaryDialog extends LookupDialog {

    public WithdrawalsummaryDialog(Frame parent, String customerCode, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        setTitle("DR List");
        query.append("  SELECT withdrawal.WithdrawalNo 'System #' ");
        query.append("        ,IFNULL(withdrawal.withdrawalNo, withdrawalsummary.DocumentNo) 'System #' ");
        query.append("        ,DeliveryDate 'Date' ");
        query.append("        ,SUM(Amount) - CustomerDiscount 'Amount' ");
        query.append("    FROM withdrawalsummary ");
        // This is an inner join, so summaries without a matching customer row are left out.
        query.append("    JOIN customer ");
        query.append("      ON withdrawalsummary.CustomerCode = customer.CustomerCode ");
        query.append("    JOIN withdrawal ");
        query.append("      ON withdrawal.WithdrawalNo = withdrawalsummary.WithdrawalNo ");
        // The always-true condition lets every later condition begin with AND.
        query.append("   WHERE 1=1 ");
        query.append("   AND withdrawalsummary.TypeCode = 'DRT' ");
        if (customerCode != null) {
          query.append("     AND withdrawalsummary.CustomerCode = '").append(customerCode.replaceAll("'", "''")).append("' ");
        }
        // The filter is inserted before GROUP BY, so it must be a condition starting with AND.
        if (filter != null) {
          query.append(filter);
        }
        query.append("GROUP BY withdrawal.WithdrawalNo ");
        entityClass = Withdrawalsummary.class;
    }

    @Override
    protected void format() {
        // A maximum width of zero hides the first column while keeping it in the model.
        table.getColumnModel().getColumn(0).setMaxWidth(0);
        table.getColumnModel().getColumn(2).setCellRenderer(new DateRenderer());
        table.getColumnModel().getColumn(3).setCellRenderer(new AmountRenderer());
    }
}

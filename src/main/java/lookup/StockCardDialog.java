/*
 * Builds a single UNION ALL query that gives one item's movements as type, document number, In and
 * Out quantities. It covers receivings, withdrawals with status 'A' other than type DR, returns,
 * and transfers with status 'A' both out and in. When a site is given, each part is narrowed to
 * it: a transfer counts as Out at SiteCode1 and as In at SiteCode2. The query and its parameters
 * are only assembled here, and LookupDialog.loadData runs them.
 */
package lookup;

import entity.Item;

import java.awt.Frame;

import javax.persistence.EntityManager;

import renderer.AmountRenderer;

/**
 * The movements of one item, a line each (type, document number, quantity in, quantity out), at
 * the site when one is given: the same movements that make the Balance of ItemDialog.
 */
public class StockCardDialog extends LookupDialog {

    public StockCardDialog(Frame parent, String site, String itemCode, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        // site must be set before the appendSite calls, which read it.
        this.site = site;
        setTitle("Stock Card");
        query.append("SELECT * FROM (");
        query.append("SELECT 'Receiving' AS 'Type', rs.ReceivingNo AS 'Document #', ReceivedQuantity AS 'In', 0 AS 'Out' ");
        query.append("FROM receiving JOIN receivingsummary rs ON rs.ReceivingNo = receiving.ReceivingNo WHERE receiving.ItemCode = ? ");
        // Each part binds the item code first and then the site only when one is given, so the ?
        // marks and the parameter list stay in step: 5 values without a site and 10 with one.
        appendSite("AND ReceivingSite = ? ", itemCode);
        query.append("UNION ALL SELECT 'Withdrawal', ws.WithdrawalNo, 0, ReleasedQuantity ");
        query.append("FROM withdrawal JOIN withdrawalsummary ws ON ws.WithdrawalNo = withdrawal.WithdrawalNo WHERE withdrawal.ItemCode = ? AND TypeCode <> 'DR' AND ws.Status = 'A' ");
        appendSite("AND ws.SiteCode = ? ", itemCode);
        query.append("UNION ALL SELECT 'Return', withdrawalreturn.ReturnNo, Quantity, 0 ");
        query.append("FROM withdrawalreturndetail JOIN withdrawal ON withdrawal.WithdrawalID = withdrawalreturndetail.WithdrawalID JOIN withdrawalreturn ON withdrawalreturn.ReturnNo = withdrawalreturndetail.ReturnNo JOIN withdrawalsummary ws ON ws.WithdrawalNo = withdrawal.WithdrawalNo WHERE ItemCode = ? ");
        appendSite("AND ws.SiteCode = ? ", itemCode);
        query.append("UNION ALL SELECT 'Transfer Out', transfer.TransferNo, 0, Quantity ");
        query.append("FROM transfer JOIN transfersummary ON transfersummary.TransferNo = transfer.TransferNo WHERE ItemCode = ? AND transfersummary.Status = 'A' ");
        appendSite("AND SiteCode1 = ? ", itemCode);
        query.append("UNION ALL SELECT 'Transfer In', transfer.TransferNo, Quantity, 0 ");
        query.append("FROM transfer JOIN transfersummary ON transfersummary.TransferNo = transfer.TransferNo WHERE ItemCode = ? AND transfersummary.Status = 'A' ");
        appendSite("AND SiteCode2 = ? ", itemCode);
        // Wrapping the union as stockcard lets the filter use the aliased columns, and "WHERE 1=1"
        // lets the filter start with AND. Any ? in the filter follows the item and site values in
        // the parameter list.
        query.append(") stockcard WHERE 1=1 ");
        if (filter != null) {
            query.append(filter);
        }
        entityClass = Item.class;
    }

    private void appendSite(String condition, String itemCode) {
        // The item code is added even without a site, because every part's WHERE clause has its
        // own ItemCode = ?.
        parameters.add(itemCode);
        if (site != null) {
            query.append(condition);
            parameters.add(site);
        }
    }

    @Override
    protected void format() {
        // Columns 2 and 3 are In and Out; they are shown as amounts with two decimals.
        table.getColumnModel().getColumn(2).setCellRenderer(new AmountRenderer());
        table.getColumnModel().getColumn(3).setCellRenderer(new AmountRenderer());
    }
}

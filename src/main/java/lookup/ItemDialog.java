/*
 * Builds an item lookup whose SQL lists active items with group, brand, description and three
 * price columns, and optionally a per-site stock balance. The constructor assembles the query text
 * and its bound parameter before the dialog runs. Then format() adjusts the columns of the
 * resulting table. Passing a site both adds the Balance column and restricts rows to that site's
 * items.
 */
package lookup;

import entity.Item;

import form.BaseForm;

import javax.persistence.EntityManager;

import renderer.AmountRenderer;

public class ItemDialog extends LookupDialog {

  /**
   * Delegates with a null site, so the query has no Balance column, no site condition and no GROUP
   * BY.
   */
  public ItemDialog(BaseForm parent, String filter, EntityManager entityManager) {
    this(parent, null, filter, entityManager);
  }

  public ItemDialog(BaseForm parent, String site, String filter, EntityManager entityManager) {
    super(parent, entityManager);
    this.site = site;
    bCache = true;
    bMultiselect = true;
    setTitle("Item List");

    // Column aliases become table headers, so Description ends up at index 3, the index format()
    // widens.
    query.append("SELECT item.ItemCode 'Code' ");
    query.append(",ItemGroupDesc 'Group' ");
    query.append(",ItemsubCode 'Brand' ");
    query.append(",ItemSpecs 'Description' ");
    query.append(",item.SellingPrice1 'Dealer Price' ");
    query.append(",item.SellingPrice2 'Wholesale' ");
    query.append(",item.SellingPrice 'SRP' ");
    // Balance = received at the site − released (non-DR, status A) + returned − transferred out +
    // transferred in; e.g. 10 − 4 + 1 − 2 + 3 = 8. IFNULL turns a subquery with no rows into 0.
    if (site != null) {
      query.append(",IFNULL((SELECT SUM(ReceivedQuantity) FROM receiving JOIN receivingsummary rs ON rs.ReceivingNo = receiving.ReceivingNo WHERE receiving.ItemCode = item.itemCode ");
      // Single quotes in site are doubled so the value stays inside its SQL string literal.
      query.append("      AND ReceivingSite = '").append(site.replaceAll("'", "''")).append("'),0) ");
      query.append(" - IFNULL((SELECT SUM(ReleasedQuantity) FROM withdrawal JOIN withdrawalsummary ws ON ws.WithdrawalNo = withdrawal.WithdrawalNo WHERE withdrawal.ItemCode = item.itemCode AND TypeCode <> 'DR' AND ws.Status = 'A' ");
      query.append("      AND ws.SiteCode = '").append(site.replaceAll("'", "''")).append("' ),0)");
      query.append(" +IFNULL((SELECT SUM(Quantity) FROM withdrawalreturndetail JOIN withdrawal ON withdrawal.WithdrawalID = withdrawalreturndetail.WithdrawalID JOIN withdrawalreturn ON withdrawalreturn.ReturnNo = withdrawalreturndetail.ReturnNo JOIN withdrawalsummary ws ON ws.WithdrawalNo = withdrawal.WithdrawalNo WHERE ItemCode = item.ItemCode ");
      // This is the only placeholder in the query, and it is paired with the single entry added to
      // parameters next.
      query.append("      AND ws.SiteCode = ? ),0) ");
      parameters.add(site);
      query.append("  -IFNULL((SELECT SUM(Quantity) FROM transfer JOIN transfersummary ON transfersummary.TransferNo = transfer.TransferNo WHERE ItemCode = item.ItemCode AND transfersummary.Status = 'A' ");
      query.append("      AND SiteCode1 = '").append(site.replaceAll("'", "''")).append("' ),0)");
      query.append("  +IFNULL((SELECT SUM(Quantity) FROM transfer JOIN transfersummary ON transfersummary.TransferNo = transfer.TransferNo WHERE ItemCode = item.ItemCode AND transfersummary.Status = 'A' ");
      query.append("      AND SiteCode2 = '").append(site.replaceAll("'", "''")).append("' ),0) AS 'Balance' ");
    }
    query.append("FROM item ");
    query.append(" LEFT JOIN itemgroup ");
    query.append("ON itemgroup.ItemGroupCode = item.ItemGroupCode ");
    query.append("WHERE item.Status = 'A' ");
    // The filter is appended verbatim after the status condition, so it must start with AND or be
    // empty.
    if (filter != null) {
      query.append(filter);
    }
    if (site != null) {
      query.append(" AND item.SiteCode = '").append(site.replaceAll("'", "''")).append("' ");
    }
    if (site != null) {
      // Grouping is added only together with the Balance subqueries.
      query.append("GROUP BY item.ItemCode ");
    }
    query.append("ORDER BY ItemsubCode, ItemSpecs ");
    entityClass = Item.class;

    System.out.print(query);
  }

  @Override
  protected void format() {
    // Widens the Description column.
    table.getColumnModel().getColumn(3).setPreferredWidth(300);
    if (table.getColumnModel().getColumnCount() == 4)
      table.getColumnModel().getColumn(4).setCellRenderer(new AmountRenderer());
  }
}

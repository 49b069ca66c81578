/*
 * Shows a prompt with Update and Skip buttons inside a BaseDialog that the caller supplies. Update
 * loads every Itemprice of the item, or only those of one customer when customerCode is non-null.
 * It copies the item's selling price and/or color charge onto them as the two flags say, then
 * disposes the dialog. Skip only disposes the dialog. Nothing here commits or flushes, so the
 * changes reach the database only through a transaction the caller commits.
 */
package panel;

import entity.Item;
import entity.Itemprice;

import java.awt.event.ActionEvent;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

import lookup.BaseDialog;

/**
 * Asks whether an item's new SRP and / or color charge go to its customer prices (only those of
 * one customer when a customer code is given). "Update" writes them, "Skip" leaves them; both
 * close the dialog.
 */
public class UpdatePricePanel extends JPanel {

    private final Item item;
    private final boolean priceChanged;
    private final boolean colorChargeChanged;
    private final String customerCode;
    private final EntityManager entityManager;
    /**
     * This is the dialog that shows the panel; both buttons close it.
     */
    private final BaseDialog dialog;
    private JLabel messageLabel;
    private JButton updateButton;
    private JButton skipButton;

    public UpdatePricePanel(Item item, boolean priceChanged, boolean colorChargeChanged, String customerCode, EntityManager entityManager, BaseDialog dialog) {
        this.item = item;
        this.priceChanged = priceChanged;
        this.colorChargeChanged = colorChargeChanged;
        this.customerCode = customerCode;
        this.entityManager = entityManager;
        this.dialog = dialog;
        initComponents();
    }

    private void initComponents() {
        messageLabel = new JLabel();
        updateButton = new JButton();
        skipButton = new JButton();

        // When priceChanged is true, colorChargeChanged chooses between "SRP and color charge" and
        // "SRP"; otherwise the message names the color charge. With both flags true it reads
        // "Apply the new SRP and color charge of <item> to its customer prices?".
        messageLabel.setText("Apply the new " + (priceChanged ? colorChargeChanged ? "SRP and color charge" : "SRP" : "color charge") + " of " + item + " to its customer prices?");
        messageLabel.setName("messageLabel"); // NOI18N

        updateButton.setMnemonic('U');
        updateButton.setText("Update");
        updateButton.setName("updateButton"); // NOI18N
        updateButton.addActionListener(this::updateButtonActionPerformed);

        skipButton.setMnemonic('S');
        skipButton.setText("Skip");
        skipButton.setName("skipButton"); // NOI18N
        // Skip leaves every price as it is.
        skipButton.addActionListener(evt -> dialog.dispose());

        // The message sits on top, with the two buttons right-aligned below it on one baseline.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setAutoCreateContainerGaps(true);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                .addComponent(messageLabel)
                .addGroup(layout.createSequentialGroup()
                        .addComponent(updateButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(skipButton)));
        layout.setVerticalGroup(layout.createSequentialGroup()
                .addComponent(messageLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(updateButton)
                        .addComponent(skipButton)));
    }

    private void updateButtonActionPerformed(ActionEvent evt) {
        // itemCode is bound to the Item entity itself, while customerCode is bound to a string.
        Query query = entityManager.createQuery("SELECT i FROM Itemprice i WHERE i.itemCode = :item" + (customerCode != null ? " AND i.customerCode = :customerCode" : ""));
        query.setParameter("item", item);
        if (customerCode != null) {
            query.setParameter("customerCode", customerCode);
        }
        // Each result is an entity of this entity manager, so the setters below change it in its
        // persistence context. An empty result changes nothing, and the dialog still closes.
        for (Object row : query.getResultList()) {
            Itemprice itemprice = (Itemprice) row;
            if (priceChanged) {
                itemprice.setPrice(item.getSellingPrice());
            }
            if (colorChargeChanged) {
                itemprice.setColorCharge(item.getColorCharge());
            }
        }
        dialog.dispose();
    }
}

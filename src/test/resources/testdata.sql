UPDATE series SET SeriesNumber = 41 WHERE SeriesCode = 'HW';
INSERT INTO customer VALUES ('C1', 'Juan', 5), ('C2', 'Maria', 0);
INSERT INTO item (ItemCode, ItemGroupCode, ItemSubCode, ItemSpecs, Cost, SellingPrice, SellingPrice1, SellingPrice2, BuyUnit, UseUnit, SiteCode, Status) VALUES
  ('HW000001', 'HARDWARE', 'STANLEY', 'Claw Hammer', 100, 150, 120, 130, 'PCS', 'PCS', 'MAIN', 'A'),
  ('HW000002', 'HARDWARE', 'STANLEY', 'Steel Nails', 1, 2, 1.5, 1.8, 'KG', 'KG', 'MAIN', 'A'),
  ('HW000003', 'HARDWARE', 'STANLEY', 'Old Hammer', 50, 60, 55, 58, 'PCS', 'PCS', 'MAIN', 'I'),
  ('HW000004', 'HARDWARE', 'STANLEY', 'Hammer at Warehouse 2', 50, 60, 55, 58, 'PCS', 'PCS', 'WH2', 'A');
INSERT INTO itemsupplier (ItemCode, SupplierCode, Seq, Price, Discount) VALUES ('HW000001', 'ACE', 1, 100, '10');
INSERT INTO itemitem (ItemCode1, ItemCode2, Seq, Quantity) VALUES ('HW000001', 'HW000002', 1, 4);
INSERT INTO itemunit (ItemCode, Seq, UnitOfMeasureCode, Conversion, Price) VALUES ('HW000001', 1, 'BOX', 12, 1700);
INSERT INTO itemprice (ItemCode, CustomerCode, Price) VALUES ('HW000001', 'C1', 140), ('HW000001', 'C2', 145);
INSERT INTO receivingsummary VALUES ('R1', 'MAIN', '2026-12-01');
INSERT INTO receiving (ReceivingNo, ItemCode, ReceivedQuantity) VALUES ('R1', 'HW000001', 100);
INSERT INTO withdrawalsummary VALUES ('W1', 'D1', 'DRT', 'C1', 'MAIN', '2026-12-02', 'A'),
  ('W2', 'D2', 'DR', 'C1', 'MAIN', '2026-12-02', 'A'), ('W3', 'D3', 'DRT', 'C2', 'MAIN', '2026-12-03', 'I'),
  ('W4', 'D4', 'DRT', 'C2', 'WH2', '2026-12-05', 'A');
INSERT INTO withdrawal (WithdrawalID, WithdrawalNo, ItemCode, ReleasedQuantity, Amount) VALUES
  (1, 'W1', 'HW000001', 30, 100), (2, 'W1', 'HW000002', 10, 50), (3, 'W2', 'HW000001', 5, 10), (4, 'W3', 'HW000001', 7, 20),
  (5, 'W4', 'HW000001', 6, 60);
INSERT INTO withdrawalreturn VALUES ('RT1', '2026-12-04'), ('RT2', '2026-12-06');
INSERT INTO withdrawalreturndetail (ReturnNo, WithdrawalID, Quantity) VALUES ('RT1', 1, 4), ('RT2', 5, 2);
INSERT INTO transfersummary VALUES ('T1', 'MAIN', 'WH2', 'A'), ('T2', 'WH2', 'MAIN', 'A'), ('T3', 'MAIN', 'WH2', 'I');
INSERT INTO transfer (TransferNo, ItemCode, Quantity) VALUES ('T1', 'HW000001', 10), ('T2', 'HW000001', 3), ('T3', 'HW000001', 50);

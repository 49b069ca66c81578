-- Item Master schema (MariaDB). Load into an empty database: mysql itemmaster < schema.sql
CREATE TABLE site (
  SiteCode VARCHAR(20) PRIMARY KEY,
  SiteDesc VARCHAR(100)
);
CREATE TABLE usergroup (
  GroupCode VARCHAR(20) PRIMARY KEY,
  GroupDesc VARCHAR(100)
);
CREATE TABLE user (
  UserCode VARCHAR(20) PRIMARY KEY,
  Password VARCHAR(100) NOT NULL,
  GroupCode VARCHAR(20) NOT NULL REFERENCES usergroup (GroupCode),
  SiteCode VARCHAR(20) NOT NULL REFERENCES site (SiteCode)
);
CREATE TABLE series (
  SeriesCode VARCHAR(10) PRIMARY KEY,
  SeriesNumber INT NOT NULL DEFAULT 0
);
CREATE TABLE unitofmeasure (
  UnitOfMeasureCode VARCHAR(20) PRIMARY KEY,
  UnitOfMeasureDesc VARCHAR(100)
);
CREATE TABLE itemgroup (
  ItemGroupCode VARCHAR(20) PRIMARY KEY,
  ItemGroupDesc VARCHAR(100),
  SeriesCode VARCHAR(10) REFERENCES series (SeriesCode)
);
CREATE TABLE itemsub (
  ItemSubCode VARCHAR(30) PRIMARY KEY,
  ItemSubDesc VARCHAR(100),
  ItemGroupCode VARCHAR(20)
);
CREATE TABLE supplier (
  SupplierCode VARCHAR(20) PRIMARY KEY,
  SupplierName VARCHAR(100)
);
CREATE TABLE customer (
  CustomerCode VARCHAR(20) PRIMARY KEY,
  CustomerName VARCHAR(100),
  CustomerDiscount DOUBLE NOT NULL DEFAULT 0
);
CREATE TABLE item (
  ItemCode VARCHAR(20) PRIMARY KEY,
  SupplierItemCode VARCHAR(50),
  ItemGroupCode VARCHAR(20) REFERENCES itemgroup (ItemGroupCode),
  ItemSubCode VARCHAR(30) REFERENCES itemsub (ItemSubCode),
  ItemDesc VARCHAR(100),
  ItemSpecs VARCHAR(200),
  Cost DOUBLE,
  SellingPrice DOUBLE,
  SellingPrice1 DOUBLE,
  SellingPrice2 DOUBLE,
  Discount VARCHAR(20),
  ColorCharge DOUBLE,
  BuyUnit VARCHAR(20) REFERENCES unitofmeasure (UnitOfMeasureCode),
  UseUnit VARCHAR(20) REFERENCES unitofmeasure (UnitOfMeasureCode),
  Conversion FLOAT,
  Minimum DOUBLE,
  SiteCode VARCHAR(20) REFERENCES site (SiteCode),
  Status CHAR(1)
);
CREATE TABLE image (
  ItemCode VARCHAR(20) PRIMARY KEY,
  Image LONGBLOB
);
CREATE TABLE itemitem (
  ItemItemID INT AUTO_INCREMENT PRIMARY KEY,
  ItemCode1 VARCHAR(20) NOT NULL REFERENCES item (ItemCode) ON UPDATE CASCADE,
  ItemCode2 VARCHAR(20) NOT NULL REFERENCES item (ItemCode) ON UPDATE CASCADE,
  Seq SMALLINT,
  Quantity DOUBLE
);
CREATE TABLE itemprice (
  ItemPriceID INT AUTO_INCREMENT PRIMARY KEY,
  ItemCode VARCHAR(20) NOT NULL REFERENCES item (ItemCode) ON UPDATE CASCADE,
  CustomerCode VARCHAR(20) REFERENCES customer (CustomerCode),
  Price DOUBLE,
  ColorCharge DOUBLE
);
CREATE TABLE itemsite (
  ItemSiteID INT AUTO_INCREMENT PRIMARY KEY,
  ItemCode VARCHAR(20) NOT NULL REFERENCES item (ItemCode) ON UPDATE CASCADE,
  SiteCode VARCHAR(20) NOT NULL REFERENCES site (SiteCode),
  BinNo VARCHAR(20)
);
CREATE TABLE itemsupplier (
  ItemSupplierID INT AUTO_INCREMENT PRIMARY KEY,
  ItemCode VARCHAR(20) NOT NULL REFERENCES item (ItemCode) ON UPDATE CASCADE,
  SupplierCode VARCHAR(20) NOT NULL REFERENCES supplier (SupplierCode),
  Seq SMALLINT,
  PriceDate DATE,
  Price DOUBLE,
  Discount VARCHAR(20),
  Remarks VARCHAR(200),
  CreatedID VARCHAR(20)
);
CREATE TABLE itemunit (
  ItemUnitID INT AUTO_INCREMENT PRIMARY KEY,
  ItemCode VARCHAR(20) NOT NULL REFERENCES item (ItemCode) ON UPDATE CASCADE,
  Seq SMALLINT,
  UnitOfMeasureCode VARCHAR(20) REFERENCES unitofmeasure (UnitOfMeasureCode),
  Conversion DOUBLE,
  Price DOUBLE,
  Discount VARCHAR(20),
  Special BOOLEAN,
  Remarks VARCHAR(200)
);
-- stock movements, read by the item balance (ItemDialog), the stock card and the DR list
CREATE TABLE receivingsummary (
  ReceivingNo VARCHAR(20) PRIMARY KEY,
  ReceivingSite VARCHAR(20) REFERENCES site (SiteCode),
  ReceivingDate DATE
);
CREATE TABLE receiving (
  ReceivingID INT AUTO_INCREMENT PRIMARY KEY,
  ReceivingNo VARCHAR(20) NOT NULL REFERENCES receivingsummary (ReceivingNo),
  ItemCode VARCHAR(20) NOT NULL,
  ReceivedQuantity DOUBLE
);
CREATE TABLE withdrawalsummary (
  WithdrawalNo VARCHAR(20) PRIMARY KEY,
  DocumentNo VARCHAR(20),
  TypeCode VARCHAR(10),
  CustomerCode VARCHAR(20) REFERENCES customer (CustomerCode),
  SiteCode VARCHAR(20) REFERENCES site (SiteCode),
  DeliveryDate DATE,
  Status CHAR(1)
);
CREATE TABLE withdrawal (
  WithdrawalID INT AUTO_INCREMENT PRIMARY KEY,
  WithdrawalNo VARCHAR(20) NOT NULL REFERENCES withdrawalsummary (WithdrawalNo),
  ItemCode VARCHAR(20) NOT NULL,
  ReleasedQuantity DOUBLE,
  Amount DOUBLE
);
CREATE TABLE withdrawalreturn (
  ReturnNo VARCHAR(20) PRIMARY KEY,
  ReturnDate DATE
);
CREATE TABLE withdrawalreturndetail (
  ReturnDetailID INT AUTO_INCREMENT PRIMARY KEY,
  ReturnNo VARCHAR(20) NOT NULL REFERENCES withdrawalreturn (ReturnNo),
  WithdrawalID INT NOT NULL REFERENCES withdrawal (WithdrawalID),
  Quantity DOUBLE
);
CREATE TABLE transfersummary (
  TransferNo VARCHAR(20) PRIMARY KEY,
  SiteCode1 VARCHAR(20) REFERENCES site (SiteCode),
  SiteCode2 VARCHAR(20) REFERENCES site (SiteCode),
  Status CHAR(1)
);
CREATE TABLE transfer (
  TransferID INT AUTO_INCREMENT PRIMARY KEY,
  TransferNo VARCHAR(20) NOT NULL REFERENCES transfersummary (TransferNo),
  ItemCode VARCHAR(20) NOT NULL,
  Quantity DOUBLE
);

-- Rows the program needs and has no screen for. Load after schema.sql.
INSERT INTO site VALUES ('MAIN', 'Main Store'), ('WH2', 'Warehouse 2');
INSERT INTO usergroup VALUES ('ADMIN', 'Administrators'), ('CLERK', 'Clerks');
INSERT INTO user VALUES ('admin', 'admin', 'ADMIN', 'MAIN'), ('clerk', 'clerk', 'CLERK', 'MAIN');
INSERT INTO series VALUES ('HW', 0), ('PT', 0);
INSERT INTO unitofmeasure VALUES ('PCS', 'Pieces'), ('BOX', 'Box'), ('KG', 'Kilogram');
INSERT INTO itemgroup VALUES ('HARDWARE', 'Hardware', 'HW'), ('PAINTS', 'Paints', 'PT'),
  ('BREADS', 'Breads', 'HW'), ('CAKES', 'Cakes', 'HW');
INSERT INTO itemsub VALUES ('STANLEY', 'Stanley', 'HARDWARE'), ('BOYSEN', 'Boysen', 'PAINTS');
INSERT INTO supplier VALUES ('ACE', 'Ace Trading');

package lookup;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

/**
 * A modal list of the rows of an SQL query, with the query's aliases as column headers.
 * Double-click or Enter on a row closes it with that row chosen; its first column is the key.
 */
public class LookupDialog extends BaseDialog {

    private final Map<String, DefaultTableModel> cache = new HashMap<>();
    protected StringBuilder query = new StringBuilder();
    /** Values for the ? of the query, in order. */
    protected List<Object> parameters = new ArrayList<>();
    protected JTable table;
    protected Class entityClass;
    protected String site;
    /** Keeps the loaded rows for the next load of this dialog with the same query. */
    protected boolean bCache;
    protected boolean bMultiselect;
    private final EntityManager entityManager;
    private Object primaryKey;

    public LookupDialog(Frame parent, EntityManager entityManager) {
        super(parent, true);
        this.entityManager = entityManager;
        initComponents();
    }

    private void initComponents() {
        table = new JTable();
        table.setName("table"); // NOI18N
        table.setAutoCreateRowSorter(true);
        table.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                if (evt.getClickCount() == 2) {
                    choose();
                }
            }
        });
        table.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "choose");
        table.getActionMap().put("choose", new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                choose();
            }
        });
        add(new JScrollPane(table));
        setSize(800, 400);
    }

    /** Runs the query on the entity manager's database, shows its rows and calls format(). */
    public void loadData() {
        String key = query + " " + parameters;
        DefaultTableModel model = bCache ? cache.get(key) : null;
        if (model == null) {
            model = read();
            if (bCache) {
                cache.put(key, model);
            }
        }
        table.setModel(model);
        table.setSelectionMode(bMultiselect ? ListSelectionModel.MULTIPLE_INTERVAL_SELECTION : ListSelectionModel.SINGLE_SELECTION);
        if (table.getRowCount() > 0) {
            table.setRowSelectionInterval(0, 0);
        }
        format();
    }

    private DefaultTableModel read() {
        Map<String, Object> properties = entityManager.getEntityManagerFactory().getProperties();
        try (Connection connection = DriverManager.getConnection((String) properties.get("javax.persistence.jdbc.url"), (String) properties.get("javax.persistence.jdbc.user"), (String) properties.get("javax.persistence.jdbc.password"));
                PreparedStatement statement = connection.prepareStatement(query.toString())) {
            for (int i = 0; i < parameters.size(); i++) {
                statement.setObject(i + 1, parameters.get(i));
            }
            ResultSet resultSet = statement.executeQuery();
            ResultSetMetaData metaData = resultSet.getMetaData();
            DefaultTableModel model = new DefaultTableModel() {
                @Override
                public boolean isCellEditable(int row, int column) {
                    return false;
                }
            };
            for (int column = 1; column <= metaData.getColumnCount(); column++) {
                model.addColumn(metaData.getColumnLabel(column));
            }
            while (resultSet.next()) {
                Object[] row = new Object[metaData.getColumnCount()];
                for (int column = 0; column < row.length; column++) {
                    row[column] = resultSet.getObject(column + 1);
                }
                model.addRow(row);
            }
            return model;
        } catch (SQLException ex) {
            throw new IllegalStateException(ex);
        }
    }

    /** Sets widths and renderers of the loaded columns. */
    protected void format() {
    }

    private void choose() {
        if (table.getSelectedRow() != -1) {
            primaryKey = table.getModel().getValueAt(table.convertRowIndexToModel(table.getSelectedRow()), 0);
            dispose();
        }
    }

    /** Values for the ? of the query, in order; a caller adds those of the ? in its filter. */
    public List<Object> getParameters() {
        return parameters;
    }

    /** The first column of the chosen row; null when the dialog was closed without a choice. */
    public Object getPrimaryKey() {
        return primaryKey;
    }
}

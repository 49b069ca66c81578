package panel;

import converter.FloatConverter;
import converter.MasterStatusConverter;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.swing.JPanel;

import renderer.AmountRenderer;

/**
 * The panel that shows one entity of a master form. It tells the form which of its components are
 * editable only while adding and which in any edit state.
 */
public abstract class BasePanel extends JPanel {

    protected EntityManager baseEntityManager;
    protected AmountRenderer amountRenderer = new AmountRenderer();
    protected MasterStatusConverter statusConverter = new MasterStatusConverter();
    protected FloatConverter floatConverter = new FloatConverter();
    private final List<Component> baseEditableOnAdd = new ArrayList<>();
    private final List<Component> baseEditableAlways = new ArrayList<>();

    public EntityManager getBaseEntityManager() {
        return baseEntityManager;
    }

    public void setBaseEntityManager(EntityManager baseEntityManager) {
        this.baseEntityManager = baseEntityManager;
    }

    public void addBaseEditableAlways(Component component) {
        baseEditableAlways.add(component);
    }

    public List<Component> getBaseEditableOnAdd() {
        return baseEditableOnAdd;
    }

    public List<Component> getBaseEditableAlways() {
        return baseEditableAlways;
    }

    public abstract Object getEntity();

    public abstract void setEntity(Object entity);
}

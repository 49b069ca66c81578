package common;

import java.util.HashMap;

import javax.swing.table.TableModel;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRTableModelDataSource;
import net.sf.jasperreports.view.JasperViewer;

/** Shows the reports shipped under /reports, filled from a table model. */
public class ReportLoader {

    /**
     * Compiles report name.jrxml, fills it with the rows of the model (its fields are named as
     * the model's columns) and shows it in a viewer that does not end the program when closed.
     */
    public static void loadReport(String name, TableModel model) throws JRException {
        JasperPrint print = JasperFillManager.fillReport(
                JasperCompileManager.compileReport(ReportLoader.class.getResourceAsStream("/reports/" + name + ".jrxml")),
                new HashMap<>(),
                new JRTableModelDataSource(model));
        JasperViewer.viewReport(print, false);
    }
}

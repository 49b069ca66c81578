package form;

import entity.Series;

import java.text.DecimalFormat;

import javax.persistence.EntityManager;
import javax.persistence.LockModeType;
import javax.swing.JFrame;

/** The window every form of the program is built on. */
public class BaseForm extends JFrame {

    public enum FormState {

        VIEW, ADD, EDIT
    }

    protected FormState formState = FormState.VIEW;
    protected EntityManager baseEntityManager;

    public void setBaseEntityManager(EntityManager baseEntityManager) {
        this.baseEntityManager = baseEntityManager;
    }

    /**
     * Takes the next number of the series inside the running transaction and returns the code it
     * makes: series "HW" whose last number is 41 gives "HW000042".
     */
    protected String generateSeries(String seriesCode) {
        Series series = baseEntityManager.find(Series.class, seriesCode, LockModeType.PESSIMISTIC_WRITE);
        series.setSeriesNumber(series.getSeriesNumber() + 1);
        return seriesCode + new DecimalFormat("000000").format(series.getSeriesNumber());
    }
}

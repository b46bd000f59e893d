package rdbm;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Comparator;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

/**
 * Modello della JTable che avvolge il modello dei dati: le righe restano nell'ordine del modello
 * finche' non si clicca l'header di una colonna, poi sono ordinate per quella colonna (un secondo
 * click inverte l'ordine). Letture e scritture vanno alla riga giusta del modello.
 */
public class TableSorter extends AbstractTableModel {

    TableModel tableModel;
    int sortingColumn = -1;
    boolean ascending = true;
    Integer[] viewToModel = new Integer[0];
    int[] modelToView = new int[0];

    public TableSorter(TableModel tableModel) {
        this.tableModel = tableModel;
        tableModel.addTableModelListener(new TableModelListener() {
            public void tableChanged(TableModelEvent e) {
                modelChanged(e);
            }
        });
        modelChanged(new TableModelEvent(tableModel));
    }

    public void setTableHeader(final JTableHeader tableHeader) {
        tableHeader.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                int col = tableHeader.columnAtPoint(e.getPoint());
                if (col == -1)
                    return;
                col = tableHeader.getColumnModel().getColumn(col).getModelIndex();
                ascending = col != sortingColumn || !ascending;
                sortingColumn = col;
                sort();
                fireTableDataChanged();
            }
        });
    }

    // Ordina le righe della vista per la colonna scelta
    void sort() {
        Arrays.sort(viewToModel, new Comparator<Integer>() {
            public int compare(Integer a, Integer b) {
                Object o1 = tableModel.getValueAt(a, sortingColumn);
                Object o2 = tableModel.getValueAt(b, sortingColumn);
                int c = o1 instanceof Comparable && o1.getClass() == o2.getClass()
                        ? ((Comparable) o1).compareTo(o2) : o1.toString().compareTo(o2.toString());
                return ascending ? c : -c;
            }
        });
        mapModelToView();
    }

    void mapModelToView() {
        modelToView = new int[viewToModel.length];
        for (int i = 0; i < viewToModel.length; i++)
            modelToView[viewToModel[i]] = i;
    }

    // Le righe aggiunte al modello vanno in coda; la modifica di una cella non sposta le righe,
    // cosi' chi scrive sulla riga della vista trova sempre lo stesso record
    void modelChanged(TableModelEvent e) {
        int rows = tableModel.getRowCount();
        if (rows != viewToModel.length) {
            Integer[] old = viewToModel;
            viewToModel = new Integer[rows];
            for (int i = 0; i < rows; i++)
                viewToModel[i] = rows > old.length && i < old.length ? old[i] : i;
            mapModelToView();
            fireTableDataChanged();
        } else if (e.getFirstRow() >= 0 && e.getFirstRow() == e.getLastRow()) {
            int row = modelToView[e.getFirstRow()];
            fireTableChanged(new TableModelEvent(this, row, row, e.getColumn()));
        } else
            fireTableDataChanged();
    }

    public int getRowCount() {
        return viewToModel.length;
    }

    public int getColumnCount() {
        return tableModel.getColumnCount();
    }

    public String getColumnName(int col) {
        return tableModel.getColumnName(col);
    }

    public Class getColumnClass(int col) {
        return tableModel.getColumnClass(col);
    }

    public boolean isCellEditable(int row, int col) {
        return tableModel.isCellEditable(viewToModel[row], col);
    }

    public Object getValueAt(int row, int col) {
        return tableModel.getValueAt(viewToModel[row], col);
    }

    public void setValueAt(Object value, int row, int col) {
        tableModel.setValueAt(value, viewToModel[row], col);
    }
}

/*
 * A DefaultTableModel over the given rows and column names in which no cell can be edited in
 * place; subclasses may re-enable editing.
 */
package dialog.table;

import javax.swing.table.DefaultTableModel;

/**
 * Table model of the management dialogs. Cells are not edited in place: edits go through the
 * fields above the table. The cells hold the very objects that were passed in.
 */
public class MyTableModel extends DefaultTableModel {

    public MyTableModel(Object[][] data, String[] columnNames) {
        super(data, columnNames);
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return false;
    }
}

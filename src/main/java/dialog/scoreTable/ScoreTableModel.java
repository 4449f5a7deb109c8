/*
 * Narrows MyTableModel so that only the score column becomes editable, and only when the
 * constructor flag is set.
 */
package dialog.scoreTable;

import dialog.table.MyTableModel;

/**
 * Table model of a list of scores: column 0 the number, column 1 the name and column 2 the score,
 * an Integer. Only the score column can be edited, and only when scores are typed in.
 */
public class ScoreTableModel extends MyTableModel {

    /**
     * Fixed at construction; when false, every cell stays read-only.
     */
    private boolean editable;

    public ScoreTableModel(Object[][] data, String[] columnNames, boolean editable) {
        super(data, columnNames);
        this.editable = editable;
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return editable && column == 2;
    }

    @Override
    public Class<?> getColumnClass(int column) {
        // The Integer class makes the table's editor hand back an Integer for a typed score.
        return column == 2 ? Integer.class : String.class;
    }
}

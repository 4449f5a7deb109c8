/*
 * A JTable over a ScoreTableModel that commits an unfinished cell edit when focus moves away.
 */
package dialog.scoreTable;

import javax.swing.JTable;

/** 显示成绩的表格 */
public class ScoreTable extends JTable {

    public ScoreTable(ScoreTableModel model) {
        super(model);
        // A score being typed is kept when the table loses focus, e.g. to the 确定 button, even if
        // it was not confirmed with Enter.
        putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
    }
}

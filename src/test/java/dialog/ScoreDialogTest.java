/*
 * Drives the score dialog in entry mode (type 1) and edit mode (type 2) over one class with two
 * students and two courses. Class and course are picked by their item text, scores are typed into
 * the third table column, and stored scores are read back for class zt1.
 */
package dialog;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static support.Gui.answer;
import static support.Gui.click;
import static support.Gui.closes;
import static support.Gui.column;
import static support.Gui.field;
import static support.Gui.later;
import static support.Gui.mouseClick;
import static support.Gui.run;
import static support.Gui.window;

import dao.ScoreDao;

import entity.Score;

import java.util.List;

import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import support.Db;

class ScoreDialogTest {

    private ScoreDialog dialog;
    private final ScoreDao dao = new ScoreDao();

    @BeforeEach
    void data() throws Exception {
        Db.clean();
        Db.classWithTwoStudentsAndTwoCourses();
    }

    @AfterEach
    void close() throws Exception {
        run(dialog::dispose);
        Db.clean();
    }

    private void open(int type) throws Exception {
        later(() -> new ScoreDialog(null, "成绩", true, type));
        dialog = window(ScoreDialog.class);
    }

    private void choose(String classItem, String courseItem) throws Exception {
        run(() -> dialog.cbClass.setSelectedItem(classItem));
        // Not waited for: the choice may show a message box, which blocks until it is answered.
        later(() -> dialog.cbCourse.setSelectedItem(courseItem));
        // This empty task returns once the course choice has been handled, or once its box is up,
        // because a modal box keeps handling queued events.
        run(() -> { });
    }

    /** Types a score into the cell and leaves it without pressing Enter. */
    private void type(int row, String score) throws Exception {
        run(() -> {
            // editCellAt opens the editor of the score cell, and its text then stands in for
            // keystrokes.
            dialog.tbScore.editCellAt(row, 2);
            ((JTextField) dialog.tbScore.getEditorComponent()).setText(score);
            // Focus goes into the editor so that a later click elsewhere takes it away, as it
            // would for a user.
            dialog.tbScore.getEditorComponent().requestFocusInWindow();
        });
    }

    private List<Integer> stored(String courseNo) {
        return dao.selectByClassIdCourseId("zt1", courseNo).stream().map(Score::getScore).toList();
    }

    @Test
    void entryStoresTheTypedScoresOfEachStudent() throws Exception {
        open(1);
        choose("zt1-一班", "zt1-数学");
        assertEquals(List.of("zt101", "zt102"), column(dialog.tbScore, 0));
        assertEquals(List.of("张三", "李四"), column(dialog.tbScore, 1));
        // Entry starts every student at 0, held as Integer values.
        assertEquals(List.of(0, 0), column(dialog.tbScore, 2));

        type(0, "88");
        // The second edit stays open, so 92 is stored only if pressing OK with the real mouse
        // commits it.
        run(() -> dialog.tbScore.getCellEditor().stopCellEditing());
        type(1, "92");
        mouseClick(dialog.btOK);
        assertTrue(closes(dialog));
        assertEquals(List.of(88, 92), stored("zt1"));
    }

    @Test
    void entryRefusesAPairWithScoresAndAMissingChoice() throws Exception {
        dao.insert(new Score("zt1", "zt101", "zt1", 70));
        open(1);
        click(dialog, "btOK");
        // Pressing OK with no class or course chosen is refused.
        assertEquals("课程号和班级号不能为空，请选择！", answer());
        choose("zt1-一班", "zt1-数学");
        assertEquals("该班级，该门课已经录入过，不能再录入！", answer());
        assertEquals(List.of(), column(dialog.tbScore, 0));
    }

    @Test
    void editShowsAndUpdatesStoredScores() throws Exception {
        dao.insert(new Score("zt1", "zt101", "zt1", 88));
        dao.insert(new Score("zt1", "zt102", "zt1", 92));
        open(2);
        choose("zt1-一班", "zt2-英语");
        assertEquals("该班级，该门课成绩还没录入！", answer());
        // run is enough here, because a course with stored scores shows no box.
        run(() -> dialog.cbCourse.setSelectedItem("zt1-数学"));
        assertEquals(List.of(88, 92), column(dialog.tbScore, 2));

        // Only the first row changes, so the second score must come back unchanged.
        type(0, "75");
        mouseClick(dialog.btOK);
        assertTrue(closes(dialog));
        assertEquals(List.of(75, 92), stored("zt1"));
    }
}

/*
 * Checks the two read-only score queries, by course and by student, against three stored scores:
 * both students for course zt1 and one student for course zt2. Each test opens one query dialog,
 * picks a combo item and compares all three table columns at once.
 */
package dialog;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static support.Gui.column;
import static support.Gui.field;
import static support.Gui.later;
import static support.Gui.run;
import static support.Gui.window;

import dao.ScoreDao;

import entity.Score;

import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import support.Db;

class ScoreQueryTest {

    /**
     * The field is typed as JDialog so that one teardown and one helper serve both dialog types.
     */
    private JDialog dialog;

    @BeforeEach
    void data() throws Exception {
        Db.clean();
        Db.classWithTwoStudentsAndTwoCourses();
        ScoreDao scores = new ScoreDao();
        scores.insert(new Score("zt1", "zt101", "zt1", 88));
        scores.insert(new Score("zt1", "zt102", "zt1", 92));
        // Student zt101 has a score for both courses, and the query by student lists both of them.
        scores.insert(new Score("zt1", "zt101", "zt2", 70));
    }

    @AfterEach
    void close() throws Exception {
        run(dialog::dispose);
        Db.clean();
    }

    /** Chooses the item and returns the columns of the table: numbers, names and scores. */
    private List<List<Object>> query(String box, String item) throws Exception {
        JComboBox<?> combo = field(dialog, box);
        run(() -> combo.setSelectedItem(item));
        // Both dialogs must name their table tbScore, because the lookup is by field name.
        JTable table = field(dialog, "tbScore");
        // The score cell of the first row must be read-only, since these dialogs only show scores.
        assertFalse(table.isCellEditable(0, 2));
        return List.of(column(table, 0), column(table, 1), column(table, 2));
    }

    @Test
    void queryByCourseListsEveryStudentsScore() throws Exception {
        later(() -> new ScoreQueryByCourse(null));
        dialog = window(ScoreQueryByCourse.class);
        assertEquals(List.of(List.of("zt101", "zt102"), List.of("张三", "李四"), List.of(88, 92)),
                query("cbCourse", "zt1-数学"));
    }

    @Test
    void queryByStudentListsEveryCourseScore() throws Exception {
        later(() -> new ScoreQueryByStudent(null));
        dialog = window(ScoreQueryByStudent.class);
        // By student, the first two columns hold the course number and course name instead of the
        // student's.
        assertEquals(List.of(List.of("zt1", "zt2"), List.of("数学", "英语"), List.of(88, 70)),
                query("cbStudent", "zt101-张三"));
    }
}

/*
 * Drives the course dialog through its buttons and private text fields, then checks the results in
 * the database through CourseDao and in the dialog's table. Each test opens a fresh dialog over
 * emptied test rows and disposes of it afterwards.
 */
package dialog;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static support.Gui.answer;
import static support.Gui.click;
import static support.Gui.column;
import static support.Gui.field;
import static support.Gui.later;
import static support.Gui.run;
import static support.Gui.select;
import static support.Gui.window;

import dao.CourseDao;
import dao.ScoreDao;

import entity.Course;
import entity.Score;

import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import support.Db;

class CourseManageTest {

    private CourseManage dialog;
    private final CourseDao dao = new CourseDao();

    @BeforeEach
    void open() throws Exception {
        Db.clean();
        // The dialog is built with later and then found with window, since opening it could block
        // a call that waits.
        later(() -> new CourseManage(null));
        dialog = window(CourseManage.class);
    }

    @AfterEach
    void close() throws Exception {
        run(dialog::dispose);
        Db.clean();
    }

    private void type(String no, String name, String hours, String credit) throws Exception {
        run(() -> {
            ((JTextField) field(dialog, "tfCourseNo")).setText(no);
            ((JTextField) field(dialog, "tfCourseName")).setText(name);
            ((JTextField) field(dialog, "tfSchoolHour")).setText(hours);
            ((JTextField) field(dialog, "tfCredit")).setText(credit);
        });
    }

    /**
     * Adds a course with 48 hours and 3 credits; the edit step later expects this 48 back in the
     * form.
     */
    private void add(String no, String name) throws Exception {
        click(dialog, "btAppend");
        type(no, name, "48", "3");
        click(dialog, "btOK");
    }

    @Test
    void addEditAndDeleteCourses() throws Exception {
        assertEquals("课程管理", dialog.getTitle());
        add("zt1", "数学");
        add("zt2", "英语");
        assertEquals("数学", dao.selectById("zt1").getName());

        JTable table = field(dialog, "tbCourse");
        select(table, "zt1");
        click(dialog, "btEdit");
        assertEquals("48", ((JTextField) field(dialog, "tfSchoolHour")).getText());
        type("zt1", "高等数学", "64", "4");
        click(dialog, "btOK");
        Course course = dao.selectById("zt1");
        // Joining the three values checks name, hours and credit in one assertion.
        assertEquals("高等数学 64 4", course.getName() + " " + course.getSchoolHour() + " " + course.getCredit());

        select(table, "zt2");
        click(dialog, "btDelete");
        // answer presses Yes, so the course must then be gone from both the database and the
        // table.
        assertEquals("确认删除课程？", answer());
        assertNull(dao.selectById("zt2"));
        assertFalse(column(table, 0).contains("zt2"));
    }

    @Test
    void emptyFieldNonNumberDuplicateNumberAndCourseWithScoresAreRefused() throws Exception {
        click(dialog, "btAppend");
        // An empty hours field is refused with the empty-field message, and nothing is stored.
        type("zt1", "数学", "", "3");
        click(dialog, "btOK");
        assertEquals("课程号和课程名不能为空，请重新输入！", answer());
        assertNull(dao.selectById("zt1"));

        // The dialog stays in append mode after a refusal, so retyping and pressing OK is enough,
        // without btAppend again.
        type("zt1", "数学", "4x", "3");
        click(dialog, "btOK");
        assertEquals("课时和学分必须是整数，请重新输入！", answer());
        assertNull(dao.selectById("zt1"));

        type("zt1", "数学", "48", "3");
        click(dialog, "btOK");
        // A repeated course number is refused, and the first name is kept.
        add("zt1", "物理");
        assertEquals("课程号重复，请重新输入！", answer());
        assertEquals("数学", dao.selectById("zt1").getName());

        // The score's class and student ids belong to no inserted row; Db.clean still removes it
        // through its ids.
        new ScoreDao().insert(new Score("zt9", "zt901", "zt1", 60));
        select(field(dialog, "tbCourse"), "zt1");
        click(dialog, "btDelete");
        // A stored score for the course blocks the deletion.
        assertEquals("该课程已经有成绩，不能删除！", answer());
        assertEquals("数学", dao.selectById("zt1").getName());
    }
}

/*
 * Drives the student dialog for class zt1: adding, editing and deleting students, and refusing a
 * bad date, an empty field, a repeated number and a student with scores. The class must exist and
 * be picked in the combo before any student is added, which the setup does; results are checked
 * through StudentDao and the table's columns.
 */
package dialog;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static support.Gui.answer;
import static support.Gui.click;
import static support.Gui.column;
import static support.Gui.field;
import static support.Gui.later;
import static support.Gui.run;
import static support.Gui.select;
import static support.Gui.window;

import dao.ClassDao;
import dao.ScoreDao;
import dao.StudentDao;

import entity.ClassEntity;
import entity.Score;
import entity.Student;

import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import support.Db;

class StudentManageTest {

    private StudentManage dialog;
    private final StudentDao dao = new StudentDao();

    @BeforeEach
    void open() throws Exception {
        Db.clean();
        new ClassDao().insert(new ClassEntity("zt1", "一班"));
        later(() -> new StudentManage(null));
        dialog = window(StudentManage.class);
        JComboBox<?> classes = field(dialog, "cbClass");
        // Picking the class makes new students belong to zt1, as the first test checks with
        // getClassNo.
        run(() -> classes.setSelectedItem("zt1-一班"));
    }

    @AfterEach
    void close() throws Exception {
        run(dialog::dispose);
        Db.clean();
    }

    private void type(String no, String name, String tel, String birthday) throws Exception {
        run(() -> {
            ((JTextField) field(dialog, "tfStudentNo")).setText(no);
            ((JTextField) field(dialog, "tfStudentName")).setText(name);
            ((JTextField) field(dialog, "tfTel")).setText(tel);
            ((JTextField) field(dialog, "tfBirthday")).setText(birthday);
        });
    }

    /**
     * Uses a fixed phone number, so only number, name and birthday vary between the added
     * students.
     */
    private void add(String no, String name, String birthday) throws Exception {
        click(dialog, "btAppend");
        type(no, name, "13800000000", birthday);
        click(dialog, "btOK");
    }

    @Test
    void addEditAndDeleteStudentsOfAClass() throws Exception {
        add("zt101", "张三", "2001-03-04");
        add("zt102", "李四", "2002-05-06");
        JTable table = field(dialog, "tbStudent");
        // Column 1 of the table holds the student number, not column 0.
        assertEquals(List.of("zt101", "zt102"), column(table, 1));
        Student stu = dao.selectById("zt101");
        assertEquals("zt1", stu.getClassNo());
        // The stored date's toString must give back exactly the yyyy-MM-dd text that was typed.
        assertEquals("2001-03-04", stu.getBirthday().toString());

        // The edit keeps the birthday that the table shows.
        run(() -> table.setRowSelectionInterval(0, 0));
        click(dialog, "btEdit");
        assertEquals("2001-03-04", ((JTextField) field(dialog, "tfBirthday")).getText());
        run(() -> ((JTextField) field(dialog, "tfStudentName")).setText("张三丰"));
        click(dialog, "btOK");
        assertEquals("张三丰", dao.selectById("zt101").getName());
        assertEquals("2001-03-04", dao.selectById("zt101").getBirthday().toString());

        run(() -> table.setRowSelectionInterval(1, 1));
        click(dialog, "btDelete");
        // answer presses Yes, and the row must then be gone from both the database and the table.
        assertEquals("确认删除该学生？", answer());
        assertNull(dao.selectById("zt102"));
        assertEquals(List.of("zt101"), column(table, 1));
    }

    @Test
    void badDateEmptyFieldDuplicateNumberAndStudentWithScoresAreRefused() throws Exception {
        // A slash-separated date is refused with the date-format message.
        add("zt101", "张三", "2001/03/04");
        assertEquals("出生日期格式有误，请重新输入！", answer());
        // The form stays open after a refusal, so the fields are retyped without btAppend; the
        // empty name then gives the empty-field message.
        type("zt101", "", "13800000000", "2001-03-04");
        click(dialog, "btOK");
        assertEquals("各项数据不能为空，请重新输入！", answer());
        assertNull(dao.selectById("zt101"));

        type("zt101", "张三", "13800000000", "2001-03-04");
        click(dialog, "btOK");
        // A second add with number zt101 is refused, and the stored name is kept.
        add("zt101", "王五", "2003-01-01");
        assertEquals("学号重复，请重新输入！", answer());
        assertEquals("张三", dao.selectById("zt101").getName());

        // The score ties student zt101 of class zt1 to a course id that has no row; Db.clean still
        // removes it by its class and student ids.
        new ScoreDao().insert(new Score("zt1", "zt101", "zt9", 60));
        // select matches zt1 in the first column and selects the first row that holds it.
        select(field(dialog, "tbStudent"), "zt1");
        click(dialog, "btDelete");
        // A stored score blocks the deletion, and the student stays.
        assertEquals("学生已经有成绩，不能删除！", answer());
        assertEquals("张三", dao.selectById("zt101").getName());
    }
}

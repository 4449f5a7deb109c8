/*
 * Drives the ClassManage dialog by reaching its components by field name, clicking its buttons and
 * answering its message boxes, then checks the class table through ClassDao. Db.clean runs before
 * and after each test. The class numbers zt1 and zt2 and the student zt101 are created and removed
 * within the tests.
 */
package dialog;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static support.Gui.answer;
import static support.Gui.click;
import static support.Gui.column;
import static support.Gui.field;
import static support.Gui.later;
import static support.Gui.run;
import static support.Gui.select;
import static support.Gui.window;

import dao.ClassDao;
import dao.StudentDao;

import entity.Student;

import java.sql.Date;
import java.util.List;

import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import support.Db;

class ClassManageTest {

    private ClassManage dialog;
    private final ClassDao dao = new ClassDao();

    @BeforeEach
    void open() throws Exception {
        Db.clean();
        // The dialog is created through a queued task that is not waited for, since it may block;
        // window then fetches it once it is showing.
        later(() -> new ClassManage(null));
        dialog = window(ClassManage.class);
    }

    @AfterEach
    void close() throws Exception {
        run(dialog::dispose);
        Db.clean();
    }

    private void type(String no, String name) throws Exception {
        // Both fields are set in one task on the event thread.
        run(() -> {
            ((JTextField) field(dialog, "tfClassNo")).setText(no);
            ((JTextField) field(dialog, "tfClassName")).setText(name);
        });
    }

    @Test
    void addEditAndDeleteClasses() throws Exception {
        click(dialog, "btAppend");
        type("zt1", "一班");
        // btAppend starts a new entry and btOK saves the typed fields as a new class.
        click(dialog, "btOK");
        click(dialog, "btAppend");
        type("zt2", "二班");
        click(dialog, "btOK");
        assertEquals("一班", dao.selectById("zt1").getName());

        // Selects the table row holding zt1; btEdit then copies that row into the fields.
        select(field(dialog, "tbClass"), "zt1");
        click(dialog, "btEdit");
        assertEquals("zt1", ((JTextField) field(dialog, "tfClassNo")).getText());
        type("zt1", "一班改");
        click(dialog, "btOK");
        assertEquals("一班改", dao.selectById("zt1").getName());

        select(field(dialog, "tbClass"), "zt2");
        click(dialog, "btDelete");
        // Deleting asks for confirmation; answer returns the question and answers it, after which
        // the class must be gone from the database and the table.
        assertEquals("确认删除班级号为zt2的班级？", answer());
        assertNull(dao.selectById("zt2"));
        List<Object> ids = column(field(dialog, "tbClass"), 0);
        assertTrue(ids.contains("zt1") && !ids.contains("zt2"));
    }

    @Test
    void emptyFieldsDuplicateNumberAndClassWithStudentsAreRefused() throws Exception {
        click(dialog, "btAppend");
        // An empty name must be refused with a message and no row written.
        type("zt1", "");
        click(dialog, "btOK");
        assertEquals("班级号和班级名不能为空，请重新输入！", answer());
        assertNull(dao.selectById("zt1"));

        type("zt1", "一班");
        click(dialog, "btOK");
        click(dialog, "btAppend");
        // Reusing an existing number is refused, and the stored name stays unchanged.
        type("zt1", "别的班");
        click(dialog, "btOK");
        assertEquals("班级号重复，请重新输入！", answer());
        assertEquals("一班", dao.selectById("zt1").getName());

        // Inserted directly through StudentDao with a non-null birthday, which insert requires; a
        // class holding a student cannot then be deleted.
        new StudentDao().insert(new Student("zt101", "张三", "男", "123", Date.valueOf("2000-01-02"), "zt1"));
        select(field(dialog, "tbClass"), "zt1");
        click(dialog, "btDelete");
        assertEquals("该班级已经有学生，不能删除该班级！", answer());
        assertEquals("一班", dao.selectById("zt1").getName());
    }
}

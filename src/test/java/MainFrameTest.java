/*
 * Opens MainFrame through support.Gui and checks its size, its position centred in the usable
 * screen area, its close operation and its three menu titles. It then clicks each of the seven
 * menu items in turn, expecting the dialog class and title listed at the same index, and closes
 * each dialog before clicking the next item.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static support.Gui.get;
import static support.Gui.later;
import static support.Gui.run;
import static support.Gui.window;

import dialog.ClassManage;
import dialog.CourseManage;
import dialog.ScoreDialog;
import dialog.ScoreQueryByCourse;
import dialog.ScoreQueryByStudent;
import dialog.StudentManage;

import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

import org.junit.jupiter.api.Test;

class MainFrameTest {

    @Test
    void mainWindowIsCentredAndEachMenuItemOpensItsDialog() throws Exception {
        MainFrame frame = get(MainFrame::new);
        try {
            assertEquals(new Dimension(600, 400), frame.getSize());
            Rectangle screen = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
            // Centring within the maximum window bounds: on a 1920 by 1040 area at (0,0) the frame
            // sits at (660, 320).
            assertEquals(new Point(screen.x + (screen.width - 600) / 2, screen.y + (screen.height - 400) / 2),
                    frame.getLocation());
            assertEquals(JFrame.EXIT_ON_CLOSE, frame.getDefaultCloseOperation());

            List<String> menus = new ArrayList<>();
            for (JMenu menu : frame.menu) {
                menus.add(menu.getText());
            }
            assertEquals(List.of("学生管理", "课程管理", "成绩管理"), menus);

            // ScoreDialog appears twice, because entering and changing scores both open it; only
            // the titles tell them apart.
            List<Class<? extends JDialog>> dialogs = List.of(ClassManage.class, StudentManage.class,
                    CourseManage.class, ScoreDialog.class, ScoreDialog.class, ScoreQueryByCourse.class,
                    ScoreQueryByStudent.class);
            List<String> titles = List.of("班级管理", "学生管理", "课程管理", "成绩录入", "成绩修改",
                    "按课程查询成绩", "按学生查询成绩");
            List<String> items = new ArrayList<>();
            List<String> opened = new ArrayList<>();
            for (JMenuItem[] row : frame.menuItems) {
                for (JMenuItem item : row) {
                    items.add(item.getText());
                    // The click is queued without waiting, since opening a dialog may block.
                    // window then returns the open dialog of the class expected at this index.
                    later(item::doClick);
                    JDialog dialog = window(dialogs.get(opened.size()));
                    opened.add(dialog.getTitle());
                    run(dialog::dispose);
                }
            }
            // Item texts differ from dialog titles for the two query items, so both lists are
            // checked.
            assertEquals(List.of("班级管理", "学生管理", "课程管理", "成绩录入", "成绩修改", "查询课程成绩", "查询学生成绩"),
                    items);
            assertEquals(titles, opened);
        } finally {
            // In finally, so a failed assertion does not leave the frame open for later tests.
            run(frame::dispose);
        }
    }
}

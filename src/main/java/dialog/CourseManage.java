/*
 * Shows a modal dialog for listing, adding, editing and deleting courses, with CourseDao holding
 * the course rows and ScoreDao consulted before a delete. createGUI builds four labelled fields,
 * the table and a column of five buttons, then fills the table through initTable, which turns the
 * DAO list into a four-column model via createTableModel. Every button goes to actionPerformed,
 * where the state field decides whether the fields are idle, being filled for a new course, or
 * editing the selected one. Class hours and credit are typed as text and parsed to int only when
 * 确定 saves, and every database change is followed by a full table reload.
 */
package dialog;

import dao.CourseDao;
import dao.ScoreDao;

import dialog.table.MyTableModel;

import entity.Course;
import entity.Score;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;

/**
 * 课程管理
 */
public class CourseManage extends JDialog implements ActionListener {

    /**
     * Kept only so createGUI can center the dialog over it.
     */
    private JFrame parent;
    private JLabel lbCourseNo;
    private JLabel lbCourseName;
    private JLabel lbSchoolHoure;
    private JLabel lbCredit;
    private JTextField tfCourseNo;
    private JTextField tfCourseName;
    private JTextField tfSchoolHour;
    private JTextField tfCredit;
    private JButton btOK;
    private JTable tbCourse;
    /**
     * Replaced on every initTable call; the table is rebuilt from the DAO rather than edited row
     * by row.
     */
    private MyTableModel model;
    private JButton btAppend;
    private JButton btEdit;
    private JButton btDelete;
    private JButton btCancel;

    private int state;  // state=0表示平常状态，上方的组件都为不可编辑；
    // state=1表示添加课程的状态，上方的组件都为可编辑；
    // state=2表示修改课程的状态，上方的课程号组件不可编辑。

    public CourseManage(JFrame parent) {
        // The true argument makes the dialog modal, so the parent frame gets no input while it is
        // open.
        super(parent, "课程管理", true);
        this.parent = parent;
        state = 0;
        // Because the dialog is modal, the setVisible(true) at the end of createGUI, and so this
        // constructor, returns only once the dialog is hidden or disposed.
        createGUI();
    }

    private void createGUI() {
        // 上方的四组标签和输入框
        JPanel noPanel = new JPanel(new BorderLayout(5, 2));
        lbCourseNo = new JLabel("     课程号：");
        tfCourseNo = new JTextField(20);
        noPanel.add(lbCourseNo, BorderLayout.WEST);
        noPanel.add(tfCourseNo, BorderLayout.CENTER);

        JPanel namePanel = new JPanel(new BorderLayout(5, 2));
        lbCourseName = new JLabel("     课程名：");
        tfCourseName = new JTextField(20);
        namePanel.add(lbCourseName, BorderLayout.WEST);
        namePanel.add(tfCourseName, BorderLayout.CENTER);

        JPanel schoolHourPanel = new JPanel(new BorderLayout(5, 2));
        lbSchoolHoure = new JLabel(" 课时：");
        tfSchoolHour = new JTextField(4);
        schoolHourPanel.add(lbSchoolHoure, BorderLayout.WEST);
        schoolHourPanel.add(tfSchoolHour, BorderLayout.CENTER);

        JPanel creditPanel = new JPanel(new BorderLayout(5, 2));
        lbCredit = new JLabel(" 学分：");
        tfCredit = new JTextField(4);
        creditPanel.add(lbCredit, BorderLayout.WEST);
        creditPanel.add(tfCredit, BorderLayout.CENTER);

        // 左上角的两个面板
        JPanel northWestPanel = new JPanel(new GridLayout(2, 1));
        northWestPanel.add(noPanel);
        northWestPanel.add(namePanel);
        // 右上的两个组件
        JPanel northEastPanel = new JPanel(new GridLayout(2, 1));
        northEastPanel.add(schoolHourPanel);
        northEastPanel.add(creditPanel);
        // 上方的三个面板
        JPanel north = new JPanel(new BorderLayout(10, 2));
        north.add(northWestPanel, BorderLayout.WEST);
        north.add(northEastPanel, BorderLayout.CENTER);
        north.add(new JPanel(), BorderLayout.EAST); // 空面板，用来布局

        Container c = this.getContentPane();
        c.setLayout(new BorderLayout(10, 10));

        c.add(north, BorderLayout.NORTH);

        // 课程列表
        tbCourse = new JTable();
        // The table must exist before initTable installs its model and widths on it.
        initTable();
        JScrollPane listPanel = new JScrollPane(tbCourse);

        // 下方的五个按钮
        btOK = new JButton("确定");
        btAppend = new JButton("增加");
        btEdit = new JButton("修改");
        btDelete = new JButton("删除");
        btCancel = new JButton("返回");
        // Unlike the class dialog, 确定 sits in this button column, so five rows are needed.
        JPanel buttonPanel = new JPanel(new GridLayout(5, 1));
        JPanel downEastPanel = new JPanel(new BorderLayout());
        buttonPanel.add(btOK);
        buttonPanel.add(btAppend);
        buttonPanel.add(btEdit);
        buttonPanel.add(btDelete);
        buttonPanel.add(btCancel);
        downEastPanel.add(buttonPanel, BorderLayout.NORTH);

        // 整个的下部
        JPanel downPanel = new JPanel(new BorderLayout(2, 0));
        downPanel.add(new JPanel(), BorderLayout.WEST); // 布局用的空面板
        downPanel.add(listPanel, BorderLayout.CENTER);
        downPanel.add(downEastPanel, BorderLayout.EAST);
        downPanel.add(new JPanel(), BorderLayout.SOUTH); // 布局用的空面板

        c.add(downPanel, BorderLayout.CENTER);

        // All four fields start read-only to match the initial state 0.
        tfCourseNo.setEditable(false);
        tfCourseName.setEditable(false);
        tfSchoolHour.setEditable(false);
        tfCredit.setEditable(false);

        // Listeners are attached before setVisible, because code after setVisible on a modal
        // dialog runs only once it closes.
        btOK.addActionListener(this);
        btAppend.addActionListener(this);
        btEdit.addActionListener(this);
        btDelete.addActionListener(this);
        btCancel.addActionListener(this);

        this.pack();
        this.setLocationRelativeTo(parent); // 窗口居中
        this.setVisible(true);
    }

    /*
     * 初始化课程信息列表
     */
    private void initTable() {
        CourseDao dao = new CourseDao();
        List<Course> list = dao.selectAll();
        model = createTableModel(list);
        tbCourse.setModel(model);
        // 设置列宽
        tbCourse.getColumn("课程号").setPreferredWidth(20);
        tbCourse.getColumn("课程名").setPreferredWidth(160);
        tbCourse.getColumn("学时").setPreferredWidth(20);
        tbCourse.getColumn("学分").setPreferredWidth(20);
        //设置选择模式
        tbCourse.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    }

    /*
     * 创建 TableModel
     */
    public MyTableModel createTableModel(List<Course> list) {
        // Builds one row per course in list order: id, name, class hours, credit. actionPerformed
        // reads these back by index and casts hours and credit to Integer, so columns 2 and 3 must
        // keep the getter values unchanged. An empty list gives a table with headers and no rows.
        String[] strColumnName = new String[4];
        strColumnName[0] = "课程号";
        strColumnName[1] = "课程名";
        strColumnName[2] = "学时";
        strColumnName[3] = "学分";

        Object[][] tableData = new Object[list.size()][4];
        for (int i = 0; i < tableData.length; i++) {
            Course course = list.get(i);
            tableData[i][0] = course.getId();
            tableData[i][1] = course.getName();
            tableData[i][2] = course.getSchoolHour();
            tableData[i][3] = course.getCredit();
        }
        return new MyTableModel(tableData, strColumnName);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The cast holds because the only listeners registered with this object are the five
        // JButtons from createGUI.
        JButton buttone = (JButton) e.getSource();
        // "增加"按钮
        if (buttone == btAppend) {
            // 如果当前状态是添加课程状态
            if (state == 1) {
                // Pressing 增加 while already adding does nothing, so the typed values are kept.
                return;
            }

            // 如果当前状态时修改课程状态
            if (state == 2) {
                // showConfirmDialog offers Yes/No/Cancel; only Yes, whose value equals OK_OPTION,
                // goes on to clear the fields.
                int result = JOptionPane.showConfirmDialog(this, "放弃当前数据的修改吗？");
                if (result != JOptionPane.OK_OPTION) {
                    return;
                }
            }
            // 使课程号和课程名和课时和学分组件可编辑
            tfCourseNo.setEditable(true); // 课程号可编辑
            tfCourseName.setEditable(true);
            tfSchoolHour.setEditable(true);
            tfCredit.setEditable(true);
            tfCourseNo.setText("");
            tfCourseName.setText("");
            tfSchoolHour.setText("");
            tfCredit.setText("");
            tfCourseNo.requestFocus(); // 设置课程号组件获得焦点
            state = 1;
        } else if (buttone == btEdit) { // 如果按下的是"修改"按钮
            // Any pending add or edit is confirmed before the fields are overwritten. The prompt
            // comes before the selection check, so confirming with no row selected returns with
            // the previous state and text unchanged.
            if (state == 1) {
                int result = JOptionPane.showConfirmDialog(this, "放弃当前数据的添加吗？");
                if (result != JOptionPane.OK_OPTION) {
                    return;
                }
            } else if (state == 2) {
                int result = JOptionPane.showConfirmDialog(this, "放弃当前数据的修改吗？");
                if (result != JOptionPane.OK_OPTION) {
                    return;
                }
            }
            int row = tbCourse.getSelectedRow(); // 得到选中行的行号，行号从0开始
            if (row == -1) {
                JOptionPane.showMessageDialog(this, "请选中一门课程！");
                return;
            }
            // 得到选中行中表格中的信息
            String courseNo = (String)tbCourse.getValueAt(row, 0);
            String courseNname = (String)tbCourse.getValueAt(row, 1);
            // Unboxing the Integer cells; for a row with 48 hours and 3 credits the fields below
            // get the text "48" and "3".
            int schoolHour = (Integer)tbCourse.getValueAt(row, 2);
            int credit = (Integer)tbCourse.getValueAt(row, 3);
            // 使课程名、课时和学分组件可编辑
            tfCourseNo.setEditable(false); // 课程号不可编辑
            tfCourseName.setEditable(true);
            tfSchoolHour.setEditable(true);
            tfCredit.setEditable(true);
            // 将课程信息填入
            tfCourseNo.setText(courseNo);
            tfCourseName.setText(courseNname);
            tfSchoolHour.setText(schoolHour + "");
            tfCredit.setText(credit + "");
            tfCourseName.requestFocus(); // 设置课程名组件获得焦点
            state = 2;
        } else if (buttone == btDelete) {
            // Delete works in any state and acts on the selected table row, not on the text
            // fields.
            int row = tbCourse.getSelectedRow(); // 得到选中行的行号，行号从0开始
            if (row == -1) {
                JOptionPane.showMessageDialog(this, "请选中一门课程！");
                return;
            }
            String courseNo = (String)tbCourse.getValueAt(row, 0);
            // 判断该课程是否已经有成绩了
            ScoreDao sd = new ScoreDao();
            List<Score> list = sd.selectByCourseId(courseNo);
            // A course that already has scores is refused before the confirm dialog, so the user
            // is never asked about a delete that cannot go ahead.
            if (list.size() != 0) {
                JOptionPane.showMessageDialog(this, "该课程已经有成绩，不能删除！");
                return;
            }
            int result = JOptionPane.showConfirmDialog(this, "确认删除课程？");
            if (result != JOptionPane.OK_OPTION) {
                return;
            }
            // If the deleted course is the one being edited, the form returns to state 0;
            // otherwise a later 确定 would send an update for a course number that no longer exists.
            // An add in progress is left as it is.
            if (courseNo.equals(tfCourseNo.getText().trim()) && state == 2) {
                tfCourseNo.setText("");
                tfCourseName.setText("");
                tfSchoolHour.setText("");
                tfCredit.setText("");
                tfCourseNo.setEditable(false);
                tfCourseName.setEditable(false);
                tfSchoolHour.setEditable(false);
                tfCredit.setEditable(false);
                state = 0;
            }
            // 在数据库中删除该表项
            CourseDao dao = new CourseDao();
            dao.delete(courseNo);
            initTable();
        } else if (buttone == btOK) {
            CourseDao dao = new CourseDao();
            // All four values are trimmed, so a field holding only spaces counts as empty and the
            // state is kept for correction.
            String courseNo = tfCourseNo.getText().trim();
            String courseName = tfCourseName.getText().trim();
            String schoolHour = tfSchoolHour.getText().trim();
            String credit = tfCredit.getText().trim();
            // 确保课程号、课程名、课时和学分不能为空
            if (courseNo.isEmpty() || courseName.isEmpty() || schoolHour.isEmpty() || credit.isEmpty()) {
                JOptionPane.showMessageDialog(this, "课程号和课程名不能为空，请重新输入！");
                return;
            }
            // 课时和学分必须是整数
            try {
                // 如果当前状态是添加课程状态
                if (state == 1) {
                    // 确保课程号不重复
                    Course course = dao.selectById(tfCourseNo.getText().trim());
                    // The duplicate check runs before parsing, so a taken number is reported even
                    // if hours or credit are also invalid; the dialog stays in state 1.
                    if (course != null) {
                        JOptionPane.showMessageDialog(this, "课程号重复，请重新输入！");
                        return;
                    }
                    // parseInt accepts a sign, so "-2" passes, while "12a", "4.5" or a value
                    // beyond int range such as "99999999999" throws and is caught below before
                    // anything is written.
                    int hour = Integer.parseInt(schoolHour);
                    int c = Integer.parseInt(credit);
                    // 添加课程到数据库
                    dao.insert(new Course(courseNo, courseName, hour, c));
                    initTable();
                } else if (state == 2) { // 如果当前状态是修改课程状态
                    int hour = Integer.parseInt(schoolHour);
                    int c = Integer.parseInt(credit);
                    // courseNo comes from the locked field, so the update targets the row picked
                    // with 修改.
                    dao.update(new Course(courseNo, courseName, hour, c));
                    initTable();
                }
            } catch (NumberFormatException ex) {
                JOptionPane.showMessageDialog(this, "课时和学分必须是整数，请重新输入！");
                // Returning here skips the reset below, so the state and all typed values stay for
                // the user to correct.
                return;
            }
            // Reached only after the checks pass, returning the form to the idle, read-only state.
            state = 0;
            tfCourseNo.setText("");
            tfCourseName.setText("");
            tfSchoolHour.setText("");
            tfCredit.setText("");
            tfCourseNo.setEditable(false);
            tfCourseName.setEditable(false);
            tfSchoolHour.setEditable(false);
            tfCredit.setEditable(false);
        } else if (buttone == btCancel) {
            // Ends the modal dialog, letting the constructor's setVisible call return; unsaved
            // input is dropped without a prompt.
            this.dispose();
        }

    }
}

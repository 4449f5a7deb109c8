/*
 * Shows a modal dialog for listing, adding, renaming and deleting classes, with ClassDao holding
 * the class rows and StudentDao consulted before a delete. createGUI builds the form, table and
 * buttons, fills the table through initTable, which turns the DAO list into a two-column model via
 * createTableModel, and then shows the dialog. Every button goes to actionPerformed, which uses
 * the state field to decide whether the two text fields are idle, being filled for a new class, or
 * renaming the selected one. After every database change initTable reloads the whole table from
 * the DAO.
 */
package dialog;

import dao.ClassDao;
import dao.StudentDao;

import dialog.table.MyTableModel;

import entity.ClassEntity;
import entity.Student;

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
 * 管理班级
 */
public class ClassManage extends JDialog implements ActionListener {

    /**
     * Kept only so createGUI can center the dialog over it.
     */
    private JFrame parent;
    private JLabel lbClassNo;
    private JLabel lbClassName;
    private JTextField tfClassNo;
    private JTextField tfClassName;
    private JButton btOK;
    private JTable tbClass; // 显示班级的列表
    /**
     * Replaced on every initTable call, so the table always shows a fresh snapshot of the DAO rows
     * and is never edited in place.
     */
    private MyTableModel model;
    private JButton btAppend;
    private JButton btEdit;
    private JButton btDelete;
    private JButton btCancel;

    private int state;  // state=0表示平常状态，左上两个面板的组件都为不可编辑；
                        // state=1表示添加班级的状态，左上两个面板的组件都为可编辑；
                        // state=2表示修改班级的状态，左上两个面板的班级号组件不可编辑。

    public ClassManage(JFrame parent) {
        // The true argument makes the dialog modal, blocking input to the parent frame while it is
        // open.
        super(parent, "班级管理", true);
        this.parent = parent;
        state = 0;
        // createGUI ends with setVisible(true); because the dialog is modal, that call, and so
        // this constructor, returns only once the dialog is hidden or disposed.
        createGUI();
    }

    private void createGUI() {
        // 左上角的两个面板
        JPanel northWestPanel = new JPanel(new GridLayout(2, 1));
        lbClassNo = new JLabel("     班级号：");
        lbClassName = new JLabel("     班级名：");
        northWestPanel.add(lbClassNo);
        northWestPanel.add(lbClassName);
        // 中上的两个面板
        JPanel northCenterPanel = new JPanel(new GridLayout(2, 1));
        tfClassNo = new JTextField(10);
        tfClassName = new JTextField(10);
        northCenterPanel.add(tfClassNo);
        northCenterPanel.add(tfClassName);
        // 右上的一个按钮
        JPanel northEastPanel = new JPanel(new GridLayout(2, 1));
        btOK = new JButton("确定");
        northEastPanel.add(btOK);
        // 上方的三个面板
        JPanel north = new JPanel(new BorderLayout(2, 2));
        north.add(northWestPanel, BorderLayout.WEST);
        north.add(northCenterPanel, BorderLayout.CENTER);
        north.add(northEastPanel, BorderLayout.EAST);

        Container c = this.getContentPane();
        c.setLayout(new BorderLayout(10, 10));

        c.add(north, BorderLayout.NORTH);

        // 班级列表
        tbClass = new JTable();
        // The table must exist before initTable runs, since initTable installs its model and
        // column widths on it.
        initTable();
        JScrollPane listPanel = new JScrollPane(tbClass);

        // 下右部的四个按钮
        btAppend = new JButton("增加");
        btEdit = new JButton("修改");
        btDelete = new JButton("删除");
        btCancel = new JButton("返回");
        JPanel buttonPanel = new JPanel(new GridLayout(4, 1));
        JPanel downEastPanel = new JPanel(new BorderLayout());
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

        // Both fields start read-only to match the initial state 0.
        tfClassNo.setEditable(false);
        tfClassName.setEditable(false);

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
     * 初始化班级信息列表
     */
    private void initTable() {
        ClassDao dao = new ClassDao();
        List<ClassEntity> list = dao.selectAll();
        model = createTableModel(list);
        tbClass.setModel(model);
        // 设置列宽
        tbClass.getColumn("班级号").setPreferredWidth(40);
        tbClass.getColumn("班级名").setPreferredWidth(280);
        //设置选择模式
        tbClass.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    }

    /*
     * 创建 TableModel
     */
    public MyTableModel createTableModel(List<ClassEntity> list) {
        // Builds one row per entity in list order, with the id in column 0 and the name in column
        // 1; actionPerformed reads them back by those indexes. Three classes give a 3x2 array, and
        // an empty list gives headers with no rows.
        String[] strColumnName = new String[2];
        strColumnName[0] = "班级号";
        strColumnName[1] = "班级名";

        Object[][] tableData = new Object[list.size()][2];
        for (int i = 0; i < tableData.length; i++) {
            ClassEntity ce = list.get(i);
            tableData[i][0] = ce.getId();
            tableData[i][1] = ce.getName();
        }
        return new MyTableModel(tableData, strColumnName);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The cast holds because the only listeners registered with this object are the five
        // JButtons from createGUI.
        JButton buttone = (JButton) e.getSource();
        // “增加”按钮
        if (buttone == btAppend) {
            // 如果当前状态是添加班级状态
            if (state == 1) {
                // Pressing 增加 while already adding does nothing, so the typed text is kept.
                return;
            }

            // 如果当前状态时修改班级状态
            if (state == 2) {
                // showConfirmDialog offers Yes/No/Cancel; only Yes, whose value equals OK_OPTION,
                // goes on to discard the rename in progress.
                int result = JOptionPane.showConfirmDialog(this, "放弃当前的修改吗？");
                if (result != JOptionPane.OK_OPTION) {
                    return;
                }
            }
            // 使班级号和班级名组件可编辑
            tfClassNo.setEditable(true); // 班级号可编辑
            tfClassName.setEditable(true);
            tfClassNo.setText("");
            tfClassName.setText("");
            tfClassNo.requestFocus(); // 设置班级号组件获得焦点
            state = 1;
        } else if (buttone == btEdit) { // 如果按下的是“修改”按钮
            // Any pending add or rename is confirmed before the fields are overwritten. The prompt
            // comes before the selection check, so confirming with no row selected returns with
            // the previous state and text unchanged.
            if (state == 1) {
                int result = JOptionPane.showConfirmDialog(this, "放弃当前的添加吗？");
                if (result != JOptionPane.OK_OPTION) {
                    return;
                }
            } else if (state == 2) {
                int result = JOptionPane.showConfirmDialog(this, "放弃当前的修改吗？");
                if (result != JOptionPane.OK_OPTION) {
                    return;
                }
            }
            int row = tbClass.getSelectedRow(); // 得到选中行的行号，行号从0开始
            if (row == -1) {
                JOptionPane.showMessageDialog(this, "请选中一个班级！");
                return;
            }
            // 得到选中行中表格中的信息
            String classNo = (String)tbClass.getValueAt(row, 0);
            // The casts require columns 0 and 1 of the selected row to hold Strings.
            String classNname = (String)tbClass.getValueAt(row, 1);
            // 只有班级名组件可编辑
            tfClassNo.setEditable(false); // 班级号不可编辑
            tfClassName.setEditable(true);
            // 将班级号和班级名填入
            tfClassNo.setText(classNo);
            tfClassName.setText(classNname);
            tfClassName.requestFocus(); // 设置班级名组件获得焦点
            state = 2;
        } else if (buttone == btDelete) {
            // Delete works in any state and acts on the selected table row, not on the text
            // fields.
            int row = tbClass.getSelectedRow(); // 得到选中行的行号，行号从0开始
            if (row == -1) {
                JOptionPane.showMessageDialog(this, "请选中一个班级！");
                return;
            }
            String classNo = (String)tbClass.getValueAt(row, 0);
            // 判断要删除的班级是否存在学生
            StudentDao sd = new StudentDao();
            List<Student> list = sd.selectByClassId(classNo);
            // A class that still has students is refused before the confirm dialog, so the user is
            // never asked about a delete that cannot go ahead.
            if (list.size() != 0) {
                JOptionPane.showMessageDialog(this, "该班级已经有学生，不能删除该班级！");
                return;
            }
            int result = JOptionPane.showConfirmDialog(this, "确认删除班级号为" + classNo + "的班级？");
            if (result != JOptionPane.OK_OPTION) {
                return;
            }
            // If the deleted class is the one being renamed, the form goes back to state 0;
            // otherwise a later 确定 would send an update for a class number that no longer exists.
            // An add in progress is left as it is.
            if (classNo.equals(tfClassNo.getText().trim()) && state == 2) {
                tfClassNo.setText("");
                tfClassName.setText("");
                tfClassNo.setEditable(false);
                tfClassName.setEditable(false);
                state = 0;
            }
            // 在数据库中删除该表项
            ClassDao dao = new ClassDao();
            dao.delete(classNo);
            initTable();
        } else if (buttone == btOK) {
            // In state 0 the fields are read-only, so there is nothing to save.
            if (state == 0) {
                return;
            }
            ClassDao dao = new ClassDao();
            String classNo = tfClassNo.getText().trim();
            String className = tfClassName.getText().trim();
            // 确保班级号和班级名字不能为空
            if (classNo.isEmpty() || className.isEmpty()) {
                // Values are trimmed first, so a field holding only spaces counts as empty; the
                // state is kept so the user can correct it.
                JOptionPane.showMessageDialog(this, "班级号和班级名不能为空，请重新输入！");
                return;
            }
            // 如果当前状态是添加班级状态
            if (state == 1) {
                // 确保班级号不重复
                ClassEntity ce = dao.selectById(tfClassNo.getText().trim());
                // A non-null result means the number is already taken; the dialog stays in state 1
                // so the user can change it.
                if (ce != null) {
                    JOptionPane.showMessageDialog(this, "班级号重复，请重新输入！");
                    return;
                }
                // 添加班级到数据库
                dao.insert(new ClassEntity(classNo, className));
                initTable();
            } else if (state == 2) { // 如果当前状态是修改班级状态
                // classNo comes from the locked field, so the update targets the row picked with
                // 修改.
                dao.update(new ClassEntity(classNo, className));
                initTable();
            }
            // Reached only after a successful insert or update, returning the form to the idle,
            // read-only state.
            state = 0;
            tfClassNo.setText("");
            tfClassName.setText("");
            tfClassNo.setEditable(false);
            tfClassName.setEditable(false);
        } else if (buttone == btCancel) {
            // Ends the modal dialog, letting the constructor's setVisible call return; unsaved
            // input is dropped without a prompt.
            this.dispose();
        }

    }
}

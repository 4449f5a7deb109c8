/*
 * Shows a modal dialog that lists all stored scores of one student. The student box is filled from
 * StudentDao with "id-name" entries, and the dialog listens to both that box and the return
 * button. Choosing a student takes the id before the first '-', loads that student's scores from
 * ScoreDao and installs a new table model built with the same 2, 2 arguments as the initial empty
 * one. Because createGUI ends with setVisible(true) on a modal dialog, the constructor returns
 * only after the dialog is disposed.
 */
package dialog;

import dao.ScoreDao;
import dao.StudentDao;

import dialog.scoreTable.CreateTableModel;
import dialog.scoreTable.ScoreTable;
import dialog.scoreTable.ScoreTableModel;

import entity.Score;
import entity.Student;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

public class ScoreQueryByStudent extends JDialog implements ActionListener {
    private JFrame parent;
    //标签
    private JLabel lbStudent;
    //下拉列表框
    private JComboBox cbStudent;
    //表格，成绩表
    private JTable tbScore;
    private ScoreTableModel model;
    //按钮
    private JButton btCancel;


    //构造方法
    public ScoreQueryByStudent(JFrame parent) {
        super(parent, "按学生查询成绩", true);
        this.parent = parent;

        //构建GUI
        createGUI();
    }

    /**
     * 创建管理界面
     */
    private void createGUI() {
        //窗体布局：北部用来放学生下拉列表框；中间放成绩表，表格；南部放返回按钮
        //设置北部面板
        //学生
        JPanel studentPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        lbStudent = new JLabel("姓名");

        StudentDao stuDao = new StudentDao();
        List<Student> stuList = stuDao.selectAll();
        String[] stuNames = new String[stuList.size()];
        for (int i = 0; i < stuList.size(); i++){
            Student stu  = stuList.get(i);
            // For example, id 7 and name B2 give "7-B2"; the handler later keeps only "7" as the
            // student number.
            stuNames[i] = stu.getId() + "-" + stu.getName();
        }
        cbStudent = new JComboBox(stuNames);
        // Clearing the default first-item selection before registering the listener means no query
        // runs during setup, and the box starts with no student chosen.
        cbStudent.setSelectedIndex(-1);
        cbStudent.addActionListener(this);

        studentPanel.add(lbStudent);
        studentPanel.add(cbStudent);

        Container c = getContentPane();
        c.setLayout(new BorderLayout(10,10));
        c.add(studentPanel, BorderLayout.NORTH);

        //设置中部表格，显示查询的成绩
        List<Score> list = new ArrayList();

        // The empty initial model uses the same 2, 2 arguments as the reload in actionPerformed.
        ScoreTableModel model = CreateTableModel.createModel(list, 2, 2);
        tbScore = new ScoreTable(model);
        tbScore.setModel(model);
        JScrollPane listPanel = new JScrollPane(tbScore);
        c.add(listPanel, BorderLayout.CENTER);

        btCancel = new JButton("返回");
        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
        buttonPanel.add(btCancel);
        c.add(buttonPanel, BorderLayout.SOUTH);

        //监听按钮，由窗体自身处理
        btCancel.addActionListener(this);

        //调整大小和显示位置
        pack();
        this.setLocationRelativeTo(parent);
        // Blocks here while the modal dialog is open; the return button's dispose ends the wait.
        setVisible(true);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
            //获取事件源对象
            Object obj = e.getSource();
            //判断事件源是哪个对象
            if(obj instanceof JComboBox){
                String selectedItem = (String) cbStudent.getSelectedItem();//返回的字符串：学号-姓名
                // stuNo stays null while nothing is selected, so the guard below skips the query
                // and the table keeps its previous rows.
                String stuNo = null;
                if(selectedItem != null){
                    String[] words = selectedItem.split("-");
                    stuNo = words[0];//得到学号
                }

                // An empty id, such as from an item that begins with '-', is skipped the same way.
                if(tbScore != null && stuNo != null && !stuNo.isEmpty()) {
                    ScoreDao scoreDao = new ScoreDao();
                    List<Score> scoreList = scoreDao.selectByStudentId(stuNo);
                    // Stores the new model in the field so it always matches the rows on screen.
                    model = CreateTableModel.createModel(scoreList, 2, 2);
                    tbScore.setModel(model);
                }

            }else if(obj instanceof JButton){
                //关闭窗体
                dispose();
            }
    }
}

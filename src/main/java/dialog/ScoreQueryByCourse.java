/*
 * Shows a modal dialog that lists the stored scores of one course. The course box is filled from
 * CourseDao with "id-name" entries. The dialog itself listens to both the box and the return
 * button. Picking a course takes the id before the first '-', loads that course's scores from
 * ScoreDao and installs a new table model. Because createGUI ends with setVisible(true) on a modal
 * dialog, the constructor does not return until the dialog is closed.
 */
package dialog;

import dao.CourseDao;
import dao.ScoreDao;

import dialog.scoreTable.CreateTableModel;
import dialog.scoreTable.ScoreTable;
import dialog.scoreTable.ScoreTableModel;

import entity.Course;
import entity.Score;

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

public class ScoreQueryByCourse extends JDialog implements ActionListener {
    private JFrame parent;
    //标签
    private JLabel lbCourse;
    //下拉列表框
    private JComboBox cbCourse;
    //表格，成绩表
    private JTable tbScore;
    private ScoreTableModel model;
    //按钮
    private JButton btCancel;


    //构造方法
    public ScoreQueryByCourse(JFrame parent) {
        super(parent, "按课程查询成绩", true);
        this.parent = parent;

        //构建GUI
        createGUI();
    }

    /**
     * 创建管理界面
     */
    private void createGUI() {
        //窗体布局：北部用来放课程下拉列表框；中间放成绩表，表格；南部放返回按钮
        //设置北部面板
        //课程
        JPanel coursePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        lbCourse = new JLabel("课程");

        CourseDao cdao = new CourseDao();
        List<Course> listCourse = cdao.selectAll();
        String[] courseNames = new String[listCourse.size()];
        for (int i = 0; i < listCourse.size(); i++){
            Course course = listCourse.get(i);
            courseNames[i] = course.getId() + "-" + course.getName();
        }
        cbCourse = new JComboBox(courseNames);
        // The selection is cleared before the listener is added, so the reset raises no query and
        // the box starts empty.
        cbCourse.setSelectedIndex(-1);
        cbCourse.addActionListener(this);

        coursePanel.add(lbCourse);
        coursePanel.add(cbCourse);

        Container c = getContentPane();
        c.setLayout(new BorderLayout(10,10));
        c.add(coursePanel, BorderLayout.NORTH);

        //设置中部表格，显示查询的成绩
        List<Score> list = new ArrayList<>();

        // Starts with an empty list, using the same 2, 1 arguments as the reload in
        // actionPerformed.
        ScoreTableModel model = CreateTableModel.createModel(list, 2, 1);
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
        // On this modal dialog, the call blocks until the return button disposes it.
        setVisible(true);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        //获取事件源对象
        Object obj = e.getSource();
        //判断事件源是哪个对象
        if(obj instanceof JComboBox){
            //当我们选择某个课程时，给中间的表格填充相关的成绩
            String slectedItem = (String) cbCourse.getSelectedItem();
            // courseNo stays null while nothing is selected, and the guard below then skips the
            // query, leaving the previous scores on screen.
            String courseNo = null;
            if(slectedItem != null){
                String[] words = slectedItem.split("-");
                courseNo = words[0];
            }

            // An empty id, such as from an item that begins with '-', is also skipped.
            if(tbScore != null && courseNo != null && !courseNo.isEmpty()) {
                ScoreDao scoreDao = new ScoreDao();
                List<Score> scoreList = scoreDao.selectByCourseId(courseNo);
                // The field keeps the model that is currently shown after each reload.
                model = CreateTableModel.createModel(scoreList, 2, 1);
                tbScore.setModel(model);
            }

        }else if(obj instanceof JButton){
            //关闭窗体
            dispose();
        }
    }

}

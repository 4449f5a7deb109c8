/*
 * Handles the entry mode of ScoreDialog. Once both boxes are chosen, it refuses a class and course
 * that already have stored scores. Otherwise it fills the table with one zero-score row per
 * student of the class, so the user only has to type the scores. OK inserts every row through
 * ScoreDao.insert and closes the dialog; Cancel only closes it.
 */
package dialog;

import dao.ScoreDao;
import dao.StudentDao;

import dialog.scoreTable.CreateTableModel;
import dialog.scoreTable.ScoreTableModel;

import entity.Score;
import entity.Student;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;

/**
 * 成绩录入监听器
 */
public class ScoreInputMonitor implements ActionListener {
    //成绩窗体对象
    ScoreDialog  sd;

    //构造方法
    public ScoreInputMonitor(ScoreDialog sd){
        this.sd = sd;
    }

    public void actionPerformed(ActionEvent e) {
        Object obj = e.getSource();

        //获取班级号和课程号
        String classNo = sd.getClassNo();
        String courseNo = sd.getCourseNo();

        if (obj instanceof JComboBox){
            //有效性验证：如果课程、班级一个是空时，不应该进行其它操作。
            //还要检查是否已经录入过某个班级某门课程
            //如果班级课程都不为空
            if(classNo != null && courseNo != null){
                ScoreDao scoreDao = new ScoreDao();
                List<Score> scoreList = scoreDao.selectByClassIdCourseId(classNo, courseNo);
                // Even one existing row counts as already entered, so the table is left untouched
                // and a warning is shown.
                if(scoreList != null && scoreList.size() > 0){
                    JOptionPane.showMessageDialog(sd, "该班级，该门课已经录入过，不能再录入！");
                    return;
                }

                if(sd.tbScore != null) {
                    StudentDao stuDao = new StudentDao();//可以不用设成员变量，
                    List<Student> listStu = stuDao.selectByClassId(classNo);
                    List<Score> listScore = new ArrayList<>();
                    // For example, a class with three students yields three rows, each holding the
                    // class number, that student's number, the course number and score 0.
                    for (int i = 0; i < listStu.size(); i++) {
                        Student stu = listStu.get(i);
                        String stuNo = stu.getId();
                        Score score = new Score(classNo, stuNo, courseNo, 0);
                        listScore.add(score);
                    }
                    // The model is set only on the table here, so sd.model is not updated by entry
                    // mode.
                    ScoreTableModel model = CreateTableModel.createModel(listScore, 1, 1);
                    sd.tbScore.setModel(model);
                }
            }
        }else if(obj instanceof JButton){
            JButton buttone = (JButton) obj;
            if(buttone == sd.btOK){
                ScoreDao dao = new ScoreDao();
                //考虑，如果课程、班级为空的处理？我这里直接报错，不让操作
                //这里可以验证，根据“课程”和“班级”的选择，来判定tbScore中的数据是不是都录入好了
                if(courseNo != null && !courseNo.isEmpty() && classNo != null && !classNo.isEmpty()) {
                    // Reads the student number from column 0 and the edited score from column 2 of
                    // each row, with one insert per row. A class with no students inserts nothing
                    // but still closes the dialog.
                    for (int i = 0; i < sd.tbScore.getRowCount(); i++) {
                        int s = (int) sd.tbScore.getValueAt(i, 2);
                        String stuNo = (String) sd.tbScore.getValueAt(i, 0);
                        Score score = new Score(classNo, stuNo, courseNo, s);
                        dao.insert(score);
                    }
                    //录入后，把窗体消掉
                    sd.dispose();
                }else {
                    JOptionPane.showMessageDialog(sd, "课程号和班级号不能为空，请选择！");
                }
            }
            else if(buttone == sd.btCancel){
                sd.dispose();
            }
        }
    }
}

/*
 * Handles the edit mode of ScoreDialog. A change in either combo box reloads the table with the
 * stored scores for the chosen class and course. OK writes each table row back through
 * ScoreDao.update and then closes the dialog, while Cancel only disposes it.
 */
package dialog;

import dao.ScoreDao;

import dialog.scoreTable.CreateTableModel;

import entity.Score;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;

public class ScoreEditMonitor implements ActionListener {
    ScoreDialog sd;

    public ScoreEditMonitor(ScoreDialog sd) {
        this.sd = sd;
    }

    public void actionPerformed(ActionEvent e) {
        Object obj = e.getSource();

        String classNo = sd.getClassNo();
        String courseNo = sd.getCourseNo();

        if (obj instanceof JComboBox) {
            // When both are chosen but no score is stored, the user is told the scores are not
            // entered yet, and the current table stays unchanged.
            if(classNo != null && courseNo != null){
                ScoreDao scoreDao = new ScoreDao();
                List<Score> scoreList = scoreDao.selectByClassIdCourseId(classNo, courseNo);
                if(scoreList == null || scoreList.size() == 0){
                    JOptionPane.showMessageDialog(sd, "该班级，该门课成绩还没录入！");
                    return;
                }
            }

            if(sd.tbScore != null) {
                ScoreDao scoreDao = new ScoreDao();
                List<Score> list = scoreDao.selectByClassIdCourseId(classNo, courseNo);
                // Setting both sd.model and the table's model keeps the dialog's field pointing at
                // the model on screen.
                sd.model = CreateTableModel.createModel(list, 1, 1);
                sd.tbScore.setModel(sd.model);
            }
        }
        else if(obj instanceof JButton){
            JButton buttone = (JButton) obj;
        if(buttone == sd.btOK){
            ScoreDao dao = new ScoreDao();
            //考虑，如果课程、班级为空的处理
            //这里可以验证，根据“课程”和“班级”的选择，来判定tbScore中的数据是不是都录入好了
            //总归是，编辑时不能录入课程或者班级为空的情况，否则无法更新数据库
            if(courseNo != null && !courseNo.isEmpty() && classNo != null && !classNo.isEmpty()) {
                for (int i = 0; i < sd.tbScore.getRowCount(); i++) {
                    // Column 0 holds the student number and column 2 the score. The (int) cast
                    // unboxes an Integer, so any other type in that column throws
                    // ClassCastException.
                    int s = (int) sd.tbScore.getValueAt(i, 2);
                    String stuNo = (String) sd.tbScore.getValueAt(i, 0);
                    Score score = new Score(classNo, stuNo, courseNo, s);
                    dao.update(score);
                }
                //修改后，把窗体消掉
                sd.dispose();
            } else {
                JOptionPane.showMessageDialog(sd, "课程号和班级号不能为空，请选择！");
            }
        }
        else if(buttone == sd.btCancel){
            sd.dispose();
        }
        }
    }
}

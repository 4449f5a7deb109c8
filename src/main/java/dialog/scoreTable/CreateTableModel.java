/*
 * Builds the three-column score table model. Each Score supplies the number and score, and the
 * name is looked up per row through StudentDao or CourseDao, so every row costs one database
 * connection.
 */
package dialog.scoreTable;

import dao.CourseDao;
import dao.StudentDao;

import entity.Course;
import entity.Score;
import entity.Student;

import java.util.List;

/** 根据成绩列表创建成绩表格的模型 */
public class CreateTableModel {

    /**
     * @param list 成绩列表
     * @param use  1：录入或修改成绩，成绩列可编辑；2：只查询
     * @param row  1：每行一个学生（学号、姓名、成绩）；2：每行一门课程（课程号、课程名、成绩）
     */
    public static ScoreTableModel createModel(List<Score> list, int use, int row) {
        // Any row value other than 1 gives the course layout.
        String[] columnNames = row == 1
                ? new String[] {"学号", "姓名", "成绩"}
                : new String[] {"课程号", "课程名", "成绩"};
        StudentDao studentDao = new StudentDao();
        CourseDao courseDao = new CourseDao();
        // An empty list gives a model with column names and no rows.
        Object[][] data = new Object[list.size()][3];
        for (int i = 0; i < data.length; i++) {
            Score score = list.get(i);
            String name = null;
            if (row == 1) {
                data[i][0] = score.getStudentId();
                Student stu = studentDao.selectById(score.getStudentId());
                // A score may name a student or course that is not stored, e.g. the row that
                // ScoreDao.main writes; its name is left empty.
                if (stu != null) {
                    name = stu.getName();
                }
            } else {
                data[i][0] = score.getCourseId();
                Course course = courseDao.selectById(score.getCourseId());
                if (course != null) {
                    name = course.getName();
                }
            }
            data[i][1] = name;
            // Autoboxed to Integer, matching the Integer class ScoreTableModel reports for column
            // 2.
            data[i][2] = score.getScore();
        }
        // Only use == 1 makes scores editable; any other value yields a read-only table.
        return new ScoreTableModel(data, columnNames, use == 1);
    }
}

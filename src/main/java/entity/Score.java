/*
 * One score of one student in one course within a class. CreateTableModel reads either studentId
 * or courseId, together with the score, to fill a table row.
 */
package entity;

/** 成绩实体：班级编号、学生编号、课程编号和成绩 */
public class Score
{
    private String classId;
    private String studentId;
    private String courseId;
    /**
     * An int, so a missing score cannot be null; the no-argument constructor leaves it at 0.
     */
    private int score;

    public Score()
    {
    }

    public Score(String classId, String studentId, String courseId, int score)
    {
        this.classId = classId;
        this.studentId = studentId;
        this.courseId = courseId;
        this.score = score;
    }

    public String getClassId()
    {
        return classId;
    }

    public void setClassId(String classId)
    {
        this.classId = classId;
    }

    public String getStudentId()
    {
        return studentId;
    }

    public void setStudentId(String studentId)
    {
        this.studentId = studentId;
    }

    public String getCourseId()
    {
        return courseId;
    }

    public void setCourseId(String courseId)
    {
        this.courseId = courseId;
    }

    public int getScore()
    {
        return score;
    }

    public void setScore(int score)
    {
        this.score = score;
    }
}

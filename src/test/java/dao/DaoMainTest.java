/*
 * Runs the manual main methods of ClassDao, CourseDao and ScoreDao, capturing what they print
 * through Stdout and checking it line by line, and uses Db to count or remove rows around them.
 */
package dao;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import support.Db;
import support.Stdout;

/** The manual runs write and delete their own sample rows 002 and 003, as they do by hand. */
class DaoMainTest {

    @Test
    void classDaoMainPrintsTheClassesItReads() throws Exception {
        // Remembers whether class 003 existed beforehand, so that only a row created by this run
        // is deleted afterwards.
        boolean had003 = new ClassDao().selectById("003") != null;
        String[] lines = Stdout.of(() -> ClassDao.main(new String[0])).split("\n");
        if (!had003) {
            Db.update("delete from class where id = ?", "003");
        }
        // The expected lines are the single class 002, then a list holding 002 and 003, then a
        // list in which 002 no longer appears.
        assertEquals("ClassEntity [id=002, name=AAAA]", lines[0]);
        assertTrue(lines[1].contains("ClassEntity [id=002, name=AAAA]") && lines[1].contains("ClassEntity [id=003, name=BBBB]"));
        assertFalse(lines[2].contains("id=002"));
    }

    @Test
    void courseDaoMainPrintsTheCoursesItReads() {
        String[] lines = Stdout.of(() -> CourseDao.main(new String[0])).split("\n");
        assertEquals("Course [id=002, name=C++, schoolHour=72, credit=3]", lines[0]);
        assertTrue(lines[1].contains(lines[0]));
        assertFalse(lines[2].contains("id=002"));
    }

    @Test
    void scoreDaoMainAddsItsScore() throws Exception {
        String sql = "select count(*) from score where class_id = '001' and stu_id = '0101001' and course_id = '002' and score = 85";
        // Counting before and after lets the test pass even when an identical row already exists.
        int before = Db.count(sql);
        ScoreDao.main(new String[0]);
        assertEquals(before + 1, Db.count(sql));
        // limit 1 removes just one of the identical rows, undoing only this run's insert.
        Db.update("delete from score where class_id = '001' and stu_id = '0101001' and course_id = '002' and score = 85 limit 1");
    }
}

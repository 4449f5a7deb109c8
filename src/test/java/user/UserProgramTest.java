/*
 * Runs user.Test's main twice with its output captured and checks the printed lines: the first run
 * adds and finds user test3, and the second prints the failed-add line for the same user.
 */
package user;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

import support.Db;
import support.Stdout;

class UserProgramTest {

    /**
     * Putting both annotations on one method removes test3 before and after each test, so a
     * leftover row cannot make the first add fail.
     */
    @BeforeEach
    @AfterEach
    void clean() throws Exception {
        Db.update("delete from user where name = ?", "test3");
    }

    @org.junit.jupiter.api.Test
    void addsTheUserOnceAndFindsItOnlyByItsPassword() {
        String[] first = Stdout.of(() -> Test.main(new String[0])).split("\n");
        assertEquals("添加成功！", first[0]);
        assertEquals("找到该用户！", first[1]);
        // startsWith leaves out the createTime part of the printed user.
        assertTrue(first[2].startsWith("User [name=test3, password=aaa, nickname=tetsts, type=1, createTime="), first[2]);
        assertEquals("未找到该用户！", first[3]);

        String[] second = Stdout.of(() -> Test.main(new String[0])).split("\n");
        assertEquals("添加失败！", second[0]);
        assertEquals("找到该用户！", second[1]);
        assertEquals("未找到该用户！", second[3]);
    }
}

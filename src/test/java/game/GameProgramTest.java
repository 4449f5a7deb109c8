/*
 * Checks that one run of game.Test's main stores exactly one game row with players aaa and bbb and
 * winner aaa.
 */
package game;

import static org.junit.jupiter.api.Assertions.assertEquals;


import support.Db;

class GameProgramTest {

    @org.junit.jupiter.api.Test
    void eachRunStoresOneGame() throws Exception {
        String sample = " from game where player1 = 'aaa' and player2 = 'bbb' and winner = 'aaa'";
        int before = Db.count("select count(*)" + sample);
        Test.main(new String[0]);
        assertEquals(before + 1, Db.count("select count(*)" + sample));
        // Counting before the run allows older matching rows to exist, and limit 1 removes just
        // one of them.
        Db.update("delete" + sample + " limit 1");
    }
}

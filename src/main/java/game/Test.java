/*
 * Builds a Game stamped with the current date and saves it through GameDao.
 */
package game;

import java.util.Date;

public class Test {
    public static void main(String[] args) {
        Game g=new Game("aaa","bbb",new Date(),"aaa");
        GameDao gd=new GameDao();
        gd.addGame(g);
    }
}

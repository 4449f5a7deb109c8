/*
 * An immutable record of a finished game: all values are set once in the constructor and only
 * getters follow.
 */
package game;

import java.util.Date;

/** 两个玩家之间的一局游戏：两个玩家、时间和胜者（两个玩家之一） */
public class Game {
    private String player1;
    private String player2;
    /**
     * GameDao.addGame reads its time, so it must not be null.
     */
    private Date time;
    private String winner;

    public Game(String player1, String player2, Date time, String winner) {
        this.player1 = player1;
        this.player2 = player2;
        this.time = time;
        this.winner = winner;
    }

    public String getPlayer1() {
        return player1;
    }

    public String getPlayer2() {
        return player2;
    }

    public Date getTime() {
        return time;
    }

    public String getWinner() {
        return winner;
    }
}

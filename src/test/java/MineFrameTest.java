/*
 * Plays MineFrame by dispatching synthetic mouse presses to its cells and reading its
 * package-visible cells and mines arrays. Every test gets a new frame. minesAround recounts mines
 * to compare with the shown digits, safeCell picks a target cell and freshBoard confirms that a
 * reset happened. answer returns the text of the message box raised by a loss or win, after which
 * the board is expected to be fresh.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static support.Gui.answer;
import static support.Gui.get;
import static support.Gui.later;
import static support.Gui.run;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.JButton;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class MineFrameTest {

    private MineFrame frame;

    @BeforeEach
    void open() throws Exception {
        frame = get(MineFrame::new);
    }

    @AfterEach
    void close() throws Exception {
        run(frame::dispose);
    }

    private void press(int r, int c, boolean left) throws Exception {
        JButton cell = frame.cells[r][c];
        // Both the mask and the button number are set, so Monitor's left and right button tests
        // pick the intended side.
        int mask = left ? InputEvent.BUTTON1_DOWN_MASK : InputEvent.BUTTON3_DOWN_MASK;
        int button = left ? MouseEvent.BUTTON1 : MouseEvent.BUTTON3;
        // Not waited for: the last cell shows a message box, which blocks until it is answered.
        later(() -> cell.dispatchEvent(new MouseEvent(cell, MouseEvent.MOUSE_PRESSED, 0, mask, 5, 5, 1, false, button)));
        // Waits for an empty task queued after the press, so the press has been handled before the
        // board is read.
        run(() -> { });
    }

    private int minesAround(int r, int c) {
        int n = 0;
        // 8 is the last index of the 9 by 9 board; the bounds clamp the square at edges, and the
        // cell itself counts nothing when it is safe.
        for (int i = Math.max(0, r - 1); i <= Math.min(8, r + 1); i++) {
            for (int j = Math.max(0, c - 1); j <= Math.min(8, c + 1); j++) {
                n += frame.mines[i][j] ? 1 : 0;
            }
        }
        return n;
    }

    /** The first closed safe cell with that many mines around it, as {row, column}. */
    private int[] safeCell(boolean numbered) {
        for (int r = 0; r < 9; r++) {
            for (int c = 0; c < 9; c++) {
                // With numbered true this finds a safe, unopened cell with at least one adjacent
                // mine; with false, one with none, which will flood.
                if (!frame.mines[r][c] && frame.cells[r][c].isEnabled() && (minesAround(r, c) > 0) == numbered) {
                    return new int[] {r, c};
                }
            }
        }
        throw new AssertionError("no such cell");
    }

    private boolean freshBoard() {
        int mines = 0;
        for (int r = 0; r < 9; r++) {
            for (int c = 0; c < 9; c++) {
                if (!frame.cells[r][c].isEnabled() || !frame.cells[r][c].getText().isEmpty()) {
                    return false;
                }
                mines += frame.mines[r][c] ? 1 : 0;
            }
        }
        // 10 is the mine count of a new game; a reset board also has every cell enabled and blank.
        return mines == 10;
    }

    @Test
    void cellsOpenWithTheirNumbersAndFlagsComeOnAndOff() throws Exception {
        assertTrue(freshBoard());
        int[] flagged = safeCell(true);
        // A right press on a closed cell puts up the flag.
        press(flagged[0], flagged[1], false);
        assertEquals("F", frame.cells[flagged[0]][flagged[1]].getText());
        // A left press on a flagged cell is ignored, so the cell stays closed.
        press(flagged[0], flagged[1], true);
        assertTrue(frame.cells[flagged[0]][flagged[1]].isEnabled());
        press(flagged[0], flagged[1], false);
        assertEquals("", frame.cells[flagged[0]][flagged[1]].getText());

        // With the flag removed, a left press opens the numbered cell, which shows its count and
        // becomes disabled.
        press(flagged[0], flagged[1], true);
        assertFalse(frame.cells[flagged[0]][flagged[1]].isEnabled());
        assertEquals(String.valueOf(minesAround(flagged[0], flagged[1])), frame.cells[flagged[0]][flagged[1]].getText());

        int[] empty = safeCell(false);
        // Pressing a cell with no adjacent mines floods, so every in-board neighbour must be
        // opened.
        press(empty[0], empty[1], true);
        for (int i = Math.max(0, empty[0] - 1); i <= Math.min(8, empty[0] + 1); i++) {
            for (int j = Math.max(0, empty[1] - 1); j <= Math.min(8, empty[1] + 1); j++) {
                assertFalse(frame.cells[i][j].isEnabled());
            }
        }
    }

    @Test
    void openingAMineLosesAndShowsEveryMine() throws Exception {
        int r = 0;
        int c = 0;
        // Scans row by row: c wraps to 0 and r moves down; a new game has 10 mines, so the scan
        // stops inside the board.
        while (!frame.mines[r][c]) {
            c = (c + 1) % 9;
            r += c == 0 ? 1 : 0;
        }
        // newGame assigns a new array once the message box closes, so the lost board is kept for
        // the comparison.
        boolean[][] mines = frame.mines;
        press(r, c, true);
        for (int i = 0; i < 9; i++) {
            for (int j = 0; j < 9; j++) {
                assertEquals(mines[i][j] ? "*" : "", frame.cells[i][j].getText());
            }
        }
        assertEquals("踩到雷了，游戏失败！", answer());
        assertTrue(freshBoard());
    }

    @Test
    void openingEverySafeCellWins() throws Exception {
        for (int r = 0; r < 9; r++) {
            for (int c = 0; c < 9; c++) {
                // Cells already opened by an earlier flood are skipped; the press that opens the
                // last safe cell brings closedSafe to 0 and shows the win message.
                if (!frame.mines[r][c] && frame.cells[r][c].isEnabled()) {
                    press(r, c, true);
                }
            }
        }
        assertEquals("所有的雷都找出来了，你赢了！", answer());
        assertTrue(freshBoard());
    }
}

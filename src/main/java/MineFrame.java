/*
 * A 9 by 9 minesweeper window: each cell is a JButton, where disabled means opened and "F" on an
 * enabled cell means flagged, while mines and closedSafe hold the hidden state that newGame
 * resets. One shared Monitor maps a press to a row and column and then either reveals every mine
 * or flood-opens safe cells through open. After the loss or win message it starts a new game.
 */
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Random;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/** 扫雷游戏的主窗口类，继承JFrame类 */
public class MineFrame extends JFrame{

//行数、列数和雷数
int rows = 9, cols = 9, mineCount = 10;

//格子
JButton[][] cells;

//哪些格子有雷
boolean[][] mines;

//还没打开的安全格子数
int closedSafe;

/**
 * 构造函数
 */
public MineFrame(){
	super("扫雷");
	// GridLayout fills row by row in add order, so the loop below puts cells[i][j] at row i,
	// column j.
	this.getContentPane().setLayout(new GridLayout(rows, cols));
	cells = new JButton[rows][cols];
	Monitor m = new Monitor();
	for(int i=0;i<rows;i++){
		for(int j=0;j<cols;j++){
			cells[i][j] = new JButton();
			cells[i][j].setMargin(new Insets(0, 0, 0, 0));
			cells[i][j].addMouseListener(m);
			this.getContentPane().add(cells[i][j]);
		}
	}
	// Must follow the loop, because newGame resets the buttons it has just created.
	newGame();

	this.setSize(400, 400);
	//居中操作
	this.setLocationRelativeTo(null);
	this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	this.setVisible(true);
}

/** 随机布雷，所有格子回到未打开的状态 */
void newGame(){
	mines = new boolean[rows][cols];
	Random random = new Random();
	// n grows only when a new cell gets a mine, so exactly mineCount distinct mines are placed;
	// this needs mineCount no larger than rows*cols.
	for(int n=0;n<mineCount;){
		int r = random.nextInt(rows), c = random.nextInt(cols);
		if(!mines[r][c]){
			mines[r][c] = true;
			n++;
		}
	}
	for(int i=0;i<rows;i++){
		for(int j=0;j<cols;j++){
			// Clears flags, digits and "*" left from the previous game.
			cells[i][j].setText("");
			cells[i][j].setEnabled(true);
		}
	}
	// 81 cells minus 10 mines leaves 71 safe cells to open for a win.
	closedSafe = rows*cols - mineCount;
}

/** 周围八格中雷的个数 */
int countMines(int r, int c){
	int n = 0;
	// The square includes the cell itself, which adds nothing when the cell is safe; at corner
	// (0,0) only four cells pass the bounds test.
	for(int i=r-1;i<=r+1;i++){
		for(int j=c-1;j<=c+1;j++){
			if(i>=0 && i<rows && j>=0 && j<cols && mines[i][j]){
				n++;
			}
		}
	}
	return n;
}

/** 打开一个安全的格子；周围没有雷时，继续打开周围的格子 */
void open(int r, int c){
	if(r<0 || r>=rows || c<0 || c>=cols || !cells[r][c].isEnabled() || !cells[r][c].getText().isEmpty()){
		return;   //出界、已打开或插了旗
	}
	int n = countMines(r, c);
	// Disabling before recursing marks the cell as visited, so the flood never opens it twice and
	// terminates.
	cells[r][c].setEnabled(false);
	closedSafe--;
	if(n > 0){
		cells[r][c].setText(String.valueOf(n));
		return;
	}
	// Reached only when no neighbour is a mine, so the flood never opens a mine, and it stops at
	// numbered cells.
	for(int i=r-1;i<=r+1;i++){
		for(int j=c-1;j<=c+1;j++){
			open(i, j);
		}
	}
}

/** 左键打开格子，右键插旗或拔旗 */
class Monitor extends MouseAdapter{
	public void mousePressed(MouseEvent e){
		JButton cell = (JButton)e.getSource();
		if(!cell.isEnabled()){
			return;   //已打开的格子
		}
		int r = 0, c = 0;
		// A linear search over all cells, since the shared listener only knows the pressed button.
		for(int i=0;i<rows;i++){
			for(int j=0;j<cols;j++){
				if(cells[i][j]==cell){
					r = i;
					c = j;
				}
			}
		}
		if(SwingUtilities.isRightMouseButton(e)){
			cell.setText(cell.getText().isEmpty() ? "F" : "");
		}else if(SwingUtilities.isLeftMouseButton(e) && cell.getText().isEmpty()){
			if(mines[r][c]){
				//踩到雷，显示所有的雷
				for(int i=0;i<rows;i++){
					for(int j=0;j<cols;j++){
						if(mines[i][j]){
							cells[i][j].setText("*");
						}
					}
				}
				JOptionPane.showMessageDialog(MineFrame.this, "踩到雷了，游戏失败！");
				newGame();
			}else{
				open(r, c);
				if(closedSafe==0){
					JOptionPane.showMessageDialog(MineFrame.this, "所有的雷都找出来了，你赢了！");
					newGame();
				}
			}
		}
	}
}

}

/*
 * Builds the main window of the score system: a menu bar of three menus whose items come from the
 * parallel arrays menuNames and itemNames. One shared Monitor listens to every item and opens the
 * matching dialog, passing this frame as owner. itemNames must have one row per entry in
 * menuNames.
 */
import dialog.ClassManage;
import dialog.CourseManage;
import dialog.ScoreDialog;
import dialog.ScoreQueryByCourse;
import dialog.ScoreQueryByStudent;
import dialog.StudentManage;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

/** 成绩管理系统的主窗口类，继承JFrame类 */
public class MainFrame extends JFrame{
	
//菜单条
JMenuBar menuBar;

//菜单
JMenu[] menu;

//菜单项
JMenuItem[][] menuItems;

//菜单名字
String[] menuNames = {"学生管理","课程管理","成绩管理"};

//菜单项名字
String[][] itemNames = {{"班级管理","学生管理"},{"课程管理"},{"成绩录入","成绩修改","查询课程成绩","查询学生成绩"}};


/**
 * 构造函数
 */
public MainFrame(){
	//初始化菜单条
	menuBar = new JMenuBar();
	
	//初始化菜单数组
	menu = new JMenu[menuNames.length];
	for(int i=0;i<menu.length;i++){
		menu[i] = new JMenu(menuNames[i]);
	}
	
	//初始化菜单项数组
	menuItems = new JMenuItem[menu.length][];
	// A single listener serves all seven items; it tells them apart by comparing the event source
	// against menuItems.
	Monitor m = new Monitor();
	for(int i = 0;i<menu.length;i++){
		//每个菜单中菜单项的数量应该是菜单名字数组中相应一行的长度
		menuItems[i] = new JMenuItem[itemNames[i].length];
	    for(int j=0;j<menuItems[i].length;j++){
	    	menuItems[i][j] = new JMenuItem(itemNames[i][j]);
	    	menuItems[i][j].addActionListener(m);
	    	//把菜单项添加到相应的菜单中去
	    	menu[i].add(menuItems[i][j]);
	    }
	}
	
	//将菜单添加到菜单条中去
	for(int i=0;i<menu.length;i++){
		menuBar.add(menu[i]);
	}
	
	//将菜单条添加到窗口中去
	this.setJMenuBar(menuBar);
	
	this.setSize(600, 400);
	//居中操作
	this.setLocationRelativeTo(null);
	// Closing this window ends the whole program.
	this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	this.setVisible(true);
	this.setResizable(false);
}

class Monitor implements ActionListener{
	public void actionPerformed(ActionEvent e){
		// The cast holds because Monitor is only registered on JMenuItem objects.
		JMenuItem item = (JMenuItem)e.getSource();
		// Items are matched by reference, so menuItems[i][j] here must line up with itemNames row
		// i, column j.
		if(item==menuItems[0][0]){   //班级管理
		   new ClassManage(MainFrame.this);	
		}if(item==menuItems[0][1]){   //学生管理
		   new StudentManage(MainFrame.this);	
		}else if(item==menuItems[1][0]){   //课程管理
			new CourseManage(MainFrame.this);
		}else if(item==menuItems[2][0]){  //成绩录入
			// The last argument selects the ScoreDialog mode: 1 for entering scores, 2 for
			// changing them.
			new ScoreDialog(MainFrame.this,"成绩录入",true,1);
		}else if(item==menuItems[2][1]){  //成绩修改
			new ScoreDialog(MainFrame.this,"成绩修改",true,2);
		}else if(item==menuItems[2][2]){  //查询课程成绩
			new ScoreQueryByCourse(MainFrame.this);
		}else if(item==menuItems[2][3]){  //查询学生成绩
			new ScoreQueryByStudent(MainFrame.this);
		}
	}
}

}

/*
 * Builds the dialog used to enter or edit the scores of one class in one course. Two combo boxes
 * list every class and every course as "id-name" text, a score table fills the centre, and OK and
 * return buttons sit at the bottom. The constructor builds the widgets first, then attaches one
 * listener, chosen by type, to all four controls. That listener reads the chosen numbers through
 * getClassNo and getCourseNo and replaces the table model. The listener classes use the
 * package-private fields tbScore, model, btOK and btCancel directly.
 */
package dialog;

import dao.ClassDao;
import dao.CourseDao;

import dialog.scoreTable.CreateTableModel;
import dialog.scoreTable.ScoreTable;
import dialog.scoreTable.ScoreTableModel;

import entity.ClassEntity;
import entity.Course;
import entity.Score;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

public class ScoreDialog extends JDialog {
	//父窗体
	JFrame parent;
	//标签
	JLabel lbClass, lbCourse;
	//下拉列表框
	JComboBox cbClass, cbCourse;
	//表格
	JTable tbScore;
	ScoreTableModel model;
	//按钮
	JButton btOK, btCancel;
	/**
	 * The constructor picks the listener from this value: 1 gives ScoreInputMonitor, 2 gives
	 * ScoreEditMonitor, and any other value leaves the listener null.
	 */
	int type;//type:1表示录入，2表示编辑

	//构造方法
	public ScoreDialog(JFrame parent, String title, boolean modal, int type) {
		super(parent, title, modal);
		this.parent = parent;
		this.type = type;
		//构建GUI
		createGUI();

		//设置监听器
		ActionListener al = null;
		if (type == 1){
			al = new ScoreInputMonitor(this);
		}
		else if (type == 2) {
			al = new ScoreEditMonitor(this);
		}
		// Listeners are attached only after createGUI, so the setSelectedIndex(-1) resets done
		// there raise no event. When modal is true, the setVisible call that follows blocks the
		// constructor until a listener disposes the dialog.
		cbClass.addActionListener(al);
		cbCourse.addActionListener(al);
		btOK.addActionListener(al);
		btCancel.addActionListener(al);
		//显示界面
		setVisible(true);
	}

	/**
	 * 创建界面的GUI
	 */
	private void createGUI() {
		//设置北部面板
		//班级
		JPanel classPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		lbClass = new JLabel("班级");

		ClassDao cd = new ClassDao();
		List<ClassEntity> listClass = cd.selectAll();
		String[] classNames = new String[listClass.size()];
		for (int i = 0; i < listClass.size(); i++){
			ClassEntity ce = listClass.get(i);
			// Each entry is id, then "-", then name; for example, id 3 and name A1 give "3-A1",
			// and getClassNo splits on '-' to get "3" back.
			classNames[i] = ce.getId() + "-" + ce.getName();
		}
		cbClass = new JComboBox(classNames);
		// Clears the default first-item selection, so getSelectedItem returns null until the user
		// picks a class.
		cbClass.setSelectedIndex(-1);

		classPanel.add(lbClass);
		classPanel.add(cbClass);
		//课程
		JPanel coursePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		lbCourse = new JLabel("课程");

		CourseDao cdao = new CourseDao();
		List<Course> listCourse = cdao.selectAll();
		String[] courseNames = new String[listCourse.size()];
		for (int i = 0; i < listCourse.size(); i++){
			Course course = listCourse.get(i);
			courseNames[i] = course.getId() + "-" + course.getName();
		}
		cbCourse = new JComboBox(courseNames);
		cbCourse.setSelectedIndex(-1);

		coursePanel.add(lbCourse);
		coursePanel.add(cbCourse);

		JPanel northPanel = new JPanel(new GridLayout(1, 2));
		northPanel.add(classPanel);
		northPanel.add(coursePanel);

		//设置中部面板，用表格显示
		Container c = getContentPane();
		c.setLayout(new BorderLayout(10, 10));
		c.add(northPanel, BorderLayout.NORTH);

		//初始数据的成绩表
		List<Score> list = new ArrayList();

		// The table starts from an empty score list; the listener installs a new model when a box
		// changes.
		ScoreTableModel model = CreateTableModel.createModel(list, 1, 1);
		tbScore = new ScoreTable(model);
		tbScore.setModel(model);
		JScrollPane listPanel = new JScrollPane(tbScore);
		c.add(listPanel, BorderLayout.CENTER);

		btOK = new JButton("确定");
		btCancel = new JButton("返回");

		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		buttonPanel.add(btOK);
		buttonPanel.add(btCancel);
		c.add(buttonPanel, BorderLayout.SOUTH);

		//调整大小和显示位置
		pack();
		this.setLocationRelativeTo(parent);
	}

	/**
	 * 返回选择的班级号
	 * @return
	 */
	String getClassNo() {
		// Returns the text before the first '-' of the selected item, or null while nothing is
		// selected. An id that itself contains '-' would be cut at that dash.
		String selectedItem = (String) cbClass.getSelectedItem();
		if(selectedItem != null){
			String[] words = selectedItem.split("-");
			return words[0];
		}
		return null;
	}

	/**
	 * 返回选择的课程号
	 * @return
	 */
	String getCourseNo() {
		// Uses the same parsing as getClassNo, applied to the course box.
		String selectedItem = (String) cbCourse.getSelectedItem();
		if(selectedItem != null){
			String[] words = selectedItem.split("-");
			return words[0];
		}
		return null;
	}
}

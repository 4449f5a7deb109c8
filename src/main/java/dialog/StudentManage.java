/*
 * Builds a modal dialog for listing, adding, editing and deleting students of one class at a time.
 * The class combo box drives the table: each selection reloads the students of that class from
 * StudentDao into a fresh MyTableModel. The buttons share the form fields and the state field,
 * which records whether the form is idle, adding or editing, and Save uses it to choose between
 * insert and update. ClassDao supplies the combo entries and ScoreDao is checked before a delete.
 * The constructor builds the whole window and, being modal, blocks until the dialog is disposed.
 */
package dialog;

import dao.ClassDao;
import dao.ScoreDao;
import dao.StudentDao;

import dialog.table.MyTableModel;

import entity.ClassEntity;
import entity.Score;
import entity.Student;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;

/**
 * Dialog that is also the single listener for its five buttons; the class combo box has its own
 * listener.
 */
@SuppressWarnings("serial")
public class StudentManage extends JDialog implements ActionListener {
	
	private JFrame parent;
	private JComboBox cbClass;
	private JLabel lbClassName;
	private JLabel lbStudentNo;
	private JTextField tfStudentNo;
	private JLabel lbStudentName;
	private JTextField tfStudentName;
	private JLabel lbGender;
	private JComboBox cbGender;
	private JLabel lbTel;
	private JTextField tfTel;
	private JLabel lbBirthday;
	private JTextField tfBirthday;	
	private JButton btOK;
	private JTable tbStudent;
	/**
	 * Replaced by a new model on every initTable call, so it always reflects the last reload.
	 */
	private MyTableModel model;
	private JButton btAppend;
	private JButton btEdit;
	private JButton btDelete;
	private JButton btCancel;
	
	/**
	 * Form mode: 0 means idle, 1 means adding a new student, 2 means editing the selected row;
	 * Save clears it back to 0.
	 */
	private int state;
	
	
	public StudentManage(JFrame parent) {
		super(parent, "学生管理", true);
		this.parent = parent;
		state = 0;
		// The panels must be built here before pack, and setVisible at the end blocks because the
		// dialog is modal.
		createGUI();
	}
	
	private void createGUI() {		
		Container c = this.getContentPane();
		c.setLayout(new BorderLayout(10, 10));
		
		// The north panel is built first because it creates cbClass, which createSouthPanel and
		// initTable read.
		JPanel northPanel = createNorthPanel();
		c.add(northPanel, BorderLayout.NORTH);   
    	
    	JPanel southPanel = createSouthPanel();
    	c.add(southPanel, BorderLayout.CENTER);
  
		this.pack();
		this.setLocationRelativeTo(parent);
		this.setVisible(true);
	}

	private JPanel createNorthPanel() {
		//第一行
		JPanel classNamePanel = new JPanel(new BorderLayout());
		lbClassName = new JLabel("班级");
	
		ClassDao cd = new ClassDao();
		List<ClassEntity> list = cd.selectAll();
		String[] classNames = new String[list.size()];
		for(int i=0; i < list.size(); i++) {
			ClassEntity ce = list.get(i);
			// Each item is "classId-name", and the id before the first hyphen is what initTable
			// and Save read back; for example "12-A" yields "12".
			classNames[i] = ce.getId() + "-" + ce.getName();
		}
		
	    cbClass = new JComboBox(classNames);
	   
	    
		classNamePanel.add(lbClassName, BorderLayout.WEST);
		classNamePanel.add(cbClass, BorderLayout.EAST);
		
		//第二行
		JPanel studentNoPanel = new JPanel(new BorderLayout());
		lbStudentNo = new JLabel("学号");
	    
	    tfStudentNo = new JTextField(10);
		
		studentNoPanel.add(lbStudentNo, BorderLayout.WEST);
		studentNoPanel.add(tfStudentNo, BorderLayout.EAST);
		
		//第三行
		JPanel studentNamePanel = new JPanel(new BorderLayout());
		lbStudentName = new JLabel("姓名");
	  
		tfStudentName = new JTextField(10);
		studentNamePanel.add(lbStudentName, BorderLayout.WEST);
		studentNamePanel.add(tfStudentName, BorderLayout.EAST);
		
		
		//第四行
		JPanel genderPanel = new JPanel(new BorderLayout());
		lbGender = new JLabel("性别");
		String[] genders = {"男", "女"};
		cbGender = new JComboBox(genders);
			
		genderPanel.add(lbGender, BorderLayout.WEST);
		genderPanel.add(cbGender, BorderLayout.EAST);
		
		//第五行
		JPanel telPanel = new JPanel(new BorderLayout());
		lbTel = new JLabel("电话");
		tfTel = new JTextField(10);
		telPanel.add(lbTel, BorderLayout.WEST);
		telPanel.add(tfTel, BorderLayout.EAST);		
		
		//第六行
		JPanel birthdayPanel = new JPanel(new BorderLayout());
		lbBirthday = new JLabel("出生日期");
		tfBirthday = new JTextField(10);
		birthdayPanel.add(lbBirthday, BorderLayout.WEST);
		birthdayPanel.add(tfBirthday, BorderLayout.EAST);
		
		//将信息面板放置在北面板中
		JPanel centerPanel = new JPanel(new GridLayout(2, 3, 10, 2));
		centerPanel.add(classNamePanel);
		centerPanel.add(studentNoPanel);
		centerPanel.add(studentNamePanel);
		centerPanel.add(genderPanel);
		centerPanel.add(telPanel);
		centerPanel.add(birthdayPanel);
		
		JPanel panel = new JPanel(new BorderLayout());
		panel.add(new JPanel(), BorderLayout.WEST);
		panel.add(new JPanel(), BorderLayout.NORTH);
		panel.add(centerPanel, BorderLayout.CENTER);
		
		// The listener is added before the index is cleared, so clearing fires it, but tbStudent
		// is still null then and the guard in classNameMoniter skips the reload.
		cbClass.addActionListener(new classNameMoniter());
		// Starts with no class selected, so the first initTable call passes a null class number.
		cbClass.setSelectedIndex(-1);
		return panel;
	}
	
	private JPanel createSouthPanel() {		
		//表格面板
		tbStudent = new JTable();	
		// The table must exist before initTable sets its model and column widths.
		initTable();
		
		
		JScrollPane listPanel = new JScrollPane(tbStudent);
		
		//按钮面板
		JPanel buttonPanel = new JPanel(new GridLayout(5, 1));
		btOK = new JButton("保存");
		btAppend = new JButton("增加");
		btEdit = new JButton("修改");
		btDelete = new JButton("删除");
		btCancel = new JButton("返回");
		
		buttonPanel.add(btOK);
		buttonPanel.add(btAppend);
		buttonPanel.add(btEdit);
		buttonPanel.add(btDelete);
		buttonPanel.add(btCancel);
		
		// All fields start read-only; Append or Edit unlocks them.
		cbClass.setEditable(false);
		tfStudentNo.setEditable(false);
		tfStudentName.setEditable(false);
		cbGender.setEditable(false);
		tfTel.setEditable(false);
		tfBirthday.setEditable(false);
		
		btOK.addActionListener(this);
		btAppend.addActionListener(this);
		btEdit.addActionListener(this);
		btDelete.addActionListener(this);
		btCancel.addActionListener(this);
	
		JPanel eastPanel = new JPanel(new BorderLayout());
		eastPanel.add(buttonPanel, BorderLayout.NORTH);
		
		JPanel panel = new JPanel(new BorderLayout(2, 0));
		panel.add(new JPanel(), BorderLayout.WEST);
		panel.add(listPanel, BorderLayout.CENTER);
		panel.add(eastPanel, BorderLayout.EAST);
		panel.add(new JPanel(), BorderLayout.SOUTH);
		return panel;
	}
	
	private void initTable() {
		StudentDao dao = new StudentDao();

		String selectedItem = (String) this.cbClass.getSelectedItem();
		String classNo = null;
		if(selectedItem != null) {
			// Only the part before the first hyphen is used as the class number.
			String[] words = selectedItem.split("-");
			classNo = words[0];
		}
		
		// With no class selected, classNo is null and the result depends on how StudentDao handles
		// that.
		List<Student> list = dao.selectByClassId(classNo);		
		model = createTableModel(list);
	    tbStudent.setModel(model);//表格只关联模型，而不直接依赖数据
	    // Columns are looked up by header text, so these names must match those set in
	    // createTableModel.
	    tbStudent.getColumn("班级号").setPreferredWidth(60);
	    tbStudent.getColumn("学号").setPreferredWidth(60);
	    tbStudent.getColumn("姓名").setPreferredWidth(60);
	    tbStudent.getColumn("性别").setPreferredWidth(40);
	    tbStudent.getColumn("电话").setPreferredWidth(120);
	    tbStudent.getColumn("出生日期").setPreferredWidth(120);
	    tbStudent.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	}
	
	public MyTableModel createTableModel(List<Student> list) {
		String[] strColumnName = new String[6];
		strColumnName[0] = "班级号";
		strColumnName[1] = "学号";
		strColumnName[2] = "姓名";
		strColumnName[3] = "性别";
		strColumnName[4] = "电话";
		strColumnName[5] = "出生日期";
		
		// One row per student and six columns; an empty list gives a table with headers and no
		// rows.
		Object[][] tableData = new Object[list.size()][strColumnName.length];
		for(int i = 0; i < tableData.length; i++) {
			Student stu = list.get(i);
			tableData[i][0] = stu.getClassNo();
			tableData[i][1] = stu.getId();
			tableData[i][2] = stu.getName();
			tableData[i][3] = stu.getGender();
			tableData[i][4] = stu.getTel();
			// Column 5 holds the birthday object itself, which the Edit branch casts back to Date.
			tableData[i][5] = stu.getBirthday();	
		}
		
		return new MyTableModel(tableData, strColumnName);
	}
	
	/**
	 * Reloads the table whenever the chosen class changes.
	 */
	class classNameMoniter implements ActionListener{

		@Override
		public void actionPerformed(ActionEvent arg0) {
			if(tbStudent != null) {//用tbstudent是否为空判断是小是否已经初始化完毕
				initTable();
			}
		}
		
	}
	
	
	@Override
	public void actionPerformed(ActionEvent e) {		
		// Each listener registration on this object is a JButton, so the cast holds for every
		// event it receives.
		JButton buttone = (JButton) e.getSource();
			
		if(buttone == btAppend) {
			// Pressing Append while already adding does nothing, keeping what was typed.
			if(state == 1)
				return;
			if(state == 2) {
				// Switching from editing to adding discards the edit only if the user confirms.
				int select = JOptionPane.showConfirmDialog(this, "放弃当前数据的修改吗？");
				if (select != JOptionPane.OK_OPTION)
					return;
			}
			tfStudentNo.setEditable(true);
			tfStudentName.setEditable(true);
			tfTel.setEditable(true);
			tfBirthday.setEditable(true);
			
			// For a new student the class may be chosen. Editing locks it again, because the
			// class and student number cannot change.
			cbClass.setEnabled(true);//班级选择可用
			
			tfStudentNo.setText("");
			tfStudentName.setText("");
			tfTel.setText("");
			tfStudentName.setText("");		
			tfBirthday.setText("");
			
			tfStudentNo.requestFocus();
					
			state = 1;
		}
		
		else if(buttone == btEdit) {
			// Edit asks for confirmation when leaving an add or a previous edit, even when the
			// same row is chosen again.
			if(state == 1) {
				int select = JOptionPane.showConfirmDialog(this, "放弃当前数据的添加吗？");
				if (select != JOptionPane.OK_OPTION)
					return;
			}
			else if(state == 2) {
				int select = JOptionPane.showConfirmDialog(this, "放弃当前数据的修改吗？");
				if(select != JOptionPane.OK_OPTION)
					return;
			}
					
			// The selected row is read after the confirmation, so cancelling the dialog leaves the
			// form untouched.
			int row = tbStudent.getSelectedRow();
			if(row == -1) {
				JOptionPane.showMessageDialog(this, "请选中一个学生！");
				return;
			}
			
			// The casts rely on createTableModel having stored Strings in columns 0 to 4 and a
			// Date in column 5.
			String classNo = (String) tbStudent.getValueAt(row, 0);
			String studentNo = (String) tbStudent.getValueAt(row, 1);
			String studentNname = (String) tbStudent.getValueAt(row, 2);
			String studentGender = (String) tbStudent.getValueAt(row, 3);
			String studentTel = (String) tbStudent.getValueAt(row, 4);
			Date studentBirthday = (Date) tbStudent.getValueAt(row, 5);
		
			// 班级号，学号不能更改
			tfStudentNo.setEditable(false);
			tfStudentName.setEditable(true);
			tfTel.setEditable(true);
			tfBirthday.setEditable(true);
			
			cbClass.setEnabled(false);
			
			tfStudentNo.setText(studentNo);
			tfStudentName.setText(studentNname);
			cbGender.setSelectedItem(studentGender);
			tfTel.setText(studentTel);
			// The field shows the Date's default toString text, not the yyyy-MM-dd form that Save
			// parses.
			tfBirthday.setText(studentBirthday.toString());
			
		    tfStudentName.requestFocus();
		    
		    state = 2;
		}
		
		else if(buttone == btDelete) {
			int row = tbStudent.getSelectedRow();
			if(row == -1) {
				JOptionPane.showMessageDialog(this, "请选中一个学生！");
				return;
			}
			
			String studentNo = (String) tbStudent.getValueAt(row, 1);
			ScoreDao sd = new ScoreDao();
			// A student with any score record is refused before the confirmation dialog appears.
			List<Score> list = sd.selectByStudentId(studentNo);
			if(list.size() != 0) {
				JOptionPane.showMessageDialog(this, "学生已经有成绩，不能删除！");
				return;
			}
			
			int select = JOptionPane.showConfirmDialog(this, "确认删除该学生？");
			
			if (select != JOptionPane.OK_OPTION)
				return;
			
			// If the deleted student is the one open for editing, the form is cleared and returns
			// to idle so Save cannot update a removed record.
			if(studentNo.equals(tfStudentNo.getText().trim()) && state == 2) {
				tfStudentNo.setText("");
				tfStudentName.setText("");
				tfTel.setText("");
				tfBirthday.setText("");
				tfStudentNo.requestFocus();
				state = 0;		
			}
				  
		    StudentDao dao = new StudentDao();
		    dao.delete(studentNo);

			// Reloads the table so the deleted row disappears.
			initTable();
		}
		
		else if(buttone == btOK) {
			StudentDao dao = new StudentDao();
			
			String selectedItem = (String) this.cbClass.getSelectedItem();
			String classNo = null;
			// Save needs a class; the class number comes from the combo box, not from the table
			// row.
			if(selectedItem == null) {
				JOptionPane.showMessageDialog(this, "请选择班级！");
				return;
			}
			else {
				String[] words = selectedItem.split("-");
				classNo = words[0];
			}
				
			String studentNo = tfStudentNo.getText().trim();
			String studentName = tfStudentName.getText().trim();
			String gender = (String) cbGender.getSelectedItem();
			String tel = tfTel.getText().trim();
			String birthday = tfBirthday.getText().trim();
			  
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");//注意定义格式
		    Date date = null;
			try {
				// The date is parsed before the empty-field check, so an empty birthday shows the
				// date-format message; for example "2001-09-15" parses, while "15/09/2001" does
				// not.
				date = sdf.parse(birthday);
			} catch (ParseException e1) {
				JOptionPane.showMessageDialog(this, "出生日期格式有误，请重新输入！");	
				return;
			}
			
			if(studentNo.isEmpty() || studentName.isEmpty() || gender.isEmpty() 
					|| tel.isEmpty() || birthday.isEmpty()) {
				JOptionPane.showMessageDialog(this, "各项数据不能为空，请重新输入！");	
				return;
			}
			
			// Only adding checks for a duplicate number, since editing keeps the existing number.
			if(state == 1) {
			  Student stu = dao.selectById(tfStudentNo.getText().trim());
			  if(stu != null) {
				  JOptionPane.showMessageDialog(this, "学号重复，请重新输入！");
				  return;
			  }
				  
			  // The number is read from the field here, the same trimmed value already held in
			  // studentNo.
			  stu = new Student(studentNo, studentName, gender, tel, date, classNo);
			  dao.insert(stu);    
			  initTable();
		    }
		    else if(state == 2) {
		      Student stu = new Student(studentNo, studentName, gender, tel, date, classNo);
		      dao.update(stu);
		      initTable();
		    }	 
			
			// Any Save that passes validation ends in idle mode, including one pressed while
			// already idle, which writes nothing.
			state = 0;
			
			tfStudentNo.setText("");
			tfStudentName.setText("");
			tfTel.setText("");
			tfBirthday.setText("");
			tfStudentNo.requestFocus();
			
			
			// The fields are locked again until Append or Edit is pressed.
			tfStudentNo.setEditable(false);
			tfStudentName.setEditable(false);
			tfTel.setEditable(false);
			tfBirthday.setEditable(false);
		
			tfStudentNo.requestFocus();
		}
		
		else if(buttone == btCancel) {
			// Disposing ends the modal wait started by the constructor.
			this.dispose();
		}
		
	}
	
}

/** 成绩管理系统 */
public class ScoreSystem {
	
	/**
	 * Entry point: the MainFrame constructor builds and shows the window itself.
	 */
	public static void main(String[] args) {
		new MainFrame();
	}
}

/**
 * Entry point whose only step is constructing a MineFrame.
 */
public class Saolei {
	
	public static void main(String[] args) {
		new MineFrame();
	}
}

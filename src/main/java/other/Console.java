package other;

/**
 * The game's log: every line goes to standard output.
 */
public class Console {

	public static void print(String str) {
		System.out.println(str);
	}
}

package app.text;

public class StringExtKt extends TextBase
{
	// Returns the part after the last '.', or the whole string when it has none
	public static String substringAfterLast(String str) {
		int index = str.lastIndexOf('.', str.length() - 1);
		if (index == -1)
			return str;
		// Example: "report.v2.pdf" gives "pdf"; "a." gives an empty string.
		int index1 = index + 1;
		String substring = str.substring(index1, str.length());
		return substring;
	}
}

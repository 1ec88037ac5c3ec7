/*
 * Stateless static helpers for reading, joining and converting text from views and strings.
 */
package app.text;

import android.view.Menu;
import android.widget.EditText;
import android.widget.TextView;

/** Small text helpers. */
public final class StringHelper {
    /**
     * Plain concatenation, so a null part appears as "null": "a" + null gives "anull".
     */
    public static String concat(String first, String second) {
        return first + second;
    }

    public static String getTrimmedText(EditText editText) {
        return editText.getText().toString().trim();
    }

    /** Appends the view's text and then the suffix (printer markup) to the builder. */
    public static void appendText(TextView view, StringBuilder builder, String suffix) {
        builder.append(view.getText().toString());
        builder.append(suffix);
    }

    /**
     * findItem gives null for an id not in the menu, so both ids must exist or this throws.
     */
    public static void setMenuItemsVisibility(Menu menu, int firstId, boolean firstVisible, int secondId, boolean secondVisible) {
        menu.findItem(firstId).setVisible(firstVisible);
        menu.findItem(secondId).setVisible(secondVisible);
    }

    public static StringBuilder startBuilder(String first, String second) {
        StringBuilder builder = new StringBuilder();
        builder.append(first);
        builder.append(second);
        return builder;
    }

    /**
     * Surrounding spaces are ignored, so " 42 " gives 42. Null, "", "4.5" and values past the int
     * range, such as "3000000000", all give 0.
     */
    public static int toInt(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    // getTrimmedText() under the other names the screens call it by.
    public static String getText(EditText editText) { return getTrimmedText(editText); }

    public static String textOf(EditText editText) { return getTrimmedText(editText); }

    public static String trimmedText(EditText editText) { return getTrimmedText(editText); }
}

package app.text;

/**
 * Adds no members; the base of StringExtKt.
 */
public class TextBase
{
}

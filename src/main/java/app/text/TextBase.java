package app.text;

/**
 * Adds no members; all behaviour comes from ListBase.
 */
public class TextBase extends ListBase
{
}

/*
 * Abstract type that extends qa.b_2 and implements c, adding nothing.
 */
package app.subject;

import qa.c;

public abstract class SubjectBase<T> extends qa.b_2<T> implements c<T> {
}

/*
 * Empty subclass that adds no members to its base.
 */
package app.text;

import com.google.android.gms.internal.measurement.m0_2;

public class DefaultTextBase extends m0_2
{
}

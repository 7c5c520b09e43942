/*
 * Declares an empty final utility class that has no members.
 */
package de.renmezo.galileo.util;

public final class ScreenUtils {

}

/*
 * Declares an empty public class with no fields, methods or state.
 */
package de.renmezo.galileo;

public class DataBindingInfo {
}

/*
 * Single-method callback whose refresh takes no arguments and returns nothing.
 */
package app.callbacks;

public
interface Refreshable {
    void refresh();
}

/*
 * Interface with no members; implementing it requires and adds nothing.
 */
package app.ui;

public interface UnusedMarkerInterfaceThree {
}

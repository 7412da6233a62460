/*
 * Declares an empty public class with no fields, methods or behavior.
 */
package app.popup.list;

public class PopupStub {
}

/*
 * Four BookItem slots named by grid corner; unset slots stay null.
 */
package bookstore.module.model;

public class BookGrid {

    public BookItem topLeft;
    public BookItem topRight;
    public BookItem bottomLeft;
    public BookItem bottomRight;
}

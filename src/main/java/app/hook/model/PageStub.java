/*
 * Empty class declaring no members, so it is usable only as a type.
 */
package app.hook.model;

public class PageStub {
}

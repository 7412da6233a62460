/*
 * Empty subclass inheriting all behaviour from InsertAdImpl without any changes.
 */
package app.ad.slot.b;

import app.ad.insert.InsertAdImpl;

public class SlotAdapterB extends InsertAdImpl {
}

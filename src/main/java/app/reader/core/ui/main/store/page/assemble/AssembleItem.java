package app.reader.core.ui.main.store.page.assemble;

import java.util.List;

/**
 * One entry of a book-store channel: a rank or list with the covers of its first books. Types 10
 * and 12 open a banner list, the others a level page.
 */
public class AssembleItem {
    public int id;
    public String name;
    public int type;
    public List<String> covers;
}

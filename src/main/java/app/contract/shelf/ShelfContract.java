/*
 * Declares the shelf presenter, which loads books, toggles editing and cancels, and the View2
 * callbacks that receive book lists with a has-more flag and update count, delete results, errors
 * and selection state.
 */
package app.contract.shelf;

import com.evveza.adreader.viewHolder.bookShelf.BookShelfRenderObject;
import com.evveza.common.base.BaseContractView;

import java.util.List;

public interface ShelfContract {

    interface Presenter {
        void loadBooks(int type, String key, int genderType, boolean init, int from_source);
        void setEditing(boolean editing);
        void cancel();

    }

    interface View2 extends BaseContractView<Presenter> {
        void showBookList(List<BookShelfRenderObject> list, boolean hasMore, int updateCount);
        void showDeleteResult(int code, String msg, boolean edit);
        void showError(int code, String msg);
        void showBookSelection(List<BookShelfRenderObject> list, List<Integer> selectedIds,
                               boolean canDelete, int favType, int from_source);

    }
}

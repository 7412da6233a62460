package app.core.modules.classify.list;

import com.evveza.adreader.bean.bookVault.BookVaultConditionSearchDataBean;
import com.evveza.adreader.ui.main.bookclassify.bean.BookClassifyBean;

/**
 * What a classify book list tells its page: a book shown or tapped, a retry asked from the error
 * footer, and (for lists under tags) a tag chosen.
 */
public interface BookListCallbacks {

    interface BookListener {
        void onBookClick(BookVaultConditionSearchDataBean book);

        void onBookShow(BookVaultConditionSearchDataBean book);

        void onRetry();
    }

    interface TagBookListener extends BookListener {
        void onTagSelected(BookClassifyBean.SecondTabConfig.TagBean tag);
    }
}

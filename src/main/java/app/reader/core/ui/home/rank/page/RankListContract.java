package app.reader.core.ui.home.rank.page;

import java.util.List;
import java.util.Map;

import app.rank.model.NavTag;

/**
 * What a rank list page asks of the screen holding it. The screen's rank data is a list of
 * categories (tabs), each with its ranks, each rank with its labels; a page shows one rank and
 * finds its ids through these look-ups.
 */
public interface RankListContract {

    interface DataProvider {
        /** For each rank name, the names of the categories holding it, comma-separated. */
        Map<String, ?> getTabNames();

        /** The category the named rank is shown under now. */
        int getCategoryIndex(String rankName);

        int getChannelId(int category);

        int getRankIndex(int category, String rankName);

        int getRankId(int category, int rankIndex);

        /** The index of the rank's selected label. */
        int getLabelIndex(int category, int rankIndex);

        NavTag getLabel(int category, int rankIndex, int labelIndex);

        List<NavTag> getLabels(int category, int rankIndex);

        /** The labels of the named rank under the named category. */
        List<NavTag> getTabLabels(String tab, String rankName);

        /** The name of the label selected on the page shown now. */
        String getCurrentLabel();

        /** The name of the category. */
        String getCurrentTab(int category);

        /** Shows the page shown now under the named category and label; tabChanged when the category changed. */
        void selectTabLabel(String tab, String label, boolean tabChanged);

        void showToast(String msg);
    }
}

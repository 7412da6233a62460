/*
 * Holds string keys, integer codes for tab type and list mode, and a table from channel-type code
 * to display name, all as implicitly static final interface fields.
 */
package com.evveza.adreader.ui.main.rankList;

import java.util.HashMap;
import java.util.Map;

public interface BookRankListConstant {

    String SUPPORT_BACK_KEY = "supportBack";
    String RANK_ID_KEY = "rankId";
    String CLASSIFY_ID_KEY = "classifyID";
    String NAV_TYPE_KEY = "navType";
    String NAV_ID_KEY = "navId";
    String SOURCE_ID_KEY = "sourceId";
    String TAP_TYPE_KEY = "tap_type";
    String IS_SECOND_FRAGMENT_KEY = "is_second_fragment";
    int TAB_TYPE_FIRST = 1;
    int TAB_TYPE_SECOND = 2;

    int LIST_MODE_FIRST = 1;
    int LIST_MODE_SECOND = 2;


    //导航栏类型（11-男频 21-女频 31-图书）
    Map<Integer, String> CHANNEL_TYPE_NAMES = new HashMap<Integer, String>() {{
        // Entries go in once, when the interface is initialized. The field reference is final, but
        // the map itself can still be changed.
        put(11, "男频");
        put(21, "女频");
        put(31, "图书");
    }};

}

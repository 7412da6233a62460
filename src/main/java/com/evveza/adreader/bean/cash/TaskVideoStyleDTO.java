package com.evveza.adreader.bean.cash;

import java.util.List;

/**
 * The video task's levels (also the shape of the user's progress on them).
 */
public class TaskVideoStyleDTO {
    private List<LevelListBean> list;

    public List<LevelListBean> getList() {
        return list;
    }
}

package com.evveza.adreader.bean.cash;

import java.util.List;

/**
 * A welfare act: its task type, its styles and the user's progress (taskExtra, JSON).
 */
public class BenefitActBean {
    private int taskType;
    private List<BenefitStyleBean> styleList;
    private String taskExtra;

    public int getTaskType() {
        return taskType;
    }

    public List<BenefitStyleBean> getStyleList() {
        return styleList;
    }

    public String getTaskExtra() {
        return taskExtra;
    }
}

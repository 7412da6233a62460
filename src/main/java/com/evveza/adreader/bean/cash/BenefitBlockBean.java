package com.evveza.adreader.bean.cash;

import java.util.List;

/**
 * A block of the welfare page and its acts.
 */
public class BenefitBlockBean {
    private List<BenefitActBean> actList;

    public List<BenefitActBean> getActList() {
        return actList;
    }
}

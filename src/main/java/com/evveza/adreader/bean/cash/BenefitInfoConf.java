/*
 * Pairs the welfare answer with BaseEntity by naming BenefitInfoBean as its type argument.
 */
package com.evveza.adreader.bean.cash;

import com.evveza.common.BaseEntity;

import java.util.List;

/**
 * Answer of assemble/getWelfareCfg: the welfare page's blocks.
 */
public class BenefitInfoConf extends BaseEntity<BenefitInfoConf.BenefitInfoBean> {

    public static class BenefitInfoBean {
        private List<BenefitBlockBean> blockList;

        /**
         * Stays null unless the answer fills it.
         */
        public List<BenefitBlockBean> getBlockList() {
            return blockList;
        }
    }
}

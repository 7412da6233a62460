package com.evveza.adreader.bean;

import com.evveza.common.BaseEntity;

/**
 * Answer of account/register: the amount moved into the new cash account.
 */
public class RegisterBean extends BaseEntity<RegisterBean.Register> {

    public static class Register {
        private int transAmount;

        public int getTransAmount() {
            return transAmount;
        }
    }
}

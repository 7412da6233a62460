package com.evveza.adreader.bean.app;

import java.util.List;

/**
 * Basic app info from the app config: behaviour switches, teen-mode reminder, message and
 * feedback links, the offline-download dialog texts and the new-user 7-day cash sign-in.
 */
public class AppBasicInfo {

    public BehaviorConf behaviorConf;
    public TeenCfg teenCfg;
    /** Key of the latest VIP-expiry message; a key not seen yet lights the message dot. */
    public String vipExpireMsgKey;
    /** 1 when there are new messages. */
    public int isMsgUpdate;
    public URLs urLs;
    public OffLineDownloadBean offLineDownload;
    public Cash7SignInBean cash7SignIn;
    public BookRedPacketBean bookRedPacket;

    /** Features the server switches off, by name (e.g. "search"). */
    public static class BehaviorConf {
        public List<String> forbid;

        public boolean isForbid(String behavior) {
            return forbid != null && forbid.contains(behavior);
        }
    }

    public static class TeenCfg {
        public int times;
    }

    public static class URLs {
        public String problemListUrl;
    }

    /** Texts of the offline-download dialog. */
    public static class OffLineDownloadBean {
        public String Title;
        public String WatchVideoBtnDesc;
        public String VipBtnDesc;
    }

    /** The new-user 7-day cash sign-in dialog; amount is in cents. */
    public static class Cash7SignInBean {
        public String tip;
        public int amount;
        public String buttonText;
        public String bottomText;
        public int buttonType;
        public String jumpUrl;
    }

    /** Chapter-end book red packet config. */
    public static class BookRedPacketBean {
    }
}

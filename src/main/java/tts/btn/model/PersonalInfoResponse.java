/*
 * Holds the parsed personal-info reply that TtsBtnPresenterImpl gets from JsonParser and hands to
 * showUserInfo. Gson's SerializedName binds each field to a JSON key, and the key often differs
 * from the field name: uc maps to user, retent to retention and act to activity. A key missing
 * from the reply leaves an object field null and an int field 0, so readers must expect both. The
 * nested types group user data, VIP state, retention blocks, an activity tip and a set of page
 * URLs.
 */
package tts.btn.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PersonalInfoResponse {
    
    /**
     * The user block sits under the short key uc. Its UserConfig uses the same four keys as
     * UserSummary but is a separate type.
     */
    @SerializedName("uc")
    public UserConfig user;
    
    /**
     * The object under the key ads is parsed as VipStatus. Only its three named keys are read, and
     * any other keys in it are ignored.
     */
    @SerializedName("ads")
    public PersonalInfoResponse.VipStatus ads;
    
    /**
     * A plain int, so a missing minCost reads as 0 and cannot be told apart from a real 0.
     */
    @SerializedName("minCost")
    public int minCost;
    
    @SerializedName("retent")
    public RetentionConfig retention;
    
    @SerializedName("act")
    public ActivityConfig activity;
    
    @SerializedName("urls")
    public UrlConfig urls;

    public static class UserConfig {
        
        /**
         * The key is the capitalized User. Gson matches key names case-sensitively, so a
         * lower-case user key would not fill this field.
         */
        @SerializedName("User")
        public UserInfo user;
        
        @SerializedName("dailyMsg")
        public String dailyMsg;
        
        @SerializedName("totalMsg")
        public String totalMsg;
        
        @SerializedName("dailyReadage")
        public int dailyReadage;

        public static class UserInfo {
            
            /**
             * The JSON id maps to rowId, which is kept apart from the text userId.
             */
            @SerializedName("id")
            public int rowId;
            
            @SerializedName("userId")
            public String userId;
            
            @SerializedName("nickName")
            public String nickName;
            
            @SerializedName("image")
            public String image;
            
            @SerializedName("phone")
            public String phone;
            
            @SerializedName("deviceId")
            public String deviceId;
            
            @SerializedName("sex")
            public int sex;
            
            @SerializedName("wechatId")
            public String wechatId;
            
            @SerializedName("wechatNickName")
            public String wechatNickName;
            
            @SerializedName("wechatImage")
            public String wechatImage;
            
            @SerializedName("status")
            public int status;
            
            /**
             * Times arrive and stay as strings. Nothing here parses them, so whatever format the
             * server sends is kept as is.
             */
            @SerializedName("createTime")
            public String createTime;
            
            @SerializedName("updateTime")
            public String updateTime;
            
            @SerializedName("token")
            public String token;
            
            /**
             * Account balances as two ints. These keys and types match
             * UserSummary.UserDetail.WalletInfo.
             */
            @SerializedName("acctInfo")
            public PersonalInfoResponse.UserConfig.UserInfo.AcctInfo acctInfo;
            
            @SerializedName("isBind")
            public int isBind;

            @SerializedName("loginType")
            public int loginType;

            public static class AcctInfo {
                
                @SerializedName("amount")
                public int amount;
                
                @SerializedName("coins")
                public int coins;
            }
        }
    }

    public static class VipStatus {
        
        @SerializedName("readVipStatus")
        public int readVipStatus;
        
        /**
         * End times are kept as raw strings, with no parsing or time zone applied here.
         */
        @SerializedName("readVipEndTime")
        public String readVipEndTime;
        
        @SerializedName("allVipEndTime")
        public String allVipEndTime;
    }

    /**
     * Three blocks sit under retent, each with an id, name, displayName and a list of items. The
     * three item types share the same keys but are distinct classes, so one cannot be assigned to
     * another.
     */
    public static class RetentionConfig {
        
        @SerializedName("banner")
        public BannerConfig banner;
        
        @SerializedName("textChain")
        public TextChainConfig textChain;
        
        @SerializedName("matrix")
        public MatrixConfig matrix;

        public static class BannerConfig {
            
            @SerializedName("id")
            public int bannerId;
            
            @SerializedName("name")
            public String bannerName;
            
            @SerializedName("displayName")
            public String displayName;
            
            /**
             * A missing list key leaves items null rather than an empty list.
             */
            @SerializedName("list")
            public List<BannerItem> items;

            public static class BannerItem {
                
                @SerializedName("id")
                public int itemId;
                
                @SerializedName("displayName")
                public String displayName;
                
                @SerializedName("action")
                public String action;
                
                @SerializedName("imageUrl")
                public String imageUrl;
                
                @SerializedName("jumpUrl")
                public String jumpUrl;
                
                @SerializedName("description")
                public String description;
                
                @SerializedName("hash")
                public String hash;
                
                /**
                 * style and adsPosId are ints, so absent values read as 0.
                 */
                @SerializedName("style")
                public int style;
                
                @SerializedName("adsPosId")
                public int adsPosId;
            }
        }

        public static class TextChainConfig {
            
            @SerializedName("id")
            public int chainId;
            
            @SerializedName("name")
            public String chainName;
            
            @SerializedName("displayName")
            public String displayName;
            
            /**
             * The qualified TextChainConfig.TextChainItem names the same nested class as
             * TextChainItem alone.
             */
            @SerializedName("list")
            public List<TextChainConfig.TextChainItem> items;

            public static class TextChainItem {
                
                @SerializedName("id")
                public int itemId;
                
                @SerializedName("displayName")
                public String displayName;
                
                @SerializedName("action")
                public String action;
                
                @SerializedName("imageUrl")
                public String imageUrl;
                
                @SerializedName("jumpUrl")
                public String jumpUrl;
                
                @SerializedName("description")
                public String description;
                
                @SerializedName("hash")
                public String hash;
                
                @SerializedName("style")
                public int style;
                
                @SerializedName("adsPosId")
                public int adsPosId;
            }
        }

        public static class MatrixConfig {
            
            @SerializedName("id")
            public int matrixId;
            
            @SerializedName("name")
            public String matrixName;
            
            @SerializedName("displayName")
            public String displayName;
            
            /**
             * A boxed Boolean rather than boolean, so a missing hasMore stays null, and unboxing
             * it into a boolean would throw a NullPointerException.
             */
            @SerializedName("hasMore")
            public Boolean hasMore;
            
            /**
             * The fully qualified element type is the same MatrixItem declared below.
             */
            @SerializedName("list")
            public List<PersonalInfoResponse.RetentionConfig.MatrixConfig.MatrixItem> items;

            public static class MatrixItem {
                
                @SerializedName("id")
                public int itemId;
                
                @SerializedName("displayName")
                public String displayName;
                
                @SerializedName("action")
                public String action;
                
                @SerializedName("imageUrl")
                public String imageUrl;
                
                @SerializedName("jumpUrl")
                public String jumpUrl;
                
                @SerializedName("description")
                public String description;
                
                @SerializedName("hash")
                public String hash;
                
                @SerializedName("style")
                public int style;
                
                @SerializedName("adsPosId")
                public int adsPosId;
            }
        }
    }

    public static class ActivityConfig {
        
        /**
         * The act object holds only the benefit tip. BenefitTips is declared directly in
         * PersonalInfoResponse rather than inside ActivityConfig.
         */
        @SerializedName("benefit")
        public PersonalInfoResponse.BenefitTips benefit;
    }

    public static class BenefitTips {
        
        @SerializedName("btnText")
        public String btnText;
        
        @SerializedName("tipsText")
        public String tipsText;
        
        @SerializedName("btnJumpUrl")
        public String btnJumpUrl;
    }

    /**
     * Page links by purpose, each a plain string as sent. Nothing here checks that a value is a
     * valid URL.
     */
    public static class UrlConfig {
        
        @SerializedName("login")
        public String loginUrl;
        
        @SerializedName("account")
        public String accountUrl;
        
        @SerializedName("withdraw")
        public String withdrawUrl;
        
        @SerializedName("sex")
        public String sexUrl;
        
        @SerializedName("vip")
        public String vipUrl;
        
        @SerializedName("cancelAccount")
        public String cancelAccountUrl;
        
        /**
         * The field is withdrewOrdersUrl and the key is withdrewOrders. The JSON key must match
         * exactly as written.
         */
        @SerializedName("withdrewOrders")
        public String withdrewOrdersUrl;
        
        /**
         * Deprecated only warns callers at compile time; Gson still fills feedbackUrl from the
         * feedback key.
         */
        @SerializedName("feedback")
        @Deprecated
        public String feedbackUrl;
        
        @SerializedName("about")
        public String aboutUrl;
        
        @SerializedName("bindPhone")
        public String bindPhoneUrl;
        
        @SerializedName("abandonCancelAccount")
        public String abandonCancelAccountUrl;
        
        @SerializedName("coins")
        public String coinsUrl;
        
        @SerializedName("recharge")
        public String rechargeUrl;
        
        @SerializedName("coinVipPop")
        public String coinVipPopUrl;
        
        /**
         * bookSharePage and problemList fill like the other links, and a missing key leaves the
         * field null.
         */
        @SerializedName("bookSharePage") 
        public String bookSharePageUrl;
        @SerializedName("problemList")
        public String problemListUrl;
    }
}

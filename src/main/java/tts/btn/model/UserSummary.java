/*
 * Holds a user summary parsed through Gson's SerializedName keys: the user record, two message
 * texts and a daily read count. Its top-level keys match PersonalInfoResponse.UserConfig.
 * UserDetail has the same keys as UserInfo except loginType, which is absent here, so a loginType
 * in the reply is ignored. The classes differ, so neither is assignable to the other.
 */
package tts.btn.model;

import com.google.gson.annotations.SerializedName;

public class UserSummary {
    
    /**
     * The key is the capitalized User, matched case-sensitively.
     */
    @SerializedName("User")
    public UserDetail user;
    
    @SerializedName("totalMsg")
    public String totalMsg;
    
    @SerializedName("dailyMsg")
    public String dailyMsg;
    
    @SerializedName("dailyReadage")
    public int dailyReadage;

    public static class UserDetail {
        
        /**
         * id fills rowId. Missing int fields such as this one, sex and status read as 0.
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
        
        @SerializedName("createTime")
        public String createTime;
        
        @SerializedName("updateTime")
        public String updateTime;
        
        @SerializedName("token")
        public String token;
        
        @SerializedName("acctInfo")
        public WalletInfo acctInfo;
        
        @SerializedName("isBind")
        public int isBind;

        /**
         * amount and coins are ints, so a missing value reads as 0.
         */
        public static class WalletInfo {
            
            @SerializedName("amount")
            public int amount;
            
            @SerializedName("coins")
            public int coins;
        }
    }
}

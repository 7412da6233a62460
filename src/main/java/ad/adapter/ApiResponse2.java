package ad.adapter;

import com.google.gson.annotations.SerializedName;

/**
 * API 响应模型，包含返回码 `ret` 与数据 `data`
 */
public class ApiResponse2 {
    /**
     * 服务端返回码
     */
    @SerializedName("ret")
    public int code;

    /**
     * 响应数据
     */
    @SerializedName("data")
    public ApiResponseData data;


    /**
     * 响应数据
     */
    public static class ApiResponseData {
        /**
         * 目标跳转链接
         */
        @SerializedName("dstlink")
        public String dstLink;

        /**
         * 点击 id
         */
        @SerializedName("clickid")
        public String clickId;
    }
}

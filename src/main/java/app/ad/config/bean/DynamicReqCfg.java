/*
 * Gson-mapped dynamic request settings: a list of cp strings plus separate up and down step
 * percentages.
 */
package app.ad.config.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 动态请求配置
 */
public class DynamicReqCfg {

    @SerializedName("cpList")
    public List<String> cpList;            // 动态请求cp

    @SerializedName("upStep")
    public int upStep;                     // 动态请求步长(百分比)

    /**
     * Independent of upStep; each is 0 when its key is absent.
     */
    @SerializedName("downStep")
    public int downStep;                   // 动态请求步长(百分比)


}

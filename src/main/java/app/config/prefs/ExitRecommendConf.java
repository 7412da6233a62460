/*
 * Holds exit-recommendation settings under the config file name exit_recommend_config: two counts,
 * an id and a string payload. Each is a public field and also has a getter and setter whose
 * annotation key matches the field name.
 */
package app.config.prefs;

import app.store.kv.annotation.ConfigFile;
import app.store.kv.annotation.ConfigGetter;
import app.store.kv.annotation.ConfigSetter;

@ConfigFile(name = "exit_recommend_config")
public class ExitRecommendConf {
    // 总推荐数量
    public int totalCount;
    // 单日推荐数量
    public int singleDayCount;
    /**
     * Plain int with no initializer, so it reads 0 until set; the annotated accessors below only
     * copy values to and from these fields.
     */
    public int id;
    public String data;

    @ConfigGetter(name = "data")
    public String getData() {
        return data;
    }

    @ConfigGetter(name = "singleDayCount")
    public int getSingleDayCount() {
        return singleDayCount;
    }

    @ConfigGetter(name = "id")
    public int getId() {
        return id;
    }

    @ConfigGetter(name = "totalCount")
    public int getTotalCount() {
        return totalCount;
    }

    @ConfigSetter(name = "data")
    public void setData(String data) {
        this.data = data;
    }

    @ConfigSetter(name = "id")
    public void setId(int id) {
        this.id = id;
    }

    @ConfigSetter(name = "singleDayCount")
    public void setSingleDayCount(int singleDayCount) {
        this.singleDayCount = singleDayCount;
    }

    @ConfigSetter(name = "totalCount")
    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

}

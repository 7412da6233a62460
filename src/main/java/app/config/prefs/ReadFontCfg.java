/*
 * Holds an id and a list of ProductItem under the read_font_cfg config file. Gson names equal the
 * field names, and the annotated accessors use the same names as keys.
 */
package app.config.prefs;

import app.data.model.ProductItem;
import app.store.kv.annotation.ConfigFile;
import app.store.kv.annotation.ConfigGetter;
import app.store.kv.annotation.ConfigSetter;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@ConfigFile(name = "read_font_cfg")
public class ReadFontCfg {

    @SerializedName("id")
    public int id;

    /**
     * Starts null until setList runs; getList returns the stored list itself, not a copy.
     */
    @SerializedName("list")
    public List<ProductItem> list;

    @ConfigGetter(name = "id")
    public int getId() {
        return id;
    }

    @ConfigSetter(name = "id")
    public void setId(int id) {
        this.id = id;
    }

    @ConfigGetter(name = "list")
    public List<ProductItem> getList() {
        return list;
    }

    @ConfigSetter(name = "list")
    public void setList(List<ProductItem> list) {
        this.list = list;
    }
}

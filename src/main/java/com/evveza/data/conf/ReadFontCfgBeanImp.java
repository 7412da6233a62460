/*
 * Persists a ReadFontCfg, made of an int id and a list of ProductItem, in the "read_font_cfg"
 * table, using the id and list fields it inherits. loadMulti must run before setList, because
 * loadMulti replaces list with a MultiArrayList bound to that table and key, and setList only
 * clears and refills that object. saveByObj copies another ReadFontCfg into this one through the
 * setters. isLazy returns false.
 */
package com.evveza.data.conf;

import com.lrz.multi.Interface.IMultiClassData;
import com.lrz.multi.Interface.IMultiData;
import com.lrz.multi.MultiArrayList;

import java.util.List;

import app.config.prefs.ReadFontCfg;
import app.data.model.ProductItem;
import app.base.multi.AdSdkInitializer;
import app.base.multi.JsonUtils;

public final class ReadFontCfgBeanImp extends ReadFontCfg implements IMultiData, IMultiClassData<ReadFontCfg> {

    public ReadFontCfgBeanImp() {
        super();
        // Resets the inherited fields; list stays null until loadMulti runs.
        this.id = 0;
        this.list = null;
    }

    //class-type-field write&read
    @Override
    public void loadMulti(boolean first) {
        this.id = AdSdkInitializer.instance.getStore().get("read_font_cfg", "id", id);
        // The new list is tied to the table and key, and stored items are then added into it. The
        // empty anonymous subclass given as the default keeps ProductItem in its generic
        // superclass, where reflection can read it.
        this.list = new MultiArrayList<ProductItem>("read_font_cfg", "list");
        //read-old
        this.list.addAll(AdSdkInitializer.instance.getStore().get("read_font_cfg", "list", new MultiArrayList<ProductItem>("read_font_cfg", "list") {}));
    }

    @Override
    public void saveMulti() {
        AdSdkInitializer.instance.getStore().put("read_font_cfg", "id", id);
        AdSdkInitializer.instance.getStore().put("read_font_cfg", "list", list);
    }


    @Override
    public int getId() {
        return this.id;
    }

    @Override
    public void setId(int id) {
        this.id = id;
        AdSdkInitializer.instance.getStore().put("read_font_cfg", "id", this.id);
    }

    @Override
    public List<ProductItem> getList() {
        return this.list;
    }

    @Override
    public void setList(List<ProductItem> list) {
        if (list == this.list) return;
        // Null becomes a fresh empty list, so setList(null) just empties the held list.
        if (list == null) {
            //null随大流新建一下
            list = new MultiArrayList<ProductItem>("read_font_cfg", "list");
        }
        // Clears and refills in place instead of replacing the reference, so the object built in
        // loadMulti stays in the field. The identity check above matters here: with the same list,
        // clear would empty the source before addAll.
        this.list.clear();
        this.list.addAll(list);
    }

    @Override
    public void saveByObj(ReadFontCfg instance) {
        // Goes through the setters, so id is put to the store at once and the list is copied into
        // the held one.
        this.setId(instance.getId());
        this.setList(instance.getList());
    }

    @Override
    public String toString() {
        return JsonUtils.gson.toJson(this);
    }

    @Override
    public boolean isLazy() {
        return false;
    }

    @Override
    public String tableName() {
        return "read_font_cfg";
    }


}

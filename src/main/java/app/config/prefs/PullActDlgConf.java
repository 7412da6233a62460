/*
 * Declares a lazy config file holding one book id as a string, whose getter annotation gives an
 * empty string as the default.
 */
package app.config.prefs;

import app.store.kv.annotation.ConfigFile;
import app.store.kv.annotation.ConfigGetter;
import app.store.kv.annotation.ConfigSetter;

@ConfigFile(name = "pull_act_dlg", lazy = true)
public interface PullActDlgConf {

    @ConfigSetter(name = "firstBookId")
    void setFirstBookId(String bookId);

    @ConfigGetter(name = "firstBookId",defaultString = "")
    String getFirstBookId();

}

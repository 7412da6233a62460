/*
 * Persists one boolean under "read_history" in the "database_up" group, written and read through a
 * setter and a getter that share the key.
 */
package app.config.prefs;

import app.common.config.annotation.ConfigClass;
import app.common.config.annotation.ConfigGetter;
import app.common.config.annotation.ConfigSetter;

@ConfigClass(name = "database_up")
public interface DatabaseUpConf {
    /** 用户历史阅读刷新标识 */
    @ConfigSetter(name = "read_history")
    void setReadHistory(boolean enable);

    @ConfigGetter(name = "read_history")
    boolean isReadHistory();
}

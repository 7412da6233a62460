/*
 * Keeps two parallel book sets in the lazily loaded "exit_book" group, one with the "main_" prefix
 * and one with "read_". Each set has a String-to-String book map, an int maximum count and a long
 * creation time. The two sets share no key, so updating one never changes the other.
 */
package app.config.prefs;

import app.common.config.annotation.ConfigClass;
import app.common.config.annotation.ConfigGetter;
import app.common.config.annotation.ConfigSetter;
import java.util.Map;

@ConfigClass(name = "exit_book", lazy = true)
public interface ExitBookConf {

    @ConfigSetter(name="main_books")
    void setMainBooks(Map<String, String> map);

    @ConfigGetter(name="main_books")
    Map<String, String> getMainBooks();

    @ConfigSetter(name="main_max_count")
    void setMainMaxCount(int maxCount);

    @ConfigGetter(name="main_max_count")
    int getMainMaxCount();

    @ConfigSetter(name="main_create_time")
    void setMainCreateTime(long createTime);

    @ConfigGetter(name="main_create_time")
    long getMainCreateTime();

    @ConfigSetter(name="read_books")
    void setReadBooks(Map<String, String> map);

    @ConfigGetter(name="read_books")
    Map<String, String> getReadBooks();

    @ConfigSetter(name="read_max_count")
    void setReadMaxCount(int maxCount);

    @ConfigGetter(name="read_max_count")
    int getReadMaxCount();

    @ConfigSetter(name="read_create_time")
    void setReadCreateTime(long createTime);

    @ConfigGetter(name="read_create_time")
    long getReadCreateTime();
}

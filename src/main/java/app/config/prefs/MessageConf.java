/*
 * Declares one int, lastMsgId, read and written through a getter and setter that share that key in
 * the message_conf config file.
 */
package app.config.prefs;

import app.store.kv.annotation.ConfigFile;
import app.store.kv.annotation.ConfigGetter;
import app.store.kv.annotation.ConfigSetter;

@ConfigFile(name = "message_conf")
public interface MessageConf {
    @ConfigGetter(name = "lastMsgId")
    int getLastMsgId();

    @ConfigSetter(name = "lastMsgId")
    void setLastMsgId(int lastMsgId);
}

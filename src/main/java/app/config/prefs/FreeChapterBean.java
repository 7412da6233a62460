/*
 * Keeps a book id, a chapter count and a new-user flag under the config file name
 * free_chapter_bean, with each field mirrored by an annotated getter and setter that use the
 * field's name as key.
 */
package app.config.prefs;

import app.store.kv.annotation.ConfigFile;
import app.store.kv.annotation.ConfigGetter;
import app.store.kv.annotation.ConfigSetter;

@ConfigFile(name = "free_chapter_bean")
public class FreeChapterBean {

    /**
     * Both ints default to 0 and newUser to false until the setters assign them.
     */
    public int bookId;
    public int chapterCount;
    // 是否是新用户
    public boolean newUser;

    @ConfigGetter(name = "bookId")
    public int getBookId() {
        return bookId;
    }

    @ConfigSetter(name = "bookId")
    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    @ConfigGetter(name = "newUser")
    public boolean isNewUser() {
        return newUser;
    }

    @ConfigSetter(name = "newUser")
    public void setNewUser(boolean newUser) {
        this.newUser = newUser;
    }

    @ConfigGetter(name = "chapterCount")
    public int getChapterCount() {
        return chapterCount;
    }

    @ConfigSetter(name = "chapterCount")
    public void setChapterCount(int chapterCount) {
        this.chapterCount = chapterCount;
    }
}

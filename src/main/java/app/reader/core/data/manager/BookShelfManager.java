package app.reader.core.data.manager;

import android.content.Context;

import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.bean.book.BookInfo;
import com.evveza.adreader.model.BookShelfItem;
import com.evveza.adreader.service.api.action.ActionUrl;
import com.evveza.adreader.service.api.base.ApiEngine;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.reader.feature.service.data.StorageUtils;

/**
 * The user's bookshelf: kept on the device (files/shelf.json) and mirrored to the server
 * (add, remove, and a reload of the server's list).
 */
public class BookShelfManager {

    private static final BookShelfManager INSTANCE = new BookShelfManager();
    private static final Gson GSON = new Gson();

    private final List<BookShelfItem> items = new ArrayList<>();
    private boolean loaded;
    /** Books added here whose upload the server has not answered yet; a sync keeps them. */
    private final java.util.Set<Integer> uploading = new java.util.HashSet<>();
    private BookShelfItem readingBook;

    public static BookShelfManager getInstance() {
        return INSTANCE;
    }

    private static Context context() {
        return EvveZaApplication.getContext();
    }

    private File file() {
        return new File(context().getFilesDir(), "shelf.json");
    }

    private void ensureLoaded() {
        if (loaded) {
            return;
        }
        loaded = true;
        File f = file();
        if (f.isFile()) {
            try {
                List<BookShelfItem> saved = GSON.fromJson(StorageUtils.readText(f),
                        new TypeToken<List<BookShelfItem>>() {
                        }.getType());
                if (saved != null) {
                    items.addAll(saved);
                }
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    private void save() {
        StorageUtils.writeText(file(), GSON.toJson(items));
    }

    public synchronized List<BookShelfItem> getBooks() {
        ensureLoaded();
        return new ArrayList<>(items);
    }

    /** A shelf book, or the book the reading page has open (which need not be on the shelf). */
    public synchronized BookShelfItem getBookById(int bookId) {
        BookShelfItem item = getShelfBook(bookId);
        if (item == null && readingBook != null && readingBook.getBookId() == bookId) {
            return readingBook;
        }
        return item;
    }

    private BookShelfItem getShelfBook(int bookId) {
        ensureLoaded();
        for (BookShelfItem item : items) {
            if (item.getBookId() == bookId) {
                return item;
            }
        }
        return null;
    }

    /** The reading page registers the book it reads, so its sheets find it by id. */
    public synchronized void setReadingBook(BookShelfItem book) {
        readingBook = book;
    }

    public synchronized boolean isInShelf(int bookId) {
        return getShelfBook(bookId) != null;
    }

    /** The shelf's book ids, comma separated, newest first. */
    public synchronized String getShelfBookIds() {
        ensureLoaded();
        StringBuilder sb = new StringBuilder();
        for (BookShelfItem item : items) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(item.getBookId());
        }
        return sb.toString();
    }

    /**
     * Puts a book on the shelf (at the top, or at the end when toEnd), opening at chapterId.
     * With upload the server's shelf gets it too. A book already there only moves.
     */
    public synchronized void addBook(BookInfo book, int chapterId, boolean upload, boolean toEnd, boolean save) {
        ensureLoaded();
        BookShelfItem item = getShelfBook(book.getSiteBookID());
        if (item == null) {
            item = new BookShelfItem();
            item.setBookId(book.getSiteBookID());
            item.setBookName(book.getName());
            item.setAuthor(book.getAuthor());
            item.setCover(book.getImageUrl());
            item.setFullFlag(book.isFinished() ? 1 : 0);
            item.setChapterIndex(chapterId);
        } else {
            items.remove(item);
        }
        if (toEnd) {
            items.add(item);
        } else {
            items.add(0, item);
        }
        if (save) {
            save();
        }
        if (upload) {
            HashMap<String, String> params = new HashMap<>();
            params.put("bookId", book.getSiteBookID() + "");
            uploading.add(book.getSiteBookID());
            ApiEngine.postFormASyncWithTag("shelf_add", ActionUrl.getUrl(context(), ActionUrl.SHELF_ADD, params), params,
                    new ApiListener() {
                        @Override
                        public void onResponse(ApiResponse response) {
                            uploaded(book.getSiteBookID());
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            uploaded(book.getSiteBookID());
                        }
                    }, false);
        }
    }

    /** Takes books off the shelf here and on the server; listener (may be null) gets the server's answer. */
    public synchronized void removeBooks(List<Integer> bookIds, ApiListener listener) {
        ensureLoaded();
        StringBuilder ids = new StringBuilder();
        for (Integer id : bookIds) {
            BookShelfItem item = getShelfBook(id);
            if (item != null) {
                items.remove(item);
            }
            if (ids.length() > 0) {
                ids.append(',');
            }
            ids.append(id);
        }
        save();
        HashMap<String, String> params = new HashMap<>();
        params.put("bookIds", ids.toString());
        ApiEngine.postFormASyncWithTag("shelf_remove", ActionUrl.getUrl(context(), ActionUrl.SHELF_REMOVE, params), params,
                listener, false);
    }

    /**
     * Replaces the shelf with the server's list, keeping the reading place of books already
     * here and the books added here whose upload is still on its way. listener (may be null) gets the answer after the shelf is updated.
     */
    public void syncFromServer(ApiListener listener) {
        HashMap<String, String> params = new HashMap<>();
        ApiEngine.postFormASyncWithTag("shelf_list", ActionUrl.getUrl(context(), ActionUrl.SHELF_LIST, params), params,
                new ApiListener() {
                    @Override
                    public void onResponse(ApiResponse response) {
                        if (response.getCode() == 0) {
                            List<BookShelfItem> remote = GSON.fromJson(GSON.toJsonTree(response.getData()),
                                    new TypeToken<List<BookShelfItem>>() {
                                    }.getType());
                            replace(remote);
                        }
                        if (listener != null) {
                            listener.onResponse(response);
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        if (listener != null) {
                            listener.onFailure(code, msg);
                        }
                    }
                }, false);
    }

    private synchronized void uploaded(int bookId) {
        uploading.remove(bookId);
    }

    private synchronized void replace(List<BookShelfItem> remote) {
        ensureLoaded();
        List<BookShelfItem> merged = new ArrayList<>();
        for (BookShelfItem local : items) {
            if (uploading.contains(local.getBookId())) {
                merged.add(local);
            }
        }
        if (remote != null) {
            for (BookShelfItem r : remote) {
                BookShelfItem local = getShelfBook(r.getBookId());
                if (local != null && merged.contains(local)) {
                    continue;
                }
                if (local != null) {
                    r.setChapterIndex(local.getChapterIndex());
                    r.setDataOffset(local.getDataOffset());
                    r.setDisplayOffset(local.getDisplayOffset());
                } else if (r.getChapterIndex() == 0) {
                    r.setChapterIndex(r.getBookId() + 1);
                }
                merged.add(r);
            }
        }
        items.clear();
        items.addAll(merged);
        save();
    }
}

/*
 * Fills the fragment's list from the items field, which holds day-header strings and
 * LocalFileEntity rows. Every path that changes items ends in refresh, which hands the adapter a
 * copy and updates the empty state and add button. Smart mode fills items once, from a background
 * walk posted back to the main thread; directory mode refills it on each open. Selection is kept
 * on the entities, so selected and addBooks read it back from items.
 */
package app.reader.core.ui.local;

import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.evveza.adreader.bean.book.BookInfo;
import com.evveza.adreader.ui.localTxt.LocalFileEntity;
import com.evveza.adreader.ui.localTxt.SmartTxtFragment;
import com.evveza.common.ui.mvp.YLPresenter;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.core.util.helper.ToastHelper;
import app.reader.core.data.manager.BookShelfManager;

/**
 * The local .txt import: in smart mode it searches the device storage for .txt files (newest
 * first, under a row per day); in directory mode it walks the folders. Picked files are put on
 * the bookshelf.
 */
public class SmartTxtPresenter extends YLPresenter<SmartTxtFragment, Object> {

    private static final String SUFFIX = ".txt";
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * Touched only on the main thread: the scan thread builds its own list and posts it.
     */
    private final List<Object> items = new ArrayList<>();
    private File root;
    /**
     * The folder last opened; it stays null in smart mode, which makes goBack refuse.
     */
    private File current;

    public boolean isDirectoryMode() {
        Bundle args = view.getArguments();
        // Missing arguments or a missing flag mean smart mode.
        return args != null && args.getBoolean(SmartTxtFragment.TYPE_KEY, false);
    }

    @Override
    public void initData() {
        root = Environment.getExternalStorageDirectory();
        if (isDirectoryMode()) {
            open(root);
        } else {
            // The recursive walk does file I/O over the whole storage, so it runs off the main
            // thread; only showFound, posted through the main handler, touches items and views.
            new Thread(() -> {
                List<File> found = new ArrayList<>();
                scan(root, found);
                main.post(() -> showFound(found));
            }, "txt-scan").start();
        }
    }

    /**
     * listFiles returns null for a folder it can't read, which is then skipped; dot-named entries
     * and everything under them are skipped too.
     */
    private static void scan(File dir, List<File> into) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.getName().startsWith(".")) {
                continue;
            }
            if (f.isDirectory()) {
                scan(f, into);
            } else if (isTxt(f)) {
                into.add(f);
            }
        }
    }

    private static boolean isTxt(File f) {
        // Empty files are left out as well.
        return f.getName().toLowerCase(Locale.ROOT).endsWith(SUFFIX) && f.length() > 0;
    }

    private void showFound(List<File> found) {
        // Sorting newest first puts equal day strings next to each other, so one header per change
        // is enough: two files from one day and one from the day before give header, file, file,
        // header, file.
        found.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        items.clear();
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String lastDay = null;
        for (File f : found) {
            String d = day.format(new Date(f.lastModified()));
            if (!d.equals(lastDay)) {
                items.add(d);
                lastDay = d;
            }
            items.add(entity(f));
        }
        refresh();
    }

    private void open(File dir) {
        current = dir;
        items.clear();
        File[] files = dir.listFiles();
        if (files != null) {
            // Folders come before files, then names ignoring case: folders b and A and file c.txt
            // list as A, b, c.txt.
            Arrays.sort(files, (a, b) -> a.isDirectory() != b.isDirectory() ? (a.isDirectory() ? -1 : 1)
                    : a.getName().compareToIgnoreCase(b.getName()));
            for (File f : files) {
                if (!f.getName().startsWith(".") && (f.isDirectory() || isTxt(f))) {
                    items.add(entity(f));
                }
            }
        }
        if (view.pathText != null) {
            view.pathText.setText(dir.getAbsolutePath());
        }
        refresh();
    }

    private static LocalFileEntity entity(File f) {
        // Folders are never marked as on the shelf; a file is when its path-based id is.
        return new LocalFileEntity(f, !f.isDirectory() && BookShelfManager.getInstance().isInShelf(bookId(f)));
    }

    /** Local books have no server id: they are kept under a negative id made from the path. */
    public static int bookId(File f) {
        // The mask clears the sign bit and OR 1 makes the value odd and at least 1, so the result
        // runs from -1 down to -2147483647 and is never 0: a hash of 10 gives -11.
        return -((f.getAbsolutePath().hashCode() & 0x7fffffff) | 1);
    }

    private void refresh() {
        // Until the fragment has its adapter nothing is shown, not even the empty state.
        if (view.multiAdapter == null) {
            return;
        }
        // A copy, so clearing items in open or showFound doesn't change what the adapter holds.
        view.multiAdapter.setDataList(new ArrayList<>(items));
        boolean empty = items.isEmpty();
        view.emptyImage.setVisibility(empty ? View.VISIBLE : View.GONE);
        view.emptyTextView.setVisibility(empty ? View.VISIBLE : View.GONE);
        updateAddButton();
    }

    private List<LocalFileEntity> selected() {
        List<LocalFileEntity> list = new ArrayList<>();
        for (Object o : items) {
            if (o instanceof LocalFileEntity && ((LocalFileEntity) o).isSelected()) {
                list.add((LocalFileEntity) o);
            }
        }
        return list;
    }

    private void updateAddButton() {
        int n = selected().size();
        view.addBookText.setText(n == 0 ? "加入书架" : "加入书架(" + n + ")");
        view.addBookLayout.setEnabled(n > 0);
        view.addBookImage.setSelected(n > 0);
    }

    public void onItemClick(int position, LocalFileEntity o) {
        if (o.isDirectory()) {
            open(o.getFile());
            return;
        }
        if (o.isAlready()) {
            return;
        }
        o.setSelected(!o.isSelected());
        // The "select" payload lets the adapter rebind only that row's selection.
        view.multiAdapter.notifyItemChanged(position, "select");
        updateAddButton();
    }

    /** One folder up in directory mode; false when there is nowhere to go back to. */
    public boolean goBack() {
        // Smart mode, no folder yet, the root itself, or a folder with no parent all hand back
        // handling to the caller.
        if (!isDirectoryMode() || current == null || current.equals(root) || current.getParentFile() == null) {
            return false;
        }
        open(current.getParentFile());
        return true;
    }

    public void addBooks() {
        List<LocalFileEntity> picked = selected();
        if (picked.isEmpty()) {
            return;
        }
        for (LocalFileEntity e : picked) {
            BookInfo book = new BookInfo();
            book.setSiteBookID(bookId(e.getFile()));
            String name = e.getTitle();
            // Cuts the last four characters, the suffix's length, from the title: novel.txt
            // becomes novel.
            book.setName(name.substring(0, name.length() - SUFFIX.length()));
            BookShelfManager.getInstance().addBook(book, 0, false, false, true);
            e.setSelected(false);
            // Marked as already on the shelf, the entry can't be picked again; refresh then resets
            // the button count.
            e.setAlready(true);
        }
        refresh();
        ToastHelper.show(view.getContext(), "已加入书架", 0);
    }
}

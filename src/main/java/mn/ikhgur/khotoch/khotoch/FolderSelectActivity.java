/*
 * Folder picker for directories under the external storage root, shown as a vertical list of
 * subfolders and a horizontal breadcrumb trail. Every navigation goes through onItemClick, which
 * stores the current entry, rebuilds the trail from its path and relists its subfolders;
 * openFolder first wraps a path into an entry. Back walks one crumb up, falls back to the root
 * when one crumb is left, and leaves the screen only when the trail is empty. onCreate has to set
 * rootPath and both adapters before the first openFolder, because those steps read them.
 */
package mn.ikhgur.khotoch.khotoch;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.download2.FileEntry;
import app.download2.FileListAdapter;
import app.download2.NameListAdapter;
import app.view.SpacingItemDecoration;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import mn.ikhgur.khotoch.R;

import unnamed.FolderSelectClickListener;

public final class FolderSelectActivity extends AppCompatActivity implements FileListAdapter.ItemListener {

    /**
     * The adapters get folderItems and navItems, and both lists are refilled in place before the
     * adapters are notified.
     */
    public FileListAdapter folderAdapter;
    public NameListAdapter navAdapter;

    public RecyclerView folderRecyclerView;
    public RecyclerView navRecyclerView;

    /**
     * The entry last passed to onItemClick; null until that first happens.
     */
    public FileEntry currentItem;
    /**
     * Set in onCreate; the trail stops here and back falls back to it.
     */
    public String rootPath;
    public final ArrayList<FileEntry> folderItems = new ArrayList();
    public final ArrayList<FileEntry> navItems = new ArrayList();

    @Override
    public void onItemClick( FileEntry item) {
        if (item == null) {
            Intrinsics.checkParameterIsNotNull(item, "item");
            throw null;
        }
        this.currentItem = item;
        this.buildNavigation(item);
        this.listFolders(item.dir);
    }

    /**
     * Rebuilds the breadcrumbs by walking up from item.dir to rootPath, leaving out the root
     * itself. At most 100 levels are kept. A path outside the root stops at that cap, at a missing
     * directory, or on an exception.
     */
    public final void buildNavigation( FileEntry item) {
        if (item == null) {
            Intrinsics.checkParameterIsNotNull(item, "item");
            throw null;
        }

        try {
            // Entries are gathered from deepest to shallowest and then reversed. Example: root
            // /storage/emulated/0 and dir /storage/emulated/0/Download/a give the trail [Download,
            // a].
            ArrayList navList = new ArrayList();
            File currentFile = new File(item.dir);
            int depth = 0;

            while (currentFile.exists() && currentFile.isDirectory()) {
                String currentPath = currentFile.getAbsolutePath();

                // stop once the root folder is reached
                String root = this.rootPath;
                if (root == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("absolutePath");
                    throw null;
                }

                // An exact match of absolute path strings; the root itself is never added, so
                // opening the root leaves the trail empty.
                if (Intrinsics.areEqual(currentPath, root)) {
                    break;
                }

                String name = currentFile.getName();
                Intrinsics.checkExpressionValueIsNotNull(name, "currentFile.name");
                long lastModified = currentFile.lastModified();
                // A folder that cannot be listed makes listFiles return null; it counts as empty.
                File[] children = currentFile.listFiles();
                int childCount = children != null ? children.length : 0;
                String absolutePath = currentFile.getAbsolutePath();
                Intrinsics.checkExpressionValueIsNotNull(absolutePath, "currentFile.absolutePath");
                FileEntry entry = new FileEntry(name, lastModified, childCount, absolutePath);
                navList.add(entry);
                File parentFile = currentFile.getParentFile();
                Intrinsics.checkExpressionValueIsNotNull(parentFile, "currentFile.parentFile");
                currentFile = parentFile;
                if (++depth == 100) {
                    break;
                }
            }

            Collections.reverse(navList);
            this.navItems.clear();
            this.navItems.addAll(navList);
            RecyclerView.Adapter adapter = this.navAdapter;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
                RecyclerView navList2 = this.navRecyclerView;
                if (navList2 != null) {
                    // Scrolls to the deepest crumb; getLastIndex is size - 1, or -1 for an empty
                    // trail.
                    navList2.scrollToPosition(CollectionsKt.getLastIndex(this.navItems));
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("navRecyclerView");
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mNavAdapter");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds an entry with the folder's name, modified time and child count, then opens it;
     * missing or non-directory paths are ignored.
     */
    public final void openFolder( String path) {
        if (path == null) {
            Intrinsics.checkParameterIsNotNull(path, "path");
            throw null;
        }

        try {
            File currentFile = new File(path);
            if (currentFile.exists() && currentFile.isDirectory()) {
                String name = currentFile.getName();
                Intrinsics.checkExpressionValueIsNotNull(name, "currentFile.name");
                long lastModified = currentFile.lastModified();
                // listFiles returns null for a directory that cannot be read; that throws here and
                // is caught, so such a folder is not opened.
                int childCount = currentFile.listFiles().length;
                String absolutePath = currentFile.getAbsolutePath();
                Intrinsics.checkExpressionValueIsNotNull(absolutePath, "currentFile.absolutePath");
                FileEntry entry = new FileEntry(name, lastModified, childCount, absolutePath);
                this.onItemClick(entry);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Lists only the subdirectories of folderPath and skips plain files. A missing or non-directory
     * path keeps the current list.
     */
    public final void listFolders(String folderPath) {
        if (folderPath == null) {
            Intrinsics.checkParameterIsNotNull(folderPath, "absolutePath");
            throw null;
        }

        try {
            File folder = new File(folderPath);
            if (!folder.exists() || !folder.isDirectory()) {
                return;
            }

            File[] files = folder.listFiles();
            ArrayList fileList = new ArrayList();
            // A folder that cannot be listed shows as empty, so the list stays in step with the
            // breadcrumbs and the selection.
            int count = files != null ? files.length : 0;

            for (int index = 0; index < count; ++index) {
                File currentFile = files[index];
                if (currentFile.isDirectory()) {
                    String name = currentFile.getName();
                    Intrinsics.checkExpressionValueIsNotNull(name, "currentFile.name");
                    long lastModified = currentFile.lastModified();
                    // A child directory that cannot be listed makes listFiles return null; it is
                    // listed with no children.
                    File[] children = currentFile.listFiles();
                    int childCount = children != null ? children.length : 0;
                    String absolutePath = currentFile.getAbsolutePath();
                    Intrinsics.checkExpressionValueIsNotNull(absolutePath, "currentFile.absolutePath");
                    FileEntry entry = new FileEntry(name, lastModified, childCount, absolutePath);
                    fileList.add(entry);
                }
            }

            // The shared list is refilled in place so the adapter holding it sees the new items.
            this.folderItems.clear();
            this.folderItems.addAll(fileList);
            RecyclerView.Adapter adapter = this.folderAdapter;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mFolderSelectAdapter");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Example: the trail [Download, a] goes back to Download. The trail [Download] reopens the
        // root, which empties the trail, so the next back leaves the activity.
        if (this.navItems.size() > 0) {
            if (this.navItems.size() > 1) {
                FileEntry it = this.navItems.get(this.navItems.size() - 2);
                Intrinsics.checkExpressionValueIsNotNull(it, "navList[navList.size - 2]");
                this.onItemClick(it);
            } else {
                String root = this.rootPath;
                if (root != null) {
                    this.openFolder(root);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("absolutePath");
                    throw null;
                }
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_folder_select);
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(R.string.select_folder);
        // The root is the shared external storage directory, not an app-specific one.
        File storageDirectory = Environment.getExternalStorageDirectory();
        Intrinsics.checkExpressionValueIsNotNull(storageDirectory, "Environment.getExternalStorageDirectory()");
        String storagePath = storageDirectory.getAbsolutePath();
        Intrinsics.checkExpressionValueIsNotNull(storagePath, "Environment.getExternalS\u2026eDirectory().absolutePath");
        this.rootPath = storagePath;
        this.folderRecyclerView = (RecyclerView)this.findViewById(R.id.rv_folder);
        RecyclerView folderList = this.folderRecyclerView;
        if (folderList == null) {
            Intrinsics.throwUninitializedPropertyAccessException("folderRecyclerView");
            throw null;
        }
        folderList.setNestedScrollingEnabled(false);
        folderList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        folderList.setHasFixedSize(false);
        folderList.addItemDecoration(new SpacingItemDecoration(this, R.dimen.image_list_spacing));
        this.folderAdapter = new FileListAdapter(this, this, this.folderItems);
        FileListAdapter fileAdapter = this.folderAdapter;
        if (fileAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mFolderSelectAdapter");
            throw null;
        }
        folderList.setAdapter(fileAdapter);

        // The breadcrumb list scrolls horizontally.
        this.navRecyclerView = (RecyclerView)this.findViewById(R.id.recyclerView);
        RecyclerView navList = this.navRecyclerView;
        if (navList == null) {
            Intrinsics.throwUninitializedPropertyAccessException("navRecyclerView");
            throw null;
        }
        navList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        this.navAdapter = new NameListAdapter(this, this, this.navItems);
        NameListAdapter nameAdapter = this.navAdapter;
        if (nameAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mNavAdapter");
            throw null;
        }
        navList.setAdapter(nameAdapter);

        String downloadPath = this.getIntent().getStringExtra("download_path");
        String startPath;
        String root = this.rootPath;
        if (root == null) {
            Intrinsics.throwUninitializedPropertyAccessException("absolutePath");
            throw null;
        }
        // The extra is used only if it contains the root path as a case-sensitive substring;
        // otherwise browsing starts at the root. Example: /storage/emulated/0/Download opens
        // Download with the trail [Download].
        if (downloadPath != null && StringsKt.contains(downloadPath, root, false)) {
            startPath = downloadPath;
        } else {
            startPath = root;
        }

        // Runs after both adapters exist, because onItemClick notifies them.
        this.openFolder(startPath);

        ImageView backButton = (ImageView)this.findViewById(R.id.iv_return);
        // One listener class serves back, OK and cancel, told apart by its first argument: 0, 1
        // and 2.
        backButton.setOnClickListener(new FolderSelectClickListener(0, this));
        Button okButton = (Button)this.getCachedView(R.id.btn_ok);
        okButton.setOnClickListener(new FolderSelectClickListener(1, this));
        Button cancelButton = (Button)this.getCachedView(R.id.btn_cancel);
        cancelButton.setOnClickListener(new FolderSelectClickListener(2, this));
    }

    /**
     * Static accessor for listeners; throws if onCreate has not set the root yet.
     */
    public static final String getRootPath(FolderSelectActivity activity) {
        String root = activity.rootPath;
        if (root != null) {
            return root;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("absolutePath");
            throw null;
        }
    }

    /**
     * Returns the folder currently open, or null if none has been opened.
     */
    public final FileEntry getCurrentItem() {
        return this.currentItem;
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar up arrow closes the picker outright, unlike the back key, which walks the
        // trail.
        finish();
        return true;
    }

    public HashMap viewCache;
    /**
     * Memoises findViewById per id; a null result is looked up again on the next call. The cache
     * is never cleared, so it relies on the content view being set once.
     */
    public View getCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(Integer.valueOf(id));
        if (view == null) {
            view = findViewById(id);
            viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }
}

/*
 * Runs the browser screen. onCreate builds the helpers, wires the URL bar, the two drawers and the
 * video button, and then opens the last visited page in a tab; it opens HOME when that setting is
 * off or the lookup gives null, since the Maybe then completes empty. Typed text goes through
 * submitSearch into the current tab, and TabManager calls back into showPage and onTabsChanged, so
 * the frame and the tabs list follow the tabs. showVideos picks one of three paths, and crawler
 * results come back through the ResponseCallback methods. The lifecycle methods pause, resume and
 * clear the WebViews of all tabs.
 */
package mn.ikhgur.khotoch.browser.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.MergeCursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.cursoradapter.widget.SimpleCursorAdapter;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.browser.core.view.CurrentPage;
import app.browser.listeners.FabAnimator;
import app.browser.listeners.SuggestionClickListener;
import app.data.ShareModels;
import app.download.DownloadHandler;
import app.database.HistoryDatabase;
import app.download.list.ColoredIconAdapter;
import app.download.list.GenericListAdapter;
import app.download2.AdManager;
import app.download2.ResponseCallback;
import app.download2.VideoInfoFetcher;
import app.history.DownloadDialogFragment;
import app.history.DownloadListFragment;
import app.history.FormatSelectFragment;
import app.util2.UrlUtils;
import app.history.HistoryItemOpener;
import app.history.ListItem;
import app.history.TabLauncher;
import app.tabs.TabManager;
import app.util.BrowserUtils;

import com.anthonycr.grant.PermissionsManager;

import kotlin.Unit;

import io.reactivex.Maybe;

import org.json.JSONObject;

import mn.ikhgur.khotoch.R;
import mn.ikhgur.khotoch.view.SearchView;

import unnamed.DrawerOpenRunnable;

/**
 * The browser: the current tab's page under the URL bar, the menu drawer on the left, the tabs
 * drawer on the right and the floating button for the videos found on the page.
 */
public abstract class BrowserActivity extends ThemableBrowserActivity implements ResponseCallback {
    /** The page the browser opens when there is no history to go back to. */
    public static final String HOME = "about:blank";
    /** The screens the menu drawer opens, in the order of R.array.menu_titles. */
    private static final String[] SCREENS = {"mn.ikhgur.khotoch.khotoch.ProgressActivity", "mn.ikhgur.khotoch.khotoch.VideoSiteActivity",
            "mn.ikhgur.khotoch.khotoch.HowToActivity", "mn.ikhgur.khotoch.settings.activity.SettingsActivity",
            "mn.ikhgur.khotoch.khotoch.PolicyActivity", "mn.ikhgur.khotoch.khotoch.FunnyAdActivity"};

    /** Lets a short tap on the URL bar fill in the current page's address. */
    public static final class SearchPreFocusListener implements SearchView.OnPreFocusListener {
        public final BrowserActivity activity;

        public SearchPreFocusListener(BrowserActivity activity) {
            this.activity = activity;
        }
    }

    public FloatingActionButton fab;
    public SearchView searchView;
    public TabManager tabManager;
    public TabLauncher tabLauncher;
    public HistoryDatabase historyDatabase;
    public DownloadHandler downloadHandler;
    public VideoInfoFetcher videoInfoFetcher;
    public GenericListAdapter<CurrentPage> tabsAdapter;
    /**
     * Filled by findCachedViewById and never emptied, so the cache relies on the content view set
     * in onCreate staying in place.
     */
    private final HashMap<Integer, View> viewCache = new HashMap<>();
    /** "Go to source" on the downloads screen sends the page a file came from, to open here. */
    private final BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without the extra gives null and is ignored. Otherwise the page opens in
            // a new foreground tab, never in the current one.
            String site = intent.getStringExtra("gotoWebSite");
            if (site != null) {
                tabManager.openTab(TabLauncher.TabMode.FOREGROUND, site);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Applied before super.onCreate, so the local night mode is in place before the layout
        // below is inflated; the setting is read from the app component directly.
        getDelegate().setLocalNightMode(BrowserUtils.getAppComponent(this).userPreferencesProvider.get().isNightMode()
                ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // These are created before the wiring below because the tabs adapter and HistoryItemOpener
        // receive tabManager, its tabs list and tabLauncher at construction.
        historyDatabase = new HistoryDatabase(this);
        downloadHandler = BrowserUtils.getAppComponent(this).downloadHandlerProvider.get();
        videoInfoFetcher = new VideoInfoFetcher(this, this);
        tabManager = new TabManager(this);
        tabLauncher = new TabLauncher(this);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_menu);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(R.layout.search_bar);
        searchView = actionBar.getCustomView().findViewById(R.id.search);
        searchView.setOnPreFocusListener(new SearchPreFocusListener(this));
        // With no tab open there is nothing to act on, so the tap does nothing. The lambda returns
        // Unit because the listener is a Kotlin function type.
        searchView.setOnRightDrawableClickListener(view -> {
            CurrentPage page = tabManager.currentPage;
            if (page != null) {
                tabLauncher.showPageActions(tabManager, new ShareModels.ShareInfo(page.getUrl(), page.title));
            }
            return Unit.INSTANCE;
        });
        // Any editor action submits the bar's whole text; returning true keeps the default action
        // from also running.
        searchView.setOnEditorActionListener((view, actionId, event) -> {
            submitSearch(searchView.getText().toString());
            return true;
        });
        // Posted to the drawer layout's message queue, so DrawerOpenRunnable runs after this focus
        // change has finished. Gaining focus passes 1 and losing it passes 0.
        searchView.setOnFocusChangeListener((view, hasFocus) -> findCachedViewById(R.id.drawer_layout)
                .post(new DrawerOpenRunnable(hasFocus ? 1 : 0, this)));
        // The cursor starts null and is replaced by each result of findSuggestions; title fills
        // R.id.title and url fills suggestion_hidden_text.
        SimpleCursorAdapter suggestions = new SimpleCursorAdapter(this, R.layout.suggestion_item, null,
                new String[]{"title", "url"}, new int[]{R.id.title, R.id.suggestion_hidden_text}, 0);
        // The adapter's filter runs this query on its background thread, so the history lookup
        // inside findSuggestions stays off the main thread.
        suggestions.setFilterQueryProvider(this::findSuggestions);
        // In the cursor that findSuggestions builds, column 2 is url, so the adapter's
        // convertToString gives that column's text for a chosen row.
        suggestions.setStringConversionColumn(2);
        searchView.setAdapter(suggestions);
        searchView.setOnItemClickListener(new SuggestionClickListener(this, searchView));

        if (getUserPreferences().getFullScreen()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        fab = findViewById(R.id.fab);
        fab.setVisibility(getUserPreferences().getShowVideoButton() ? View.VISIBLE : View.GONE);
        fab.setOnClickListener(view -> showVideos());
        fab.post(new FabAnimator(this, false));

        String[] titles = getResources().getStringArray(R.array.menu_titles);
        // colors[i] is read for every title, so menu_colors must have at least as many entries as
        // menu_titles.
        int[] colors = getResources().getIntArray(R.array.menu_colors);
        List<ListItem> menu = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            menu.add(new ListItem(getResources().getDrawable(R.drawable.ic_menu_item), colors[i], titles[i]));
        }
        ColoredIconAdapter menuAdapter = new ColoredIconAdapter(menu);
        menuAdapter.onItemClick = item -> {
            closeDrawers();
            // ListItem keeps Object's equals, so indexOf finds this exact item, and its position
            // picks the screen. A menu_titles array longer than SCREENS would throw on its extra
            // rows.
            startActivity(new Intent().setClassName(this, SCREENS[menu.indexOf(item)]));
            return Unit.INSTANCE;
        };
        setUpList(R.id.left_drawer, menuAdapter);
        // A tab with an empty title is labelled by its url, and String.valueOf turns a null url
        // into the text "null".
        tabsAdapter = new GenericListAdapter<>(tabManager.tabs,
                page -> page.title.isEmpty() ? String.valueOf(page.getUrl()) : page.title);
        tabsAdapter.onItemClick = page -> {
            closeDrawers();
            tabManager.showTab(page);
            return Unit.INSTANCE;
        };
        setUpList(R.id.right_drawer, tabsAdapter);
        findCachedViewById(R.id.drawer_layout).post(new DrawerOpenRunnable(2, this));

        // The browser starts on the last page visited, or on the home page.
        Maybe.fromCallable(() -> getUserPreferences().getRestoreLastPage() ? historyDatabase.lastVisited() : null)
                .subscribeOn(BrowserUtils.getAppComponent(this).databaseSchedulerProvider.get())
                .observeOn(BrowserUtils.getAppComponent(this).mainSchedulerProvider.get())
                .subscribe(new HistoryItemOpener<>(tabLauncher, this, tabManager), Throwable::printStackTrace,
                        () -> tabManager.openTab(TabLauncher.TabMode.FOREGROUND, HOME));

        // Paired with unregisterReceiver in onDestroy; only broadcasts with this action reach
        // downloadReceiver.
        registerReceiver(downloadReceiver, new IntentFilter("mn.ikhgur.khotoch.download.broadcast"));
        if (getIntent().getBooleanExtra("showAd", false)) {
            AdManager.getInstance().interstitialAd.show();
        }
    }

    /**
     * The view is cast to RecyclerView, so each id passed must name one in activity_main.
     */
    private void setUpList(int id, RecyclerView.Adapter adapter) {
        RecyclerView list = (RecyclerView) findCachedViewById(id);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
    }

    private Cursor findSuggestions(CharSequence text) {
        MatrixCursor search = new MatrixCursor(new String[]{"_id", "title", "url"});
        // Null or empty text gives an empty cursor, so there are no dropdown rows and no database
        // query.
        if (text == null || text.length() == 0) {
            return search;
        }
        // The typed text comes first as its own row, with id -1 and the suggestion label in its
        // url column. Typing "cats" gives that row, followed by whatever historyDatabase.find
        // returns for "cats".
        search.addRow(new Object[]{-1, text.toString(), getString(R.string.suggestion)});
        return new MergeCursor(new Cursor[]{search, historyDatabase.find(text.toString())});
    }

    public static AutoCompleteTextView getUrlBar(BrowserActivity activity) {
        return activity.searchView;
    }

    public TabManager getTabManager() {
        return tabManager;
    }

    public CurrentPage getTab() {
        return tabManager.currentPage;
    }

    /** The menu drawer, on the left. */
    public static View getMenuDrawer(BrowserActivity activity) {
        return activity.findCachedViewById(R.id.left_drawer);
    }

    /** The tabs drawer, on the right. */
    public static View getTabsDrawer(BrowserActivity activity) {
        return activity.findCachedViewById(R.id.right_drawer);
    }

    /**
     * Looks up each id once with findViewById and serves later calls from viewCache. A null result
     * is stored too, but it reads as a miss, so that id is searched again the next time.
     */
    public View findCachedViewById(int id) {
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    public InputMethodManager inputMethodManager() {
        return (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /** An address loads in the current tab; any other text is searched for. */
    public void submitSearch(String text) {
        String query = text.trim();
        String url;
        // Text that already carries a scheme, such as a full https address, is kept as typed.
        if (URLUtil.isValidUrl(query) && Uri.parse(query).getScheme() != null && query.contains(":")) {
            url = query;
        } else if (!query.contains(" ") && Patterns.WEB_URL.matcher(query).matches()) {
            url = URLUtil.guessUrl(query);
        } else {
            // Anything else becomes a search query; Uri.encode turns "cats and dogs" into
            // cats%20and%20dogs.
            url = "https://www.google.com/search?q=" + Uri.encode(query);
        }
        // Focus is cleared before onPageStarted, which writes into the bar only while the bar
        // lacks focus; otherwise the typed text would stay in place of the new address.
        searchView.dismissDropDown();
        searchView.clearFocus();
        // Before the first tab exists, the address opens a new foreground tab, which shows itself.
        if (tabManager.currentPage == null) {
            tabManager.openTab(TabLauncher.TabMode.FOREGROUND, url);
        } else {
            tabManager.currentPage.webView.loadUrl(url);
            onPageStarted(tabManager.currentPage, url);
        }
    }

    /**
     * The video button: a video on a supported site gets its formats from the crawler API, the
     * files caught on any other page are listed, and a site that another app serves offers it.
     */
    public void showVideos() {
        CurrentPage page = tabManager.currentPage;
        String url = String.valueOf(page.getUrl());
        // Any host ending in facebook.com, such as m.facebook.com, gets the dialog instead of
        // either path below.
        if (UrlUtils.getDomainName(url).endsWith("facebook.com")) {
            new DownloadDialogFragment().show(getSupportFragmentManager(), "app");
        } else if (videoInfoFetcher.isSupportedUrl(url)) {
            videoInfoFetcher.fetch(url);
        } else {
            if (page.entries.isEmpty()) {
                BrowserUtils.showSnackbarRes(this, R.string.no_videos);
            } else {
                // The dialog gets a copy, so entries the page catches afterwards are not added to
                // it.
                DownloadListFragment.Companion.newInstance(new ArrayList<>(page.entries)).show(getSupportFragmentManager(), "videos");
            }
        }
    }

    @Override
    public void handleResponse(JSONObject json, String url) {
        // runOnUiThread posts the work to the main thread when called from another thread and runs
        // it at once when already there; fragments and snackbars have to be shown from the main
        // thread.
        runOnUiThread(() -> FormatSelectFragment.Companion.newInstance(json, url).show(getSupportFragmentManager(), "formats"));
    }

    @Override
    public void handleError(String url) {
        runOnUiThread(() -> BrowserUtils.showSnackbarRes(this, R.string.formats_error));
    }

    public void showPage(CurrentPage page) {
        FrameLayout frame = (FrameLayout) findCachedViewById(R.id.content_frame);
        frame.removeAllViews();
        // A view can have only one parent, and addView throws when it already has one, so the
        // WebView is first detached from wherever it still is.
        if (page.webView.getParent() != null) {
            ((ViewGroup) page.webView.getParent()).removeView(page.webView);
        }
        frame.addView(page.webView);
        searchView.setText(page.getUrl());
    }

    public void onTabsChanged() {
        tabsAdapter.notifyDataSetChanged();
    }

    public void onPageStarted(CurrentPage page, String url) {
        // Only the tab on screen updates the bar, and never while the user is typing in it.
        if (page == tabManager.currentPage && !searchView.hasFocus()) {
            searchView.setText(url);
        }
        fab.post(new FabAnimator(this, false));
    }

    /** A long press on a link or an image offers what can be done with it. */
    public boolean onLongPress(WebView.HitTestResult result) {
        // Returning false leaves the long press to the default handling.
        if (result == null || result.getExtra() == null) {
            return false;
        }
        switch (result.getType()) {
            case WebView.HitTestResult.SRC_ANCHOR_TYPE:
                tabLauncher.showLinkActions(tabManager, result.getExtra());
                return true;
            case WebView.HitTestResult.IMAGE_TYPE:
            // An image that is also a link gets the image actions.
            case WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE:
                tabLauncher.showImageActions(tabManager, result.getExtra());
                return true;
            default:
                return false;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwarded first, so PermissionsManager can deliver the results to the requests it is
        // waiting on.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void closeDrawers() {
        ((DrawerLayout) findCachedViewById(R.id.drawer_layout)).closeDrawers();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button, shown with the menu icon set in onCreate, opens the left drawer.
        if (item.getItemId() == android.R.id.home) {
            ((DrawerLayout) findCachedViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** Unless pages are to keep running in the background, the tabs pause while the browser is away. */
    @Override
    public void onPause() {
        super.onPause();
        // In WebView, pauseTimers acts on the whole process, so the first tab's call already
        // pauses the timers of every tab; onPause stops each page on its own.
        if (!getUserPreferences().getZombieMode()) {
            for (CurrentPage page : tabManager.tabs) {
                page.webView.onPause();
                page.webView.pauseTimers();
            }
        }
    }

    /** The tabs run again whatever the setting is now: it may have been turned on while away. */
    @Override
    public void onResume() {
        super.onResume();
        for (CurrentPage page : tabManager.tabs) {
            page.webView.onResume();
            page.webView.resumeTimers();
        }
    }

    @Override
    public void onDestroy() {
        // isFinishing is false when the system only recreates the activity, such as on rotation,
        // so the cache is cleared only when the browser is really closing.
        if (isFinishing() && getUserPreferences().getClearCacheOnExit()) {
            for (CurrentPage page : tabManager.tabs) {
                page.webView.clearCache(true);
            }
        }
        unregisterReceiver(downloadReceiver);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findCachedViewById(R.id.drawer_layout);
        // Back first closes an open drawer, then steps back in the current tab's history, and only
        // then falls through to the default, which closes the screen.
        if (drawer.isDrawerOpen(GravityCompat.START) || drawer.isDrawerOpen(GravityCompat.END)) {
            drawer.closeDrawers();
        } else if (tabManager.currentPage != null && tabManager.currentPage.webView.canGoBack()) {
            tabManager.currentPage.webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}

/*
 * Shows the finished downloads in a RecyclerView whose adapter is handed this fragment's items
 * list. onCreateView builds the list and adapter, starts loadDownloads and, when AdManager holds
 * no banner yet, starts loading one; addAd later puts the shared banner into items. The activity
 * and component fields are set in onCreate, so onCreate has to run before onCreateView.
 */
package app.download2;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.NativeBannerAd;

import java.util.ArrayList;

import app.database.downloads.DownloadsRepository;
import app.di.AppComponent;
import app.util.BrowserUtils;

import mn.ikhgur.khotoch.R;
import mn.ikhgur.khotoch.khotoch.ProgressActivity;

/** The downloads screen's finished tab: the finished downloads, newest first, and a native ad. */
public final class FinishedFragment extends Fragment {
    /**
     * Set in onCreate; onCreateView casts it to ProgressActivity, so the fragment must be hosted
     * by one.
     */
    public Activity activity;
    public DownloadsAdapter adapter;
    /** DownloadEntry rows and, once one has loaded, a NativeBannerAd. */
    public final ArrayList<Object> items = new ArrayList<>();
    private AppComponent component;

    public static FinishedFragment newInstance() {
        return new FinishedFragment();
    }

    public static ArrayList<Object> getItems(FinishedFragment fragment) {
        return fragment.items;
    }

    public static DownloadsAdapter getAdapter(FinishedFragment fragment) {
        return fragment.adapter;
    }

    /** The loaded banner becomes the third row, or the last one in a shorter list. */
    public static void addAd(FinishedFragment fragment) {
        // The banner is kept by the AdManager singleton, so every instance of this fragment reuses
        // the same one.
        NativeBannerAd ad = AdManager.getInstance().finishedNativeBannerAd;
        if (ad == null || fragment.items.contains(ad)) {
            return;
        }
        // The index is min(2, size): with five rows the ad goes to index 2, with one row to index
        // 1 (the end), and with none to index 0. The contains check above keeps it from being
        // added twice.
        fragment.items.add(Math.min(2, fragment.items.size()), ad);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireContext throws when the fragment is not attached; onCreate runs after attachment,
        // so the lookup can be done here.
        component = BrowserUtils.getAppComponentFromFragment(this);
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = (RecyclerView) inflater.inflate(R.layout.fragment_finished, container, false);
        list.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new DownloadsAdapter((ProgressActivity) activity, items, component.downloadHandlerProvider.get());
        list.setAdapter(adapter);
        loadDownloads();
        if (AdManager.getInstance().finishedNativeBannerAd == null) {
            NativeBannerAd ad = new NativeBannerAd(activity, AdManager.getNativeAdPlacementId());
            ad.setAdListener(new AdLoadListener(this, ad));
            ad.loadAd();
        }
        return list;
    }

    public void loadDownloads() {
        DownloadsRepository repository = component.downloadsRepositoryProvider.get();
        // The query runs on the database scheduler, and ListConsumer gets its result on the main
        // scheduler, where the list's views may be touched.
        repository.getDownloads(3).subscribeOn(component.databaseSchedulerProvider.get())
                .observeOn(component.mainSchedulerProvider.get()).subscribe(new ListConsumer<>(this));
    }
}

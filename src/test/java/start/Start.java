/*
 * Runs the whole app in one Robolectric test, with native graphics so the window can be drawn to a
 * bitmap. Manifest providers and activities are built by reflection from the class names the
 * package manager reports. A loop then follows the queue of started activities until a pass starts
 * none. The last activity built is measured at 720 by 1280, its visible texts are printed depth
 * first, and it is saved as a PNG.
 */
package start;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import app.util.BrowserUtils;
import crawler.CrawlerServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): Robolectric plays the phone. It starts the crawler API stand-in on
 * this machine and points the app's crawlerApi setting at it, starts the manifest's providers,
 * launches its LAUNCHER activity, lets the main looper run, follows each activity that one starts, then prints the
 * activity in front with the texts it shows and saves a screenshot of it to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CrawlerServer crawler = new CrawlerServer();
        // The crawler address is stored before any provider or activity starts, so they all read
        // the new value.
        BrowserUtils.getAppComponent(app).userPreferencesProvider.get().setCrawlerApi(crawler.url());
        System.out.println("Crawler API stand-in: " + crawler.url());
        // Each manifest provider is created by class name with its own ProviderInfo. A name that
        // cannot be loaded throws and ends the run.
        for (ProviderInfo provider : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
        }
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity front = null;
        while (intent != null) {
            // Each pass builds and sets up the activity named by the intent, so the last one built
            // is the one left in front.
            front = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                    .setup().get();
            // Advancing the main looper's clock by ten seconds runs work posted with delays up to
            // that long, so activities started on a timer are queued before the next check.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            intent = shadowOf(app).getNextStartedActivity();
        }
        // The decor view is measured and laid out by hand at 720 by 1280, the same size as the
        // bitmap, so the printed texts and the drawing share one frame.
        View screen = front.getWindow().getDecorView();
        screen.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 720, 1280);
        System.out.println("Activity in front: " + front.getClass().getName());
        printTexts(screen);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect. The target folder
            // must already exist for the stream to open.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    /**
     * Texts are printed depth first. A view that is not VISIBLE is skipped with its whole subtree,
     * and empty texts are left out. Buttons are TextViews, so their labels are printed too.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

package mn.ikhgur.khotoch.khotoch;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

import java.io.File;

/** The host's part for a phone with an SD card: a second volume beside the phone's own. */
@Implements(className = ShadowContextImpl.CLASS_NAME)
public class SdCardPhone extends ShadowContextImpl {
    static File card;

    @Implementation
    @Override
    protected File[] getExternalFilesDirs(String type) {
        return new File[]{getExternalFilesDir(type), card};
    }
}

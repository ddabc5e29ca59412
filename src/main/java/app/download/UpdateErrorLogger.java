/*
 * Consumer for removeEntry's delete result, logging an error under DownloadHandler.TAG when the
 * repository reports false; a null result throws on unboxing.
 */
package app.download;


import io.reactivex.functions.Consumer;

public final class UpdateErrorLogger<T> implements Consumer<Boolean> {
    public final DownloadHandler downloadHandler;

    public UpdateErrorLogger(DownloadHandler downloadHandler) {
        this.downloadHandler = downloadHandler;
    }

    @Override
    public final void accept(Boolean succeeded) {
        if (!succeeded) {
            downloadHandler.getLogger().log(DownloadHandler.TAG, "error updating download to database");
        }
    }
}

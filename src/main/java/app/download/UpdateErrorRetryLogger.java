/*
 * Consumer for updateEntry's result: a false result is logged under DownloadHandler.TAG and
 * nothing else happens; true is ignored, and null throws on unboxing.
 */
package app.download;


import io.reactivex.functions.Consumer;

public final class UpdateErrorRetryLogger<T> implements Consumer<Boolean> {
    public final DownloadHandler downloadHandler;

    public UpdateErrorRetryLogger(DownloadHandler downloadHandler) {
        this.downloadHandler = downloadHandler;
    }

    @Override
    public final void accept(Boolean succeeded) {
        if (!succeeded) {
            downloadHandler.getLogger().log(DownloadHandler.TAG, "error updating download to database");
        }
    }
}

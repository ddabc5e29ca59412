/*
 * Consumer for startDownload's insert result: a false result logs an error under
 * DownloadHandler.TAG, and true is ignored.
 */
package app.download;


import io.reactivex.functions.Consumer;

public final class SaveErrorLogger<T> implements Consumer<Boolean> {
    public final DownloadHandler downloadHandler;

    public SaveErrorLogger(DownloadHandler downloadHandler) {
        this.downloadHandler = downloadHandler;
    }

    @Override
    public final void accept(Boolean succeeded) {
        // A null result throws on unboxing.
        if (!succeeded) {
            downloadHandler.getLogger().log(DownloadHandler.TAG, "error saving download to database");
        }
    }
}

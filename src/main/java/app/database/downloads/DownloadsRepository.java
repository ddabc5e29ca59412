package app.database.downloads;

import java.util.List;

import app.data.model.DownloadEntry;

import io.reactivex.Completable;
import io.reactivex.Single;

/** The downloads kept on the device. Each call does its work when subscribed to. */
public interface DownloadsRepository {
    Single<Boolean> insert(DownloadEntry entry);

    Single<Boolean> update(DownloadEntry entry);

    Single<Boolean> removeById(long id);

    /** Fills in, for each entry already stored under its address, what the store holds of it. */
    Completable findAll(List<DownloadEntry> entries);

    /** The stored downloads with this status, newest first. */
    Single<List<DownloadEntry>> getDownloads(int status);
}

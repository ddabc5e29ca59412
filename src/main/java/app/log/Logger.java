/*
 * A sink for tagged log messages; DownloadLogger writes them to the system log as warnings.
 */
package app.log;

public interface Logger {
    void log(String tag, String message);
}

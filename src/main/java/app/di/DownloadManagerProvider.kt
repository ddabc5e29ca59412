/*
 * Supplies Dagger with the system DownloadManager, fetched from the module's context; get() and
 * the static method share one lookup.
 */
package app.di

import android.app.DownloadManager
import android.content.Context
import dagger.internal.Factory

class DownloadManagerProvider(val component: AppModule) : Factory<DownloadManager> {
  override fun get(): DownloadManager = provideDownloadManager(component)

  companion object {
    @JvmStatic
    fun provideDownloadManager(module: AppModule): DownloadManager =
      module.context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
  }
}

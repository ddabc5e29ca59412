package app.di

import android.content.Context

/** What the app's objects are built from: the application context. */
class AppModule(@JvmField val context: Context)

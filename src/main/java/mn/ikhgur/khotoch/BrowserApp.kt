package mn.ikhgur.khotoch

import android.app.Application

/** The application. */
class BrowserApp : Application()

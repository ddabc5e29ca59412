package app.build

enum class BuildType { DEBUG, RELEASE }

/** What kind of build the app is. */
class AppStore(val buildType: BuildType)

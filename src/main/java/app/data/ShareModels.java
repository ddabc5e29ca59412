package app.data;

public final class ShareModels {
    private ShareModels() {
    }

    /** A page to share: its address and title. */
    public static final class ShareInfo {
        public final String url;
        public final String title;

        public ShareInfo(String url, String title) {
            this.url = url;
            this.title = title;
        }
    }
}

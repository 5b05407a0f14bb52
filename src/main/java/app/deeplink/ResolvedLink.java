/*
 * Wraps link data, filling in a missing click time from the clock and building a cache from that
 * data. With null data, both fields stay null.
 */
package app.deeplink;

import clock.Clock;

import android.net.Uri;

import linkdata.DynamicLinkData;
import linkdata.LinkCache;

public class ResolvedLink {
    private final DynamicLinkData data;
    private final LinkCache cache;

    public ResolvedLink(DynamicLinkData data) {
        this.data = data;
        if (this.data == null) {
            this.cache = null;
        } else {
            // Stamp the click time when the link data carries none yet
            long clickTimestamp = this.data.getClickTimestamp();
            if (clickTimestamp == 0L) {
                clickTimestamp = Clock.getInstance().now();
                this.data.setClickTimestamp(clickTimestamp);
            }

            this.cache = new LinkCache(data);
        }

    }


    /**
     * Returns null when there is no data or no link string; otherwise returns that string parsed
     * as a Uri.
     */
    public Uri parseUri() {
        if (this.data == null) {
            return null;
        } else {
            String uri = this.data.getLink();
            return uri != null ? Uri.parse(uri) : null;
        }
    }


}

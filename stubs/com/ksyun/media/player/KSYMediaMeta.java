/* Stand-in for the Ksyun live player SDK (not served): no decoder; a stream is reported prepared and shows no video. */
package com.ksyun.media.player;

import android.os.Bundle;

/** Timings of opening a stream, read from the player's media-meta bundle. */
public class KSYMediaMeta {
    private final Bundle meta;

    private KSYMediaMeta(Bundle meta) {
        this.meta = meta;
    }

    /** Null when there is no bundle (no stream was opened). */
    public static KSYMediaMeta parse(Bundle meta) {
        return meta == null ? null : new KSYMediaMeta(meta);
    }

    public long getAnalyzeDnsTime() {
        return meta.getLong("analyze_dns_time");
    }

    public long getConnectTime() {
        return meta.getLong("http_connect_time");
    }

    public long getFirstDataTime() {
        return meta.getLong("first_data_time");
    }

    public long getPrepareCostTime() {
        return meta.getLong("prepare_cost_time");
    }

    public long getOpenStreamCostTime() {
        return meta.getLong("open_stream_cost_time");
    }

    public long getPrepareReadBytes() {
        return meta.getLong("prepare_read_bytes");
    }
}

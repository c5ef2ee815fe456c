// Stand-in for Play Asset Delivery's AssetPackState: a pack's status. Packs are never downloaded
// here, so the byte counts are 0 and a completed pack is 100 percent transferred.
package com.google.android.play.core.assetpacks;

public final class AssetPackState {
    private final String name;
    private final int status;

    AssetPackState(String name, int status) {
        this.name = name;
        this.status = status;
    }

    public String name() {
        return name;
    }

    public int status() {
        return status;
    }

    public int errorCode() {
        return 0;
    }

    public long bytesDownloaded() {
        return 0L;
    }

    public long totalBytesToDownload() {
        return 0L;
    }

    public int transferProgressPercentage() {
        return status == AssetPackManager.STATUS_COMPLETED ? 100 : 0;
    }

    @Override
    public String toString() {
        return "AssetPackState{name=" + name + ", status=" + status + "}";
    }
}

package app.ui;

/**
 * When run, removes one key from the owner's serverListCache on whichever thread runs it.
 */
public final class RemoveKeyTask implements Runnable {

    public final ServerListManager owner;
    public final String key;

    public RemoveKeyTask(ServerListManager feature, String str) {
        this.owner = feature;
        this.key = str;
    }

    @Override
    public void run() {
        ServerListManager feature = this.owner;
        String str = this.key;
        feature.serverListCache.remove(str);
    }

}

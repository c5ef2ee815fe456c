/*
 * Runnable that removes one key from its owner's serverListCache each time it runs, so the removal
 * can be posted to another thread.
 */
package app.ui;

public final class RemoveKeyTask implements Runnable {

    public final ConfigHolder owner;
    public final String key;

    public RemoveKeyTask(ConfigHolder feature, String str) {
        this.owner = feature;
        this.key = str;
    }

    @Override
    public void run() {
        ConfigHolder feature = this.owner;
        String str = this.key;
        feature.serverListCache.remove(str);
    }

}

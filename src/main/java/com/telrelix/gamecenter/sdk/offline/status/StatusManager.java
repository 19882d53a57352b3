/*
 * Holds one eagerly created StatusManager, and building it is what fills the shared static
 * StatusPool.
 */
package com.telrelix.gamecenter.sdk.offline.status;

public class StatusManager {
    private static StatusPool pool = null;
    /**
     * Declared after pool, so the constructor's assignment runs after pool's null initializer and
     * is kept.
     */
    private static final StatusManager instance = new StatusManager();

    private StatusManager() {
        pool = new StatusPool();
    }

    public static StatusManager getInstance() {
        return instance;
    }

    public void setStatus(int type) {
    }

    public int getStatus() {
        return 0;
    }

    public String getResult() {
        return null;
    }

    public void reset() {
    }
}

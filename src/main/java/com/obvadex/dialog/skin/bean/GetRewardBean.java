/*
 * Holds the getReward answer's isSeeVideo flag, reward and id, which Gson fills from matching JSON
 * field names.
 */
package com.obvadex.dialog.skin.bean;

/**
 * The server's answer to getReward.
 */
public class GetRewardBean {

    private boolean isSeeVideo;
    private int reward;
    private int id;

    public boolean isIsSeeVideo() {
        return isSeeVideo;
    }

    public int getReward() {
        return reward;
    }

    public int getId() {
        return id;
    }
}

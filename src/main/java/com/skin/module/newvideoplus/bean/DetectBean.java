package com.skin.module.newvideoplus.bean;

/**
 * The server's answer to an active detect, stamped with the type asked for.
 */
public class DetectBean {

    private int type;

    public void setType(int type) {
        this.type = type;
    }
}

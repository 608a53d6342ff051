package com.skin.module.newvideoplus.bean;

/**
 * The server's answer to the circle config.
 */
public class NewVideoConfigBean {

}

package com.skin.module.newvideoplus.bean;

/**
 * The server's answer to the box init.
 */
public class BoxInitBean {

}

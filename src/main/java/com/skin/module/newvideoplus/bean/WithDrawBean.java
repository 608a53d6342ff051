package com.skin.module.newvideoplus.bean;

/**
 * The server's answer to the withdraw manage query.
 */
public class WithDrawBean {

}

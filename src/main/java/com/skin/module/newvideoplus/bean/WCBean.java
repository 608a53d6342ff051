package com.skin.module.newvideoplus.bean;

/**
 * The server's answer to the wallet currency.
 */
public class WCBean {

}

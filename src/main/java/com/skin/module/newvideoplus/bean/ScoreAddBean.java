package com.skin.module.newvideoplus.bean;

/**
 * The server's answer to a score claim.
 */
public class ScoreAddBean {

}

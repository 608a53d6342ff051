package com.skin.module.newvideoplus.bean;

/**
 * The server's answer to a task reward receive.
 */
public class GetRewardBean1 {

}

package com.skin.module.newvideoplus.bean;

/**
 * The user's balance as the server returns it, with the reward of the caller copied in.
 */
public class UserQuotaBean1 {

    public int reward;
    public int balance;
}

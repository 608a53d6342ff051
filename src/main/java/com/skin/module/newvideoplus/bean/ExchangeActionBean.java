package com.skin.module.newvideoplus.bean;

/**
 * The server's answer to an exchange activation; taskId is the activation type asked for.
 */
public class ExchangeActionBean {

    public int taskId;
}

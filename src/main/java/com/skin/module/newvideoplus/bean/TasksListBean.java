package com.skin.module.newvideoplus.bean;

/**
 * The server's answer to the task list.
 */
public class TasksListBean {

}

package com.garlevia.user.model;

/**
 * A push message's data, as the screens that hold one create it.
 */
public class PushNotificationModel {
}

package com.tencent.livesdk.servicefactory;

/**
 * The engine a service lives in: Live for the whole process, User for one login, Room for one room.
 * Each scope sees the services of the scopes before it.
 */
public enum ServiceEnginScope {
    Live,
    User,
    Room
}

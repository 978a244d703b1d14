/*
 * Plain mutable record of a user id, avatar URL, nickname, reason and time.
 */
package com.tencent.ilive.supervisionhistorycomponent_interface.model;

public class PunishedPerson {
    public long uid;
    public String headUrl;
    public String nick;
    public String reason;
    public long punishTime;
}

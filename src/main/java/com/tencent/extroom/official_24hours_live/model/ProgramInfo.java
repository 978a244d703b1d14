package com.tencent.extroom.official_24hours_live.model;

/**
 * A program of the official 24-hour live room: its title, the anchor and when it starts
 * (seconds).
 */
public class ProgramInfo {
    public String program_title;
    public long anchor_uid;
    public String nick_name;
    public long start_time;
}

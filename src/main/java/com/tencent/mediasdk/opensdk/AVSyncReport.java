/*
 * Collects audio-video sync differences into a nine-bucket histogram and periodically sends it as
 * one report record. recordSyncDiff increments one bucket per sample, and recordStartTime marks
 * the period as started. report sends a record only when mode is 1, a start time was recorded and
 * the reporter agent is enabled. Every call to report then clears all state, which begins a new
 * period.
 */
package com.tencent.mediasdk.opensdk;

import com.tencent.mediasdk.common.Logger;
import com.tencent.mediasdk.nowsdk.avdatareporter.AVReporterAgent;
import com.tencent.mediasdk.nowsdk.avdatareporter.AVReporterException;

/**
 * 音视频同步数据上报
 */
public class AVSyncReport {
    private String logTag = "AVSyncReport";

    private long recordStartTime = 0; //0:未开始上报 非0:已开始上报
    /**
     * report sends only when this is 1; resetCounters puts it back to 2, so setMode(1) must be
     * called again after each report for the next one to be sent.
     */
    private long mode = 2;

    //差值<-2000
    public int bucketBelow2000 = 0;
    //-2000<=差值<-1000
    public int bucketN2000ToN1000 = 0;
    //-1000<=差值<-600
    public int bucketN1000ToN600 = 0;
    //-600<=差值<-300
    public int bucketN600ToN300 = 0;
    //-300<=差值<300
    public int bucketN300To300 = 0;
    //300<=差值<600
    public int bucket300To600 = 0;
    //600<=差值<1000
    public int bucket600To1000 = 0;
    //1000<=差值<2000
    public int bucket1000To2000 = 0;
    //差值>=2000
    public int bucketAbove2000 = 0;

    public AVSyncReport() {

    }

    /**
     * Clears the start time, the mode and every bucket. Used by report, so each report covers only
     * the samples since the previous one.
     */
    private void resetCounters() {
        this.recordStartTime = 0;
        this.mode = 2;
        this.bucketBelow2000 = 0;
        this.bucketN2000ToN1000 = 0;
        this.bucketN1000ToN600 = 0;
        this.bucketN600ToN300 = 0;
        this.bucketN300To300 = 0;
        this.bucket300To600 = 0;
        this.bucket600To1000 = 0;
        this.bucket1000To2000 = 0;
        this.bucketAbove2000 = 0;
    }

    public void setMode(long mode) {
        this.mode = mode;
    }

    /**
     * Only the first call after a reset takes effect; later timestamps are ignored until report
     * clears the field. Passing 0 leaves the period unstarted.
     */
    public void recordStartTime(long ts) {
        if (this.recordStartTime == 0) {
            this.recordStartTime = ts;
        }
    }

    /**
     * Each lower bound is inclusive and each upper bound exclusive, so every diff lands in exactly
     * one bucket. For example, -300 fails diff < -300 and reaches bucketN300To300, 300 lands in
     * bucket300To600, and -2000 fails diff < -2000 and lands in bucketN2000ToN1000.
     */
    public void recordSyncDiff(long diff) {
        //差值<-2000
        if (diff < -2000) {
            bucketBelow2000++;
            return;
        }

        //-2000<=差值<-1000
        if (diff < -1000) {
            bucketN2000ToN1000++;
            return;
        }

        //-1000<=差值<-600
        if (diff < -600) {
            bucketN1000ToN600++;
            return;
        }

        //-600<=差值<-300
        if (diff < -300) {
            bucketN600ToN300++;
            return;
        }

        //-300<=差值<300
        if (diff < 300) {
            bucketN300To300++;
            return;
        }

        //300<=差值<600
        if (diff < 600) {
            bucket300To600++;
            return;
        }

        //600<=差值<1000
        if (diff < 1000) {
            bucket600To1000++;
            return;
        }

        //1000<=差值<2000
        if (diff < 2000) {
            bucket1000To2000++;
            return;
        }

        //差值>=2000
        bucketAbove2000++;
    }

    /**
     * The record is skipped unless all three conditions hold, but the counters are cleared either
     * way.
     */
    public void report() {
        if (this.mode == 1 && this.recordStartTime != 0 && AVReporterAgent.isEnabled()) {
            try {
                // Builds a type-2 record named audienceAVSync holding the nine bucket counts.
                // Every field after the last bucket is sent as a constant 0.
                AVReporterAgent.createRecord(2)
                        .put("recordDataName", "audienceAVSync")
                        .put("player_avinterless_n2000", this.bucketBelow2000)
                        .put("player_avinter_n2000_n1000", this.bucketN2000ToN1000)
                        .put("player_avinter_n1000_n600", this.bucketN1000ToN600)
                        .put("player_avinter_n600_n300", this.bucketN600ToN300)
                        .put("player_avinter_n300_300", this.bucketN300To300)
                        .put("player_avinter_300_600", this.bucket300To600)
                        .put("player_avinter_600_1000", this.bucket600To1000)
                        .put("player_avinter_1000_2000", this.bucket1000To2000)
                        .put("player_avintermore_2000", this.bucketAbove2000)
                        .put("player_avinter_playduration", 0)
                        .put("player_avinter_videowaitcount", 0)
                        .put("player_avinter_audiowaitcount", 0)
                        .put("player_avinter_firstbuftime", 0)
                        .put("player_avinter_onlyaudiobufcount", 0)
                        .put("player_avinter_avbufcount", 0)
                        .put("player_avinter_reducecount", 0)
                        .put("player_avinter_reducelevel", 0)
                        .put("player_avinter_buflevel", 0)
                        .put("player_avinter_bufavgtime", 0)
                        .put("player_avinter_maxdelayavgtime", 0)
                        .put("player_avinter_avoutdiffcount", 0)
                        .put("player_avinter_audiosampleerrorcount", 0)
                        .put("player_avinter_audiopacketcount", 0)
                        .put("player_avinter_audioengineerrorcount", 0)
                        .put("player_avinter_audiopacketshouldcount", 0)
                        .report();
            } catch (AVReporterException e) {
                // On failure the error message is logged, and this period's counts are discarded
                // rather than kept for a retry.
                Logger.e(logTag, e.getMessage());
                resetCounters();
            }
        }

        // Runs whether or not a record was sent or failed, so every call ends the current period.
        resetCounters();
    }
}

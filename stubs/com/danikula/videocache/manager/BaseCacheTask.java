// Stand-in for the video cache library's (com.danikula:videocache fork) base of a cache task: a Runnable
// that its transfer loops stop through the stopped flag.
package com.danikula.videocache.manager;

public abstract class BaseCacheTask implements Runnable {

    protected volatile boolean stopped;
}

package com.nostra13.universalfileloader.utils;

import android.util.Log;

import com.nostra13.universalfileloader.core.FileLoader;

/**
 * Writes log messages into console
 */
public final class L {
	/**
	 * Debug messages are dropped until setDebugEnabled(true). Volatile makes the switch visible to
	 * every logging thread.
	 */
	private static volatile boolean debugEnabled = false;
	private static volatile boolean loggingEnabled = true;

    private L() {
    }
    
    //set 方法
    public static void setDebugEnabled(boolean debugEnabled){
    	L.debugEnabled = debugEnabled;
    }

    /** Send a {@link android.util.Log#DEBUG} log message */
    public static void logDebug(String message, Object... args) {
        if (debugEnabled) println(Log.DEBUG, null, message, args);
    }

    /** Send an {@link android.util.Log#INFO} log message */
    public static void logInfo(String message, Object... args) {
        println(Log.INFO, null, message, args);
    }

    /** Send a {@link android.util.Log#WARN} log message */
    public static void logWarning(String message, Object... args) {
        println(Log.WARN, null, message, args);
    }

    /** Send an {@link android.util.Log#ERROR} log message and log the exception. */
    public static void logError(Throwable throwable) {
    	println(Log.ERROR, throwable, null, new Object[0]);
    }
    
    /** Send an {@link android.util.Log#ERROR} log message. */
    public static void logErrorMessage(String message, Object... args) {
    	println(Log.ERROR, null, message, args);
    }

    private static void println(int priority, Throwable throwable, String message, Object... args) {
        if(loggingEnabled) {
        	String s_msg = null;
        	// The message is formatted only when args are given, so with no args a '%' in it is
        	// logged as is.
        	if ( args.length > 0){
        		s_msg = String.format(message, args);
        	}else{
        		s_msg = message;
        	}
        	
        	if ( throwable != null){
        		// logError passes no message, so the throwable's own message comes first, followed
        		// by its stack trace.
        		if ( s_msg == null ) s_msg = throwable.getMessage();
        		s_msg = String.format("%1$s\n%2$s", s_msg, Log.getStackTraceString(throwable));
        	}
        	
        	// Every line is tagged with FileLoader.TAG.
        	Log.println(priority, FileLoader.TAG, s_msg);
        }
    }
}

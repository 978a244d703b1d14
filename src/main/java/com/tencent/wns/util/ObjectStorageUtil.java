/*
 * Writes a Serializable object to a file under the app's private files directory with Java object
 * serialization, and reads it back. Failures in either direction are logged rather than thrown, so
 * a failed read returns null.
 */
package com.tencent.wns.util;

import android.content.Context;

import com.tencent.base.debug.Trace;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class ObjectStorageUtil {

	public static <T extends Serializable> void saveObject(Context context,
			T object, String fileName) {
		 File file = context.getFilesDir();

	        ObjectOutputStream out = null;
	        FileOutputStream fos = null;
	        try {
	            // The path is the files directory with fileName appended directly, with no
	            // separator added. A name like "/state.obj" is needed to land inside that
	            // directory.
	            fos = new FileOutputStream(file.getAbsolutePath() + fileName);
	            out = new ObjectOutputStream(fos);
	            out.writeObject(object);
	            // Closing the object stream flushes buffered data to the file. fos is closed again
	            // in finally so the file is released even when writing fails.
	            out.close();
	        } catch (Throwable ex) {
	        	Trace.error("ObjectStorageUtil",
					"saveInfoToFile " + fileName, ex);
	        } finally {
	            if (fos != null) {
	                try {
	                    fos.close();
	                } catch (Exception e) {
	                }
	            }
	        }

	}

	public static <T extends Serializable> T readObject(Context context,
			String fileName) {
	        T t = null;
	        ObjectInputStream in = null;
	        FileInputStream fis = null;
	        try {
	            File file = context.getFilesDir();
	            fis = new FileInputStream(file.getAbsolutePath() + fileName);
	            in = new ObjectInputStream(fis);
	            // The cast is unchecked because of erasure. A mismatched type surfaces as a
	            // ClassCastException where the caller assigns the result, not here.
	            t = (T)in.readObject();
	            in.close();
	        } catch (Exception ex) {
	        	Trace.error("ObjectStorageUtil",
					"readInfoFromFile " + fileName, ex);
	        } finally {
	            if (fis != null) {
	                try {
	                    fis.close();
	                } catch (Exception e) {
	                }
	            }
	        }
	        return t;

	}
}

/*
 * Registers error descriptions the same way PEConst.EVENTS registers events, except that each code
 * is the raw zero-based index. The codes therefore run avOk = 0, timeout = 1, fileNotFound = 2,
 * through configException = 9. The fields are public static and not final.
 */
package com.tencent.pe.config;

import java.util.HashMap;
import java.util.Iterator;

public class PEErrorCode {

    public static int avOk = registerError("AV_OK");
    public static int timeout = registerError("timeout");
    public static int fileNotFound = registerError("File Not Found!Please check log!");
    public static int contentEmpty = registerError("content is empty!Please check log!");

    public static int roleConfigEmpty = registerError("role config str is empty!Please check log!");
    public static int peConfigEmpty = registerError("PE config str is empty!Please check log!");
    public static int pipelineConfigEmpty = registerError("Pipe line  config str is empty!Please check log!");

    public static int roleStrategyConfigEmpty = registerError("role Strategy  config str is empty!Please check log!");
    public static int appStateStrategyConfigEmpty = registerError("app state Strategy  config str is empty!Please check log!");
    public static int configException = registerError(" config Exception! Please check log! ");



    /**
     * Left without an initializer so the registrations made by the field initialisers above are
     * not wiped out during class initialisation.
     */
    public static HashMap<Integer, String> errorNames;


    /**
     * Returns the index itself, so error code c is described by errorNames.get(c), and the first
     * registration always yields 0.
     */
    public static int registerError(String errorName) {
        if (errorNames == null) {
            errorNames = new HashMap<>();
        }
        int index = errorNames.keySet().size();
        errorNames.put(index, errorName);
        return index;
    }

    /**
     * Lists code:description pairs; here the keys are the codes themselves.
     */
    @Override
    public String toString() {
        if (errorNames == null) {
            errorNames = new HashMap<>();
        }
        StringBuilder sb = new StringBuilder();
        sb.append("ErrorCode{\n");
        Iterator<Integer> keys = errorNames.keySet().iterator();
        while (keys.hasNext()) {
            int temp = keys.next();
            sb.append(temp + ":" + errorNames.get(temp) + "\n");
        }
        sb.append("}");
        return sb.toString();
    }
}

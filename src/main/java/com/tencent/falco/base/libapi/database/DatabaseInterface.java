/*
 * Database service adding no methods of its own; its adapter supplies entity classes, database
 * version and name, and a logger.
 */
package com.tencent.falco.base.libapi.database;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.falco.base.libapi.log.LogInterface;

import java.util.List;

public interface DatabaseInterface extends ServiceBaseInterface {


    interface DatabaseServiceAdapter {
        List<Class> getEntityClasses();
        int getDbVersion();
        String getDbName();
        LogInterface getLog();
    }

}

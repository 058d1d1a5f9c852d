/*
 * Interface with four no-argument void operations for loading, saving and refreshing data.
 */
package com.stone.fenghuo.tools;

public interface dataOpreat {

    void getDataFromNet();
    void getDataFromDB();
    void saveData2Db();
    void refreshData();



}

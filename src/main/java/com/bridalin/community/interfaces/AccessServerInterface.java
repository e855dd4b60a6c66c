/*
 * Callbacks for an int-keyed server request, a timeout, and returned data.
 */
package com.bridalin.community.interfaces;

public interface AccessServerInterface {
    void accessServer(int canshu);
    void overTime();
    void onReceiveData(Object result);
    Object getResponse(int canshu);
}

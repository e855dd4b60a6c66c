/*
 * Runs one server request off the main thread and routes the outcome back to the caller. execute
 * takes three arguments in a fixed order: the Integer operation code, a Context and the
 * AccessServerInterface. doInBackground passes the code to the interface's getResponse.
 * onPostExecute then reads the response codes of two JSON factories to choose between
 * onReceiveData and overTime. The fields filled in doInBackground are read in onPostExecute, which
 * AsyncTask runs afterwards on the main thread.
 */
package com.bridalin.community.task;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.bridalin.community.interfaces.AccessServerInterface;
import com.bridalin.community.json.JsonFactory;
import com.bridalin.community.json.JsonFactoryYunApi;

public class LoadDataTask extends AsyncTask<Object, Integer, Object> {

    private Context mContext;
    private AccessServerInterface mInterface;
    private JsonFactory mJsonFactory;
    private JsonFactoryYunApi mJsonFactoryYun;

    @Override
    protected void onPreExecute() {

        super.onPreExecute();
    }

    @Override
    protected Object doInBackground(Object... params) {

        // The casts rely on that argument order. A wrong type, or fewer than three arguments,
        // throws here.
        mContext = (Context) params[1];
        mInterface = (AccessServerInterface) params[2];
        mJsonFactory = JsonFactory.getNewFactory(mContext);
        mJsonFactoryYun = JsonFactoryYunApi.getNewFactory(mContext);
        return mInterface.getResponse((Integer) params[0]);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {

        super.onProgressUpdate(values);
    }

    @Override
    protected void onPostExecute(Object result) {
        // Checks run in the order 200, -1, 408, 500, and each joins both factories with OR, so one
        // factory reporting 200 delivers the result even if the other failed. A 408 is logged and
        // still passed to onReceiveData; -1, 500 and any other code show a toast and call
        // overTime.
        if (200 == mJsonFactory.getResponseCode() || 200 == mJsonFactoryYun.getResponseCode()) {
            mInterface.onReceiveData(result);
        } else if (-1 == mJsonFactory.getResponseCode() || -1 == mJsonFactoryYun.getResponseCode()) {
            Toast.makeText(mContext, "未连接网络，请检查网络设置，连接网络！", Toast.LENGTH_SHORT)
                    .show();
            mInterface.overTime();
        } else if (408 == mJsonFactory.getResponseCode() || 408 == mJsonFactoryYun.getResponseCode()) {
            Log.e("*******", "responseCode:" + result);
            mInterface.onReceiveData(result);
        } else if (500 == mJsonFactory.getResponseCode() || 500 == mJsonFactoryYun.getResponseCode()) {
            Toast.makeText(mContext, "服务器内部错误！", Toast.LENGTH_SHORT)
                    .show();
            mInterface.overTime();
        } else {
            Toast.makeText(mContext, "未连接网络，请检查网络设置，连接网络！", Toast.LENGTH_SHORT)
                    .show();
            mInterface.overTime();
        }
        super.onPostExecute(result);
    }

    @Override
    protected void onCancelled() {

        super.onCancelled();
    }

}

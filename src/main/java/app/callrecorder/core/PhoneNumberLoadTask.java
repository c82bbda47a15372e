/*
 * Builds a PhoneNumberUtil on a background thread, with its metadata read from app assets through
 * AssetMetadataLoader. It stores that instance in the phoneNumberUtil field and also returns it as
 * the task result.
 */
package app.callrecorder.core;

import android.content.Context;
import android.os.AsyncTask;

import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.lang.ref.WeakReference;

public class PhoneNumberLoadTask extends AsyncTask {

    public WeakReference<Context> contextRef;
    public PhoneNumberUtil phoneNumberUtil;

    public PhoneNumberLoadTask(WeakReference<Context> contextWeakReference) {
        this.contextRef = contextWeakReference;
    }

    @Override
    public Object doInBackground(Object[] voids) {

        // The field briefly holds the library's default instance and is replaced by the
        // asset-backed one below.
        phoneNumberUtil = PhoneNumberUtil.getInstance();

        Context context = contextRef.get();
        PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.createInstance(new AssetMetadataLoader(context));

        return this.phoneNumberUtil = phoneNumberUtil;
    }

    @Override
    public void onPostExecute(Object result) {
        PhoneNumberUtil numberUtil = (PhoneNumberUtil) result;
    }
}

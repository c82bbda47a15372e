/*
 * Supplies phone-number metadata from the app's assets. Only the last path segment of the
 * requested name is kept and opened under data/, so "x/y/Meta" opens "data/Meta". A missing asset
 * yields null instead of an exception.
 */
package app.callrecorder.core;

import android.content.Context;

import com.google.i18n.phonenumbers.MetadataLoader;

import java.io.IOException;
import java.io.InputStream;

public final class AssetMetadataLoader implements MetadataLoader {
    public final Context context;

    @Override
    public final InputStream loadMetadata(String metadataFileName) {

        InputStream stream;
        try {
            stream = this.context.getAssets().open("data/" + metadataFileName.split("/")[metadataFileName.split("/").length - 1]);
        } catch (IOException e) {
            stream = null;
        }

        return stream;
    }

    public AssetMetadataLoader(Context context) {
        this.context = context;
    }
}

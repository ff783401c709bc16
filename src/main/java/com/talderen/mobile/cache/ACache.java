/*
 * A disk cache in an "ACache" folder inside the app's cache directory, with one file per key named
 * after the key's hashCode. Each file holds a long deadline in milliseconds followed by the
 * Java-serialized value. Reads compare the deadline with the current time and delete expired
 * files. get hands out one shared instance, which is rebuilt if the cache folder path differs.
 */
package com.talderen.mobile.cache;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 磁盘缓存：每个 key 一个文件，可设有效期（秒），过期后读取为 null 并删除
 */
public class ACache {

    private static ACache instance;
    private final File mCacheDir;

    private ACache(File cacheDir) {
        mCacheDir = cacheDir;
        mCacheDir.mkdirs();
    }

    public static synchronized ACache get(Context context) {
        File dir = new File(context.getCacheDir(), "ACache");
        // A context whose cache directory resolves to another path gets a fresh instance pointing
        // there.
        if (instance == null || !instance.mCacheDir.equals(dir)) {
            instance = new ACache(dir);
        }
        return instance;
    }

    public void put(String key, String value) {
        put(key, (Serializable) value, -1);
    }

    public void put(String key, String value, int saveTime) {
        put(key, (Serializable) value, saveTime);
    }

    /**
     * saveTime 为有效秒数，-1 表示一直有效
     */
    public void put(String key, Serializable value, int saveTime) {
        // For example, saveTime 60 at time T gives T + 60000. A negative value gives
        // Long.MAX_VALUE, which is never passed. The 1000L makes the multiplication long, so large
        // second counts do not overflow an int.
        long deadline = saveTime < 0 ? Long.MAX_VALUE : System.currentTimeMillis() + saveTime * 1000L;
        try {
            // Overwrites any existing file for the key. Errors are printed and swallowed, so put
            // gives no failure signal.
            ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(key)));
            out.writeLong(deadline);
            out.writeObject(value);
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getAsString(String key) {
        Object value = getAsObject(key);
        // A non-String value stored under the key yields null here, and its file is left in place.
        return value instanceof String ? (String) value : null;
    }

    public Object getAsObject(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
            try {
                // Uses strictly greater, so an entry is still returned at its exact deadline
                // millisecond. An expired file is deleted and reads as null.
                if (System.currentTimeMillis() > in.readLong()) {
                    file.delete();
                    return null;
                }
                return in.readObject();
            } finally {
                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public boolean remove(String key) {
        return file(key).delete();
    }

    public void clear() {
        // listFiles returns null when the folder is missing or cannot be listed.
        File[] files = mCacheDir.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }

    private File file(String key) {
        // The file name is the decimal int hash, which may begin with a minus sign.
        return new File(mCacheDir, String.valueOf(key.hashCode()));
    }
}

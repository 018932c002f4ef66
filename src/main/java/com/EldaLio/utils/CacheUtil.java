/*
 * Keeps objects on the device under a key: each is serialized to a file of its own in the app's
 * files folder, so it is read back after a restart.
 */
package com.EldaLio.utils;

import android.content.Context;

import com.EldaLio.util.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class CacheUtil {

    public static Object readObject(Context context, String key) {
        File file = new File(context.getFilesDir(), key);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (Exception e) {
            Logger.log("读取缓存失败 " + key + " " + e);
            return null;
        }
    }

    public static void saveObject(Context context, String key, Object object) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(context.getFilesDir(), key)))) {
            out.writeObject(object);
        } catch (Exception e) {
            Logger.log("保存缓存失败 " + key + " " + e);
        }
    }
}

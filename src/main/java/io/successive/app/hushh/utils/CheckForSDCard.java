package io.successive.app.hushh.utils;

import android.os.Environment;

public class CheckForSDCard {

    //Check If SD Card is present or not method

    public static boolean isSDCardPresent() {

        // True only when storage is mounted read-write. MEDIA_MOUNTED_READ_ONLY counts as absent.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);

    }

}

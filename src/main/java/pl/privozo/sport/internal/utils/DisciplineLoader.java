/*
 * Reads the cached discipline list from the app's files directory. When no file is there, the
 * result is an empty list.
 */
package pl.privozo.sport.internal.utils;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.LinkedList;
import java.util.List;

import pl.privozo.api.news.beans.Discipline;

public class DisciplineLoader {
    private static final String LOG_TAG = DisciplineLoader.class.getSimpleName();

    public static List<Discipline> loadDisciplines(Context context) {
        List<Discipline> disciplines = new LinkedList<Discipline>();
        try {
            // The file name depends on the manifest code. For example, code 42 reads
            // disciplines_42.json, so a file written under a different code is ignored.
            final String code = String.valueOf(AppInfo.getManifestCode(context));
            File file = new File(context.getFilesDir(), "disciplines_" + code + ".json");
            if (file.exists()) {
                FileInputStream inputStream = new FileInputStream(file);
                BufferedReader fileReader = new BufferedReader(new InputStreamReader(inputStream));
                Type type = new DisciplineListType().getType();
                disciplines = new Gson().fromJson(fileReader, type);
                inputStream.close();
            }
        } catch (Exception e) {
            Log.e(LOG_TAG, "Unable to load disciplines from storage", e);
        }
        return disciplines;
    }
}

/*
 * Keeps string settings in one static map shared across the app. load clears the map and refills
 * it from a key=value text file in the external files directory, and save rewrites that file from
 * the map. A failure in either is printed and otherwise ignored.
 */
package com.solvero.framework;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.HashMap;
import java.util.Map;

/**
 * The game's saved values, kept as one key=value line each in the app's external files dir.
 */
public class SavedData {
    public static Map<String, String> data = new HashMap<String, String>();

    public static File file(Context context) {
        return new File(context.getExternalFilesDir(null), "saved_data.txt");
    }

    static void load(Context context) {
        data.clear();
        File file = file(context);
        if (!file.exists()) {
            return;
        }
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            String line;
            while ((line = reader.readLine()) != null) {
                int equals = line.indexOf('=');
                // The key is whatever precedes the first '='. Lines with no '=' or starting with
                // one are skipped, and a value may itself contain '=': "a=b=c" stores key a with
                // value b=c.
                if (equals > 0) {
                    data.put(line.substring(0, equals), line.substring(equals + 1));
                }
            }
        } catch (IOException e) {
            System.err.println("Cannot load saved data: " + e.getMessage());
        }
    }

    static void save(Context context) {
        try (Writer writer = new FileWriter(file(context))) {
            for (Map.Entry<String, String> entry : data.entrySet()) {
                writer.write(entry.getKey() + "=" + entry.getValue() + "\n");
            }
        } catch (IOException e) {
            System.err.println("Cannot save data: " + e.getMessage());
        }
    }
}

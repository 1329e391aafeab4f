/*
 * Reads an asset file line by line into one string. Lines are joined with single '\n', and any
 * trailing line break is dropped. A file that cannot be opened or read returns null, after
 * printing the stack trace.
 */
package com.zjh.mylibrary.utils.file;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Reads a file from the app's assets as UTF-8 text. A missing or unreadable file gives null.
 */
public class AssertFileUtils {

    public static String readFileByLines(Context context, String fileName) {
        StringBuilder sb = new StringBuilder();
        BufferedReader reader = null;
        try {
            // Opening a missing asset throws IOException, which returns null.
            reader = new BufferedReader(new InputStreamReader(context.getAssets().open(fileName), StandardCharsets.UTF_8));
            String line;
            boolean first = true;
            while ((line = reader.readLine()) != null) {
                // The separator goes only between lines, so the result has no trailing newline,
                // and '\r\n' line endings come back as '\n'.
                if (!first) {
                    sb.append('\n');
                }
                sb.append(line);
                first = false;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // A failure while closing is ignored, because all the text has already been read.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }
        // An empty file returns "", not null.
        return sb.toString();
    }
}

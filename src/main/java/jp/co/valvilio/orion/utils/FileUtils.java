/*
 * Reads, writes and locates one hidden text file, .TicketInfo.txt, at the root of external
 * storage. All three methods build the path the same way, so they always refer to the same file.
 * writeTicketInfo replaces the whole content. readTicketInfo returns the content as one string, or
 * an empty string when the file is absent. getFileStoragePath hands out the File for callers that
 * need the location.
 */
package jp.co.valvilio.orion.utils;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class FileUtils {
    /**
     * Reads Ticket info stored at external storage.
     *
     * @return Text which has the Ticket info.<br>
     * Empty text if no data exists or is unable to read.
     */
    public static String readTicketInfo() {
        String ret = "";

        try {
            File file = new File(Environment.getExternalStorageDirectory().toString(), ".TicketInfo.txt");
            if ( file.exists() ) {
                InputStream inputStream = new FileInputStream(file );

                InputStream dataInputStream = new DataInputStream(inputStream);
                // Lines are decoded with the platform default charset.
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(dataInputStream));
                String receiveString = "";

                while ( (receiveString = bufferedReader.readLine()) != null ) {
                    // Line breaks are dropped, so a file holding "a" and "b" on two lines reads
                    // back as "ab".
                    ret = ret + receiveString;
                }
                // Closing the outer wrapper closes the file stream as well. This is reached only
                // when reading finishes without an exception.
                dataInputStream.close();
            }
        }
        catch (Exception e) {
            //  ignore and return what has been read so far
        }

        return ret;
    }

    /**
     * Writes Ticket info to the external storage.
     * Note: Creates a new file if not exists.
     *
     * @param inputText Text which has to be stored.
     */
    public static void writeTicketInfo(String inputText) {
        try {
            File file = new File(Environment.getExternalStorageDirectory().toString(), ".TicketInfo.txt");
            if ( !file.exists() )
            {
                file.createNewFile();
            }

            // Truncates any existing content, so afterwards the file holds only inputText.
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            // getBytes uses the platform default charset. A null inputText throws
            // NullPointerException, which the IOException catch does not handle.
            fileOutputStream.write(inputText.getBytes());
            fileOutputStream.close();
        }catch (IOException e) {
            //  ignore write errors
        }
    }

    /**
     * Gets Ticket info file at the external storage.
     *
     * @return File object of the Ticket info file, whether or not it exists.
     */
    public static File getFileStoragePath() {
        // The file is neither checked nor created here.
        return new File(Environment.getExternalStorageDirectory().toString(), ".TicketInfo.txt");
    }
}

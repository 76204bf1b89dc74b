/*
 * Holds one boolean lock flag with a getter and a setter. Beside it, a standalone main runs ffmpeg
 * -i on a video address and prints all output from the process. The flag and the ffmpeg helper
 * share no state.
 */
package com.ralrobex.health.doctor;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class MyLockObject {

    private boolean isLocking;


    public boolean isLocking() {
        return isLocking;
    }

    public void setLocking(boolean locking) {
        isLocking = locking;
    }


    public static void main(String[] args) {
        getVideoInfor("http://aweme.snssdk.com/aweme/v1/playwm/?video_id=v0200f470000bi61lgo2saj42p6k2lo0&line=0");
    }


    /**
     * The command is passed as separate arguments, so the path reaches ffmpeg as a single
     * argument; cmdLine is only printed. Merging stderr into stdout captures the stream details,
     * which ffmpeg writes to stderr.
     */
    public static void getVideoInfor(String videoPath) {
        try {
            String cmdLine = "ffmpeg -i " + videoPath;
            ProcessBuilder builder = new ProcessBuilder();
            builder.command("ffmpeg", "-i", videoPath);
            builder.redirectErrorStream(true);
            Process pc = builder.start();
            System.out.println("cmdLine= " + cmdLine);

            InputStream result = pc.getInputStream();
            InputStreamReader mInputStreamReader = new InputStreamReader(result);
            BufferedReader outputReader = new BufferedReader(mInputStreamReader);
            try {
                StringBuilder outStrBuffer = new StringBuilder();
                String str;
                // Lines are joined without separators. Any failure, such as ffmpeg not being
                // installed, is printed to stderr.
                while ((str = outputReader.readLine()) != null) {
                    outStrBuffer.append(str);
                }

                System.out.println("" + outStrBuffer.toString());
            } finally {
                // Reads until the process closes its output, then closes the reader and the
                // process input and destroys the process.
                outputReader.close();
                pc.getOutputStream().close();
                pc.destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}

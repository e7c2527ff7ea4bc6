/*
 * Reads a whole file into memory, either as UTF-8 text or as raw bytes; both methods throw
 * FileNotFoundException when the path does not exist.
 */
package com.bravedor.ai.pictranslator.Tools;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * 文件操作类
 */

public class FileUtil {

    /**
     * Decodes as UTF-8, Android's default charset, 10240 characters a read.
     */
    public static String readFileAsString(String filePath) throws IOException {
        java.io.File file = new java.io.File(filePath);
        if (!file.exists()) {
            throw new FileNotFoundException(filePath);
        }
        // Rejects files over 1GiB (1024*1024*1024 bytes) before sizing the buffer.
        if (file.length() > 1024 * 1024 * 1024) {
            throw new IOException("File is too large");
        }
        // The byte length is an upper bound on the UTF-8 character count, so the builder rarely
        // needs to grow.
        StringBuilder sb = new StringBuilder((int) (file.length()));
        java.io.Reader reader = new java.io.InputStreamReader(new FileInputStream(filePath), "UTF-8");
        char[] buf = new char[10240];
        int len = 0;
        try {
            while ((len = reader.read(buf)) > 0) {
                sb.append(buf, 0, len);
            }
        } finally {
            reader.close();
        }
        return sb.toString();
    }

    public static byte[] readFileByBytes(String filePath) throws IOException {
        java.io.File orgFile = new java.io.File(filePath);
        if (!orgFile.exists()) {
            throw new FileNotFoundException(filePath);
        }
        // Presized to the file length; unlike readFileAsString, there is no size check here.
        final java.io.ByteArrayOutputStream bos = new java.io.ByteArrayOutputStream(
                (int) orgFile.length());
        BufferedInputStream in = null;
        try {
            in = new BufferedInputStream(new java.io.FileInputStream(orgFile));
            int buf_size = 1024;
            byte[] buffer = new byte[buf_size];
            int len = 0;
            // read returns -1 only at end of stream; each chunk is at most 1024 bytes.
            while (-1 != (len = in.read(buffer, 0, buf_size))) {
                bos.write(buffer, 0, len);
            }
            return bos.toByteArray();
        } finally {
            // A failure closing the input is only printed, so the bytes already read are still
            // returned.
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            bos.close();
        }
    }
}

// Stand-in for the CC (bokecc) common SDK's FileUtil (not in the tree): writes bytes to dir+name.
package com.bokecc.common.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtil {
    public static boolean writeFile(byte[] data, String dir, String name, boolean append, boolean newLine) {
        File d = new File(dir);
        d.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(d, name), append)) {
            out.write(data);
            if (newLine) out.write('\n');
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}

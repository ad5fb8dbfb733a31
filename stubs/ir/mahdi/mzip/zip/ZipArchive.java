// Stand-in for MZip's ir.mahdi.mzip.zip.ZipArchive: unzip hands on to zip4j.
package ir.mahdi.mzip.zip;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.exception.ZipException;

public class ZipArchive {

    public static void unzip(String targetPath, String destinationPath, String password) {
        try {
            ZipFile zipFile = new ZipFile(targetPath);
            if (zipFile.isEncrypted()) zipFile.setPassword(password.toCharArray());
            zipFile.extractAll(destinationPath);
        } catch (ZipException e) {
            e.printStackTrace();
        }
    }
}

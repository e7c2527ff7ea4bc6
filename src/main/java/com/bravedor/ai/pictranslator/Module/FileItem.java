package com.bravedor.ai.pictranslator.Module;

/**
 * One saved translation record in the record list: the file's name and its full path.
 */
public class FileItem {
    /**
     * Both fields stay null until set. Nothing here checks that the path exists.
     */
    private String fileName;
    private String filePath;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}

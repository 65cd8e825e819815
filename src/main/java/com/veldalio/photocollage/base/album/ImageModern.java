/*
 * Mutable record for one saved image: creation time in epoch milliseconds, file name, path and id,
 * with -1 or the empty string until set. Each setter returns this, so calls can be chained.
 */
package com.veldalio.photocollage.base.album;

public class ImageModern{
    /**
     * The album adapter formats this as a date, and ImageUtil.sort orders by it.
     */
    private long createTime=-1;
    private String fileName="";
    private String filePath="";
    private int id=-1;

    public long getCreateTime() {
        return createTime;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getId() {
        return id;
    }

    public ImageModern setCreateTime(long createTime){
        this.createTime=createTime;
        return this;
    }

    public ImageModern setFileName(String fileName) {
        this.fileName = fileName;
        return this;
    }

    public ImageModern setFilePath(String filePath) {
        this.filePath = filePath;
        return this;
    }

    public ImageModern setId(int id) {
        this.id = id;
        return this;
    }
}

package com.talrera.lib.upload;

/**
 * What is uploaded: the server's handler for it, the file extension and the storage bucket.
 */
public class Type {

    final String servlet;
    final String extension;
    final String bucket;

    public Type(String servlet, String extension, String bucket) {
        this.servlet = servlet;
        this.extension = extension;
        this.bucket = bucket;
    }
}

// Stand-in for AndServer 1.x (com.yanzhenjie.andserver.upload): written for this app's calls.
package com.yanzhenjie.andserver.upload;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.FileItemFactory;
import org.apache.commons.fileupload.FileItemIterator;
import org.apache.commons.fileupload.FileItemStream;
import org.apache.commons.fileupload.FileUpload;
import org.apache.commons.fileupload.FileUploadException;
import org.apache.commons.fileupload.RequestContext;
import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpRequest;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The httpcore-backed file upload parser. It wraps a FileUpload instead of
 * extending it: FileUpload also has parseRequest(HttpServletRequest), and javax.servlet is not on
 * the class path, so a call to parseRequest on a FileUpload subclass does not compile.
 */
public class HttpFileUpload {
    private final FileItemFactory factory;
    private final FileUpload upload;

    public HttpFileUpload(FileItemFactory factory) {
        this.factory = factory;
        this.upload = new FileUpload(factory);
    }

    /** True when the request carries an entity whose content type is multipart/*. */
    public static boolean isMultipartContent(HttpRequest request) {
        if (!(request instanceof HttpEntityEnclosingRequest)) {
            return false;
        }
        HttpEntity entity = ((HttpEntityEnclosingRequest) request).getEntity();
        if (entity == null) {
            return false;
        }
        Header type = entity.getContentType();
        return type != null && type.getValue() != null
                && type.getValue().toLowerCase(Locale.ROOT).startsWith("multipart/");
    }

    /** Reads every part of the body into items made by the factory, in request order. */
    public List<FileItem> parseRequest(RequestContext context) throws FileUploadException {
        List<FileItem> items = new ArrayList<>();
        try {
            FileItemIterator parts = upload.getItemIterator(context);
            byte[] buffer = new byte[8192];
            while (parts.hasNext()) {
                FileItemStream part = parts.next();
                FileItem item = factory.createItem(part.getFieldName(), part.getContentType(),
                        part.isFormField(), part.getName());
                item.setHeaders(part.getHeaders());
                try (InputStream in = part.openStream(); OutputStream out = item.getOutputStream()) {
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                }
                items.add(item);
            }
        } catch (IOException e) {
            throw new FileUploadException("Cannot read the upload: " + e.getMessage(), e);
        }
        return items;
    }
}

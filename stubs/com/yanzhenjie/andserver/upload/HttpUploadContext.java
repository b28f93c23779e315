// Stand-in for AndServer 1.x (com.yanzhenjie.andserver.upload): written for this app's calls.
package com.yanzhenjie.andserver.upload;

import org.apache.commons.fileupload.RequestContext;
import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HttpEntity;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.NameValuePair;

import java.io.IOException;
import java.io.InputStream;

/** The commons-fileupload RequestContext over an httpcore request entity. */
public class HttpUploadContext implements RequestContext {
    private final HttpEntity entity;

    public HttpUploadContext(HttpEntityEnclosingRequest request) {
        this.entity = request.getEntity();
    }

    /** The charset parameter of the content type, or null. */
    @Override
    public String getCharacterEncoding() {
        Header type = entity.getContentType();
        if (type == null) {
            return null;
        }
        for (HeaderElement element : type.getElements()) {
            NameValuePair charset = element.getParameterByName("charset");
            if (charset != null) {
                return charset.getValue();
            }
        }
        return null;
    }

    @Override
    public String getContentType() {
        Header type = entity.getContentType();
        return type == null ? null : type.getValue();
    }

    @Override
    public int getContentLength() {
        long length = entity.getContentLength();
        return length > Integer.MAX_VALUE ? -1 : (int) length;
    }

    @Override
    public InputStream getInputStream() throws IOException {
        return entity.getContent();
    }
}

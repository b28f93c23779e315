// Stand-in for AndServer 1.x (com.yanzhenjie.andserver): written for this app's calls.
package com.yanzhenjie.andserver;

import org.apache.http.HttpException;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.protocol.HttpContext;

import java.io.IOException;

/** The request handler interface. */
public interface RequestHandler {
    void handle(HttpRequest request, HttpResponse response, HttpContext context)
            throws HttpException, IOException;
}

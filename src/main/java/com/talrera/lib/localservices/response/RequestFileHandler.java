/*
 * Answers every request routed to this handler with one fixed file chosen at construction. Each
 * request checks again whether the file exists, so a file created or deleted after construction is
 * picked up without rebuilding the handler. The request's method, path and headers are never read.
 */
package com.talrera.lib.localservices.response;

import com.yanzhenjie.andserver.RequestHandler;
import com.yanzhenjie.andserver.util.HttpRequestParser;

import java.io.File;
import java.io.IOException;

import org.apache.http.HttpException;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.entity.FileEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HttpContext;

public class RequestFileHandler implements RequestHandler{
	
	private String mFilePath;
	
	public RequestFileHandler(String filePath) {
		mFilePath = filePath;
	}

	@Override
	public void handle(HttpRequest request, HttpResponse response, HttpContext context)
			throws HttpException, IOException {
		
		File file = new File(mFilePath);
		if (file.exists()) {
			response.setStatusCode(HttpStatus.SC_OK);
			// The value is the byte count at the moment of the check, for example 1048576 for a 1
			// MiB file.
			response.setHeader("ContentLength", Long.toString(file.length()));
			// The MIME type comes from the file name only, so the extension decides what the
			// client is told.
			response.setEntity(new FileEntity(file, HttpRequestParser.getMimeType(file.getName())));
		} else {
			// A missing path gets 404 with an empty body instead of an exception.
			response.setStatusCode(HttpStatus.SC_NOT_FOUND);
			response.setEntity(new StringEntity(""));
		}
	}

}

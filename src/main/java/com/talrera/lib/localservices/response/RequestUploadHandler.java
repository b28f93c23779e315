/*
 * Accepts multipart HTTP uploads and saves each uploaded file into a music folder on external
 * storage. handle first checks the request type and then makes sure the target directory exists.
 * processFileUpload parses the parts and writes the files. Each saved file is announced as a
 * LocalServiceGetFile event on the default EventBus, so other components learn of new files
 * without polling this handler. Every outcome is turned into a status code and a short UTF-8 text
 * body by the response helper.
 */
package com.talrera.lib.localservices.response;

import android.os.Environment;

import com.talrera.lib.localservices.LocalServiceGetFile;
import com.yanzhenjie.andserver.RequestHandler;
import com.yanzhenjie.andserver.upload.HttpFileUpload;
import com.yanzhenjie.andserver.upload.HttpUploadContext;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpException;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HttpContext;

public class RequestUploadHandler implements RequestHandler {

	@Override
	public void handle(HttpRequest request, HttpResponse response, HttpContext context)
			throws HttpException, IOException {
		// Non-multipart requests are refused with 403 before anything touches storage.
		if (!HttpFileUpload.isMultipartContent(request)) {
			response(HttpStatus.SC_FORBIDDEN, "You must upload file.", response);
		} else {
			// Do the file save directory.
			File saveDirectory = new File(Environment.getExternalStorageDirectory() + "/VoiceLive/Music");

			if (!saveDirectory.exists()) {
				// mkdirs creates any missing parent folders, and its result is not checked. The
				// isDirectory test below catches a failed creation, or an existing plain file at
				// that path.
				saveDirectory.mkdirs();
			}

			if (!saveDirectory.isDirectory()) {
				response(HttpStatus.SC_INTERNAL_SERVER_ERROR, "The server can not save the file.", response);
			} else {
				try {
					// Any exception from parsing or writing, such as a disk error halfway through,
					// falls into the catch and becomes a 500. Files written before the failure
					// stay on disk, and their events have already been posted.
					processFileUpload(request, saveDirectory);
					response(HttpStatus.SC_OK, "Ok.", response);
				} catch (Exception e) {
					e.printStackTrace();
					response(HttpStatus.SC_INTERNAL_SERVER_ERROR, "Save the file when the error occurs.", response);
				}
			}
		}
	}

	/**
	 * Sets the status and a UTF-8 plain-text body, and is shared by the success and error paths.
	 */
	private void response(int httpCode, String message, HttpResponse response) throws IOException {
		response.setStatusCode(httpCode);

		// Set Response content.
		StringEntity stringEntity = new StringEntity(message, "utf-8");
		response.setEntity(stringEntity);
	}

	/**
	 * Processing the upload file.
	 */
	private void processFileUpload(HttpRequest request, File saveDirectory) throws Exception {
		// Parts up to 1024 * 1024 bytes (1 MiB) are held in memory. Larger parts are spooled to
		// temporary files inside saveDirectory itself.
		DiskFileItemFactory factory = new DiskFileItemFactory(1024 * 1024, saveDirectory);
		HttpFileUpload upload = new HttpFileUpload(factory);

		/* Get the InputStream of request. */
		HttpUploadContext requestContext = new HttpUploadContext((HttpEntityEnclosingRequest) request);

		/* Parse the request. */
		List<FileItem> fileItems = upload.parseRequest(requestContext); // If it throws Exception, it will be return 500.
		// Each file part becomes its own saved file and its own event, so a request with three
		// files posts three events.
		for (FileItem fileItem : fileItems) {
			if (!fileItem.isFormField()) {
				// File item; only the last path segment of the client's name is used
				File uploadFile = new File(saveDirectory, new File(fileItem.getName()).getName());
				fileItem.write(uploadFile); // Save the uploaded file.
				LocalServiceGetFile event = new LocalServiceGetFile();
				System.out.println("LocalServiceGetFile:" + uploadFile.getAbsolutePath());
				event.file = uploadFile;
				// The event is posted only after write returns, so subscribers receive a file that
				// is fully written.
				EventBus.getDefault().post(event);
			} else {
				// Input item
				String name = fileItem.getName();
				String value = fileItem.getString();
			}
		}
	}
}

package com.talrera.lib.localservices;

import static org.junit.Assert.assertEquals;

import android.os.Environment;

import com.talrera.lib.localservices.response.RequestUploadHandler;
import com.talrera.testing.AppTest;

import de.greenrobot.event.EventBus;

import org.apache.commons.io.FileUtils;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicHttpEntityEnclosingRequest;
import org.apache.http.message.BasicHttpResponse;
import org.junit.After;
import org.junit.Test;

import java.io.File;
import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.Buffer;

public class RequestUploadHandlerTest extends AppTest {

    private LocalServiceGetFile received;

    public void onEvent(LocalServiceGetFile event) {
        received = event;
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void anUploadedSongIsSavedAndAnnounced() throws Exception {
        EventBus.getDefault().register(this);
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("title", "歌")
                .addFormDataPart("file", "../song.mp3", RequestBody.create(MediaType.parse("audio/mpeg"), "ID3 song"))
                .build();
        Buffer bytes = new Buffer();
        body.writeTo(bytes);
        BasicHttpEntityEnclosingRequest request = new BasicHttpEntityEnclosingRequest("POST", "/upload");
        ByteArrayEntity entity = new ByteArrayEntity(bytes.readByteArray());
        entity.setContentType(body.contentType().toString());
        request.setEntity(entity);

        HttpResponse response = handle(request);

        assertEquals(200, response.getStatusLine().getStatusCode());
        File saved = new File(Environment.getExternalStorageDirectory() + "/VoiceLive/Music", "song.mp3");
        assertEquals(saved, received.file);
        assertEquals("ID3 song", FileUtils.readFileToString(saved, StandardCharsets.UTF_8));
    }

    private static HttpResponse handle(BasicHttpEntityEnclosingRequest request) throws Exception {
        HttpResponse response = new BasicHttpResponse(HttpVersion.HTTP_1_1, 200, "OK");
        new RequestUploadHandler().handle(request, response, null);
        return response;
    }
}

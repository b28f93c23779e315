// Stand-in for the game's own servers: the log reports (log/index) on files sent to the upload
// address (Invites), and the emotion packs the app downloads as zips.
package gameserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

class Files {

    private final GameServer server;
    private final State state;

    Files(GameServer server) {
        this.server = server;
        this.state = server.state;
        server.route("log/index", this::logReport);
        for (State.EmotionPack pack : state.emotionPacks) {
            server.openRoute("emotion/" + pack.name + ".zip", r -> zip(pack));
        }
    }

    private Object logReport(GameServer.Request r) {
        if (!state.uploads.containsKey(r.get("fileid"))) {
            return GameServer.reply(201, "文件不存在", null);
        }
        state.logReports.add(new State.LogReport(r.get("user_id"), r.get("app"), r.get("os"), r.get("fileid")));
        return GameServer.ok(null);
    }

    /** The pack as the app installs it: name/emotion.xml and name/png/ with the icon and faces. */
    private byte[] zip(State.EmotionPack pack) throws IOException {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<package id=\"")
                .append(pack.name).append("\" name=\"").append(pack.name)
                .append("\" icon=\"icon.png\" type=\"cartoon\" from=\"network\" url=\"")
                .append(server.baseUrl()).append("emotion/").append(pack.name).append("/\">\n");
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry(pack.name + "/png/icon.png"));
            out.write(Boxes.png(0xFFFF9900));
            for (int i = 0; i < pack.faces.size(); i++) {
                String face = pack.faces.get(i);
                xml.append("  <emotion name=\"").append(i).append(".png\" faceName=\"").append(face)
                        .append("\" desc=\"").append(face, 1, face.length() - 1).append("\"/>\n");
                out.putNextEntry(new ZipEntry(pack.name + "/png/" + i + ".png"));
                out.write(Boxes.png(0xFF000000 | (0x40 * i) << 8 | 0xCC));
            }
            xml.append("</package>\n");
            out.putNextEntry(new ZipEntry(pack.name + "/emotion.xml"));
            out.write(xml.toString().getBytes(StandardCharsets.UTF_8));
        }
        return zip.toByteArray();
    }
}

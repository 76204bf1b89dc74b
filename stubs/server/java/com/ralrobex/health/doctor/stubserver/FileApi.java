// Stand-in for the app's upload host (uploadUrl = BASE_HOST + "file/upload") and image host
// (ImageBaseUrl = ... "file/download?file_id="): an upload (multipart, part "file") is kept in memory
// and answered with its file id, which the app stores and later appends to ImageBaseUrl. Downloads
// serve the kept bytes; the seed's pictures (table "images": id and colour) are drawn as plain
// one-colour PNGs; anything else is 404.
package com.ralrobex.health.doctor.stubserver;

import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Base64;
import java.util.List;
import java.util.Locale;

import javax.imageio.ImageIO;

final class FileApi {
    static final String DOWNLOAD = "file/download";

    private FileApi() {
    }

    static void register(StubServer s) {
        final Store st = s.store();
        s.on("file/upload", r -> {
            JsonObject u = r.login();
            List<Req.Upload> files = r.files.get("file");
            if (files == null || files.isEmpty()) {
                if (r.files.isEmpty()) {
                    throw new Fail(12, "没有收到文件");
                }
                files = r.files.values().iterator().next();
            }
            return keep(st, Rows.l(u, "uid"), files.get(0));
        });
        s.on(DOWNLOAD, r -> download(st, r.s("file_id")));
        s.on("file/downloadByFromId", r -> {
            JsonObject f = null;
            for (JsonObject x : st.where("files", "fromId", r.s("fromId"))) {
                f = x;
            }
            return download(st, f == null ? null : Rows.s(f, "id"));
        });
    }

    /** Keeps an uploaded file and returns its id. */
    static String keep(Store st, long uid, Req.Upload upload) {
        String id = "f" + st.newId();
        st.add("files", null, Rows.o("id", id, "fromId", uid, "name", upload.name,
                "data", Base64.getEncoder().encodeToString(upload.body), "insTime", st.clock()));
        return id;
    }

    private static StubServer.Bytes download(Store st, String id) {
        JsonObject f = id == null ? null : st.find("files", "id", id);
        if (f != null) {
            return new StubServer.Bytes(type(Rows.s(f, "name")), Base64.getDecoder().decode(Rows.s(f, "data")));
        }
        JsonObject img = id == null ? null : st.find("images", "id", id);
        if (img == null) {
            throw new Fail(404, "file not found", 404);
        }
        try {
            BufferedImage pic = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            Color c = Color.decode(Rows.s(img, "color"));
            for (int x = 0; x < 64; x++) {
                for (int y = 0; y < 64; y++) {
                    pic.setRGB(x, y, c.getRGB());
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(pic, "png", out);
            return new StubServer.Bytes("image/png", out.toByteArray());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String type(String name) {
        String n = name == null ? "" : name.toLowerCase(Locale.ROOT);
        return n.endsWith(".png") ? "image/png" : n.endsWith(".jpg") || n.endsWith(".jpeg") ? "image/jpeg"
                : n.endsWith(".gif") ? "image/gif" : "application/octet-stream";
    }
}

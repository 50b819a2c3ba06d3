/* Stand-in server (see AppServer): the /InfoService paths. */
package com.valtero.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Discovery articles from stubs/data/articles.json {Id, Type (EnumArticalType), Title, Description,
 * CreateTime, Color}; newest first. Each cover is a picture in the article's colour, served here.
 */
class InfoService {
    private static final List<JsonObject> articles = new ArrayList<>();

    static synchronized int count() {
        return of(1).size();
    }

    static synchronized List<JsonObject> of(int type) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject article : articles) {
            if (article.get("Type").getAsInt() == type) {
                list.add(article);
            }
        }
        list.sort((a, b) -> b.get("CreateTime").getAsString().compareTo(a.get("CreateTime").getAsString()));
        return list;
    }

    static void register() throws Exception {
        for (JsonElement article : JsonParser.parseString(AppServer.data("articles.json")).getAsJsonArray()) {
            articles.add(article.getAsJsonObject());
        }
        AppServer.route("/InfoService/GetArtical", call -> {
            int type = call.body.has("Type") ? call.body.get("Type").getAsInt() : 0;
            int index = call.body.has("PageIndex") ? call.body.get("PageIndex").getAsInt() : 0;
            int size = call.body.has("PageSize") ? call.body.get("PageSize").getAsInt() : 30;
            List<JsonObject> list = of(type);
            JsonArray page = new JsonArray();
            for (int i = index * size; i < Math.min(list.size(), (index + 1) * size); i++) {
                JsonObject dto = list.get(i).deepCopy();
                dto.addProperty("CoverImg", "http://app.svc.jobhub.example:" + AppServer.APP_PORT
                        + "/InfoService/Cover?id=" + dto.get("Id").getAsInt());
                dto.remove("Color");
                page.add(dto);
            }
            JsonObject reply = AppServer.ok();
            reply.addProperty("Total", list.size());
            reply.addProperty("PageIndex", index);
            reply.addProperty("PageSize", size);
            reply.add("Objects", page);
            return reply;
        });
        AppServer.route("/InfoService/Cover", call -> {
            String id = call.query == null ? "" : call.query.replace("id=", "");
            for (JsonObject article : articles) {
                if (article.get("Id").getAsString().equals(id)) {
                    return cover(Color.decode(article.get("Color").getAsString()));
                }
            }
            throw new IllegalArgumentException("no such article: " + id);
        });
    }

    /** A 360x160 picture shading from the colour to white. */
    private static byte[] cover(Color color) throws Exception {
        BufferedImage image = new BufferedImage(360, 160, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 360; x++) {
            float f = x / 540f;
            int rgb = new Color((int) (color.getRed() + (255 - color.getRed()) * f),
                    (int) (color.getGreen() + (255 - color.getGreen()) * f),
                    (int) (color.getBlue() + (255 - color.getBlue()) * f)).getRGB();
            for (int y = 0; y < 160; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}

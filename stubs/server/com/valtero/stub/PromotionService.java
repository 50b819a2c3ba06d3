/*
 * Stand-in server (see AppServer): the /PromotionService paths, the promotion resume kept per
 * user (the Context header's UserId): its texts, personal info, family members, photo and the
 * submitted flag. The photo is served back from /PromotionService/ResumeImg?Id=.
 */
package com.valtero.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valtero.http.ZLZW.Dto.LocationForResumeDto;
import com.valtero.http.ZLZW.Dto.PromotionResumeDto;
import com.valtero.http.ZLZW.Dto.PromotionResumeExistPartDto;
import com.valtero.http.ZLZW.Dto.PromotionResumeFamilyDto;
import com.valtero.http.ZLZW.Dto.PromotionResumeImgDto;
import com.valtero.http.ZLZW.Dto.PromotionResumePreviewDto;
import com.valtero.http.ZLZW.Dto.PromotionResumeUserInfoDto;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

class PromotionService {
    static final String IMG_URL = "http://app.service.example:18888/PromotionService/ResumeImg?Id=";

    /** One user's promotion resume. */
    static class Promotion {
        PromotionResumeDto resume;
        PromotionResumeUserInfoDto userInfo;
        final List<PromotionResumeFamilyDto> family = new ArrayList<>();
        int imgId;
        String imgName;
        byte[] img;
    }

    /** Promotion resumes by user id. */
    static final Map<Integer, Promotion> users = new ConcurrentHashMap<>();
    private static final AtomicInteger ids = new AtomicInteger(1);
    private static final Map<Integer, String> places = new HashMap<>();

    static void register() throws Exception {
        for (String name : new String[] {"locations_all.txt", "locations.txt"}) {
            JsonElement file = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("src/main/assets", name)), StandardCharsets.UTF_8));
            JsonArray list = file.isJsonArray() ? file.getAsJsonArray() : file.getAsJsonObject().getAsJsonArray("Locations");
            for (JsonElement e : list) {
                places.putIfAbsent(e.getAsJsonObject().get("Id").getAsInt(), e.getAsJsonObject().get("Name").getAsString());
            }
        }
        route("/PromotionService/GetPromotionResume", call -> {
            Promotion p = user(call);
            JsonObject reply = AppServer.ok();
            reply.add("Resume", AppServer.GSON.toJsonTree(p.resume));
            return reply;
        });
        route("/PromotionService/SavePromotionResume", call -> {
            Promotion p = user(call);
            PromotionResumeDto in = AppServer.GSON.fromJson(call.body.get("Resume"), PromotionResumeDto.class);
            if (in == null) {
                return AppServer.fail("简历为空");
            }
            PromotionResumeDto r = resume(p, call.userId());
            // Only the texts the request carries change, so each text screen keeps the others.
            if (in.getQualification() != null) r.setQualification(in.getQualification());
            if (in.getSpecialExperience() != null) r.setSpecialExperience(in.getSpecialExperience());
            if (in.getCharacter() != null) r.setCharacter(in.getCharacter());
            if (in.getDream() != null) r.setDream(in.getDream());
            if (in.getHobby() != null) r.setHobby(in.getHobby());
            if (in.getMotto() != null) r.setMotto(in.getMotto());
            if (in.getRemark() != null) r.setRemark(in.getRemark());
            return AppServer.ok();
        });
        route("/PromotionService/GetPromotionResumeUserInfo", call -> {
            JsonObject reply = AppServer.ok();
            reply.add("ResumeUserInfo", AppServer.GSON.toJsonTree(userInfo(user(call))));
            return reply;
        });
        route("/PromotionService/SavePromotionResumeUserInfo", call -> {
            Promotion p = user(call);
            PromotionResumeUserInfoDto in = AppServer.GSON.fromJson(call.body.get("ResumeUserInfo"), PromotionResumeUserInfoDto.class);
            if (in == null) {
                return AppServer.fail("资料为空");
            }
            if (in.getNativePlaceProvinceId() != null && !places.containsKey(in.getNativePlaceProvinceId())
                    || in.getNativePlaceCityId() != null && !places.containsKey(in.getNativePlaceCityId())) {
                return AppServer.fail("籍贯不存在");
            }
            if (p.userInfo == null) {
                p.userInfo = new PromotionResumeUserInfoDto();
                p.userInfo.setId(ids.getAndIncrement());
                p.userInfo.setPromotionResumeId(resume(p, call.userId()).getId());
            }
            PromotionResumeUserInfoDto u = p.userInfo;
            if (in.getNation() != null) u.setNation(in.getNation());
            if (in.getNativePlaceProvinceId() != null) u.setNativePlaceProvinceId(in.getNativePlaceProvinceId());
            if (in.getNativePlaceCityId() != null) u.setNativePlaceCityId(in.getNativePlaceCityId());
            if (in.getHeight() != null) u.setHeight(in.getHeight());
            if (in.getWeight() != null) u.setWeight(in.getWeight());
            return AppServer.ok();
        });
        route("/PromotionService/GetPromotionResumeFamily", call -> {
            Promotion p = user(call);
            int id = call.body.has("Id") ? call.body.get("Id").getAsInt() : 0;
            List<PromotionResumeFamilyDto> list = new ArrayList<>();
            synchronized (p.family) {
                for (PromotionResumeFamilyDto f : p.family) {
                    if (id == 0 || f.getId() == id) {
                        list.add(f);
                    }
                }
            }
            JsonObject reply = AppServer.ok();
            reply.add("ResumeFamily", AppServer.GSON.toJsonTree(list));
            return reply;
        });
        route("/PromotionService/SavePromotionResumeFamily", call -> {
            Promotion p = user(call);
            PromotionResumeFamilyDto in = AppServer.GSON.fromJson(call.body.get("ResumeFamily"), PromotionResumeFamilyDto.class);
            if (in == null || empty(in.getRelationship()) || empty(in.getName())) {
                return AppServer.fail("请填写关系和姓名");
            }
            synchronized (p.family) {
                PromotionResumeFamilyDto f = in.getId() == 0 ? null : family(p, in.getId());
                if (in.getId() != 0 && f == null) {
                    return AppServer.fail("家庭成员不存在");
                }
                if (f == null) {
                    f = new PromotionResumeFamilyDto();
                    f.setId(ids.getAndIncrement());
                    f.setPromotionResumeId(resume(p, call.userId()).getId());
                    p.family.add(f);
                }
                f.setRelationship(in.getRelationship());
                f.setName(in.getName());
                f.setUnitTitle(in.getUnitTitle());
                f.setContact(in.getContact());
            }
            return AppServer.ok();
        });
        route("/PromotionService/DeletePromotionResumeFamily", call -> {
            Promotion p = user(call);
            synchronized (p.family) {
                PromotionResumeFamilyDto f = family(p, call.body.has("Id") ? call.body.get("Id").getAsInt() : 0);
                if (f == null) {
                    return AppServer.fail("家庭成员不存在");
                }
                p.family.remove(f);
            }
            return AppServer.ok();
        });
        route("/PromotionService/GetPromotionResumeImg", call -> {
            JsonObject reply = AppServer.ok();
            reply.add("ResumeImgs", AppServer.GSON.toJsonTree(imgs(user(call))));
            return reply;
        });
        route("/PromotionService/SavePromotionResumeImg", call -> {
            Promotion p = user(call);
            byte[] bytes = call.body.has("Bytes") ? AppServer.GSON.fromJson(call.body.get("Bytes"), byte[].class) : null;
            if (bytes == null || bytes.length == 0) {
                return AppServer.fail("照片为空");
            }
            synchronized (p) {
                // One photo per user: a new upload replaces the stored one and gets a new id.
                p.imgId = ids.getAndIncrement();
                p.imgName = call.body.has("FileName") ? call.body.get("FileName").getAsString() : p.imgId + ".jpg";
                p.img = bytes;
            }
            JsonObject reply = AppServer.ok();
            reply.add("ResumeImg", AppServer.GSON.toJsonTree(imgs(p).get(0)));
            return reply;
        });
        route("/PromotionService/DeletePromotionResumeImg", call -> {
            Promotion p = user(call);
            synchronized (p) {
                if (p.img == null || call.body.get("Id").getAsInt() != p.imgId) {
                    return AppServer.fail("照片不存在");
                }
                p.img = null;
                p.imgName = null;
                p.imgId = 0;
            }
            return AppServer.ok();
        });
        AppServer.route("/PromotionService/ResumeImg", call -> {
            int id = Integer.parseInt(call.query.replace("Id=", ""));
            for (Promotion p : users.values()) {
                byte[] img = p.img;
                if (img != null && p.imgId == id) {
                    return img;
                }
            }
            throw new IllegalArgumentException("no such image: " + id);
        });
        route("/PromotionService/GetPromotionResumeExistPart", call -> {
            JsonObject reply = AppServer.ok();
            reply.add("PrmotionResumeExistPart", AppServer.GSON.toJsonTree(existPart(user(call))));
            return reply;
        });
        route("/PromotionService/SaveIsSubmitted", call -> {
            Promotion p = user(call);
            if (p.userInfo == null) {
                return AppServer.fail("请先填写个人补充信息");
            }
            p.userInfo.setIsSubmitted(true);
            MsgService.add(call.userId(), MsgService.ZLZW_REMIND, "已报名");
            return AppServer.ok();
        });
        route("/PromotionService/GetPromotionResumePreview", call -> {
            Promotion p = user(call);
            PromotionResumePreviewDto preview = new PromotionResumePreviewDto();
            preview.setPromotionResume(p.resume != null ? p.resume : new PromotionResumeDto());
            PromotionResumeUserInfoDto info = userInfo(p);
            preview.setPromotionResumeUserInfo(info != null ? info : new PromotionResumeUserInfoDto());
            synchronized (p.family) {
                preview.setPromotionFamily(new ArrayList<>(p.family));
            }
            preview.setPromotionResumeImg(imgs(p));
            preview.setExistPart(existPart(p));
            JsonObject reply = AppServer.ok();
            reply.add("Preview", AppServer.GSON.toJsonTree(preview));
            return reply;
        });
    }

    /** Routes a path that needs a logged-in caller. */
    private static void route(String path, AppServer.Handler handler) {
        AppServer.route(path, call -> call.userId() == 0 ? AppServer.fail("请先登录") : handler.handle(call));
    }

    /** The caller's promotion resume. */
    private static Promotion user(AppServer.Call call) {
        return users.computeIfAbsent(call.userId(), id -> new Promotion());
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static synchronized PromotionResumeDto resume(Promotion p, int userId) {
        if (p.resume == null) {
            p.resume = new PromotionResumeDto();
            p.resume.setId(ids.getAndIncrement());
            p.resume.setPromotionUserId(userId);
        }
        return p.resume;
    }

    private static PromotionResumeFamilyDto family(Promotion p, int id) {
        for (PromotionResumeFamilyDto f : p.family) {
            if (f.getId() == id) {
                return f;
            }
        }
        return null;
    }

    /** The stored personal info with the native place names resolved from their ids. */
    private static PromotionResumeUserInfoDto userInfo(Promotion p) {
        PromotionResumeUserInfoDto u = p.userInfo;
        if (u != null) {
            u.setProvince(place(u.getNativePlaceProvinceId()));
            u.setCity(place(u.getNativePlaceCityId()));
        }
        return u;
    }

    private static LocationForResumeDto place(Integer id) {
        if (id == null || !places.containsKey(id)) {
            return null;
        }
        LocationForResumeDto place = new LocationForResumeDto();
        place.setId(id);
        place.setName(places.get(id));
        return place;
    }

    private static List<PromotionResumeImgDto> imgs(Promotion p) {
        synchronized (p) {
            if (p.img == null) {
                return Collections.emptyList();
            }
            PromotionResumeImgDto img = new PromotionResumeImgDto();
            img.setId(p.imgId);
            img.setImgUrl(IMG_URL + p.imgId);
            return Collections.singletonList(img);
        }
    }

    private static PromotionResumeExistPartDto existPart(Promotion p) {
        PromotionResumeExistPartDto e = new PromotionResumeExistPartDto();
        PromotionResumeDto r = p.resume;
        e.setIsResumeExist(r != null);
        e.setIsUserInfoExist(p.userInfo != null);
        e.setIsFamilyExist(!p.family.isEmpty());
        if (r != null) {
            e.setIsQualificationExist(!empty(r.getQualification()));
            e.setIsSpecialExperienceExist(!empty(r.getSpecialExperience()));
            e.setIsCharacterExist(!empty(r.getCharacter()));
            e.setIsDreamExist(!empty(r.getDream()));
            e.setIsHobbyExist(!empty(r.getHobby()));
            e.setIsMottoExist(!empty(r.getMotto()));
            e.setIsRemarkExist(!empty(r.getRemark()));
        }
        return e;
    }
}

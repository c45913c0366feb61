/*
 * A small stand-in for the driver app's service API, not the real server: the state and the
 * answers of each /ApiDriver/<name> endpoint the app calls. The state lives in memory, seeded from
 * data.json beside this file; every answer is computed from that state and the request. The HTTP
 * side (proxy addresses, AES, forms, uploads) is StandInServer.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Answers are BsResponse JSON: status 1 with "return", status 0 with "info" (a refusal the user
 * reads), status -2 with "info" (an action message), code "login" when _account/_password match
 * no driver, and page_pages/page_rows/page_totals on lists.
 */
public class StandInService {

    // the endpoints that answer a signed-in driver only
    private static final Set<String> DRIVER_ENDPOINTS = new HashSet<>(Arrays.asList("driverInfo",
            "orderDriverWayList", "orderDriverWayData", "orderDriverWayDetail", "orderDriverWayCancel",
            "orderRouteSign", "orderRouteStart", "orderRouteAdd", "orderRouteAllByOrder", "orderRouteEnd",
            "orderRouteCurrent", "orderDriverRushList", "orderDriverRushDetail", "orderDriverDoRush"));

    private final List<JsonObject> drivers = new ArrayList<>();
    private final List<JsonObject> orders = new ArrayList<>();
    private final List<JsonObject> rush = new ArrayList<>();
    // order item id -> the points of its trip, {lng, lat}
    private final Map<String, List<double[]>> routes = new HashMap<>();
    // phone -> latest SMS code
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Random random = new Random();
    private final JsonObject version;
    private final JsonObject urls;
    private final JsonArray menuDriver;
    private final JsonArray menuFind;
    private final int pageRows;

    public StandInService(Path dataFile) throws IOException {
        JsonObject data = new JsonParser().parse(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8))
                .getAsJsonObject();
        for (JsonElement e : data.getAsJsonArray("drivers")) drivers.add(e.getAsJsonObject());
        for (JsonElement e : data.getAsJsonArray("orders")) orders.add(e.getAsJsonObject());
        for (JsonElement e : data.getAsJsonArray("rush")) rush.add(e.getAsJsonObject());
        JsonObject seedRoutes = data.getAsJsonObject("routes");
        for (String itemId : seedRoutes.keySet()) {
            List<double[]> points = new ArrayList<>();
            for (JsonElement p : seedRoutes.getAsJsonArray(itemId)) {
                JsonArray lngLat = p.getAsJsonArray();
                points.add(new double[]{lngLat.get(0).getAsDouble(), lngLat.get(1).getAsDouble()});
            }
            routes.put(itemId, points);
        }
        // a trip seeded as in progress without a start time started when the stand-in did
        for (JsonObject order : orders) {
            JsonObject item = item(order);
            if ("ing".equals(str(item, "route_status")) && num(item, "route_start_time") == 0) {
                item.addProperty("route_start_time", now());
                item.addProperty("route_start_date", date(now()));
            }
        }
        version = data.getAsJsonObject("version");
        urls = data.getAsJsonObject("urls");
        menuDriver = data.getAsJsonArray("menuDriver");
        menuFind = data.getAsJsonArray("menuFind");
        pageRows = data.get("page_rows").getAsInt();
    }

    /**
     * The answer of endpoint name to the (decrypted) form fields, or null for a name the service
     * does not have.
     */
    public JsonObject answer(String name, Map<String, String> form) {
        switch (name) {
            case "login":
                return login(form);
            case "fastLogin":
                return fastLogin(form);
            case "sendSmsCode":
                return sendSmsCode(form);
            case "checkUpdate":
                return checkUpdate(form);
            case "wapUrl":
                return ok(urls);
            case "menuDriver":
                return ok(menuDriver);
            case "menuFind":
                return ok(menuFind);
            default:
                break;
        }
        if (!DRIVER_ENDPOINTS.contains(name)) return null;
        JsonObject driver = signedIn(form);
        if (driver == null) {
            JsonObject answer = fail("请重新登录");
            answer.addProperty("code", "login");
            return answer;
        }
        return driverAnswer(name, driver, form);
    }

    private JsonObject driverAnswer(String name, JsonObject driver, Map<String, String> form) {
        switch (name) {
            case "driverInfo":
                return ok(driver);
            case "orderDriverWayList":
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject order : ordersOf(driver)) rows.add(orderView(order));
                return page(rows, form);
            case "orderDriverWayData":
                return orderTotals(driver);
            case "orderDriverWayDetail":
                JsonObject order = orderOf(driver, form.get("order_id"));
                return order == null ? fail("订单不存在") : ok(orderView(order));
            case "orderDriverWayCancel":
                return orderCancel(driver, form);
            case "orderRouteSign":
                return orderSign(driver, form);
            case "orderRouteStart":
                return routeStart(driver, form);
            case "orderRouteAdd":
                return routeAdd(driver, form);
            case "orderRouteAllByOrder":
                return routeAll(driver, form);
            case "orderRouteEnd":
                return routeEnd(driver, form);
            case "orderRouteCurrent":
                for (JsonObject o : ordersOf(driver)) {
                    if ("ing".equals(str(item(o), "route_status"))) return ok(progress(o));
                }
                return fail("当前没有进行中的行程");
            case "orderDriverRushList":
                return rushList(driver, form);
            case "orderDriverRushDetail":
                JsonObject vie = rush(form.get("order_id"));
                return vie == null ? fail("订单不存在") : ok(rushView(vie));
            case "orderDriverDoRush":
                return doRush(driver, form);
            default:
                return null;
        }
    }

    // ---- sign-in

    private JsonObject login(Map<String, String> form) {
        JsonObject driver = driver(form.get("phone"));
        if (driver == null || !str(driver, "password").equals(form.get("password"))) {
            return fail("手机号或密码错误");
        }
        return ok(driver);
    }

    private JsonObject sendSmsCode(Map<String, String> form) {
        String phone = form.get("phone");
        if (driver(phone) == null) return fail("该手机号还未注册");
        String code = String.valueOf(100000 + random.nextInt(900000));
        smsCodes.put(phone, code);
        StandInServer.log("SMS code for " + phone + ": " + code);
        return ok(new JsonPrimitive("验证码已发送"));
    }

    private JsonObject fastLogin(Map<String, String> form) {
        String phone = form.get("phone");
        String code = smsCodes.get(phone);
        if (code == null || !code.equals(form.get("code"))) return fail("验证码错误");
        smsCodes.remove(phone);
        return ok(driver(phone));
    }

    private JsonObject signedIn(Map<String, String> form) {
        JsonObject driver = driver(form.get("_account"));
        return driver != null && str(driver, "password").equals(form.get("_password")) ? driver : null;
    }

    private JsonObject checkUpdate(Map<String, String> form) {
        int posted = toInt(form.get("version"), 0);
        if (num(version, "code") <= posted) return ok(null);
        JsonObject newer = new JsonObject();
        newer.addProperty("url", str(version, "url"));
        newer.addProperty("msg", str(version, "msg"));
        newer.addProperty("is_force", num(version, "is_force"));
        return ok(newer);
    }

    // ---- the driver's orders and trips

    private JsonObject orderTotals(JsonObject driver) {
        double all = 0;
        double in = 0;
        List<JsonObject> mine = ordersOf(driver);
        for (JsonObject order : mine) {
            double price = dbl(item(order), "price_total");
            all += price;
            if (num(order, "is_finish") == 1) in += price;
        }
        JsonObject totals = new JsonObject();
        totals.addProperty("money_all", all);
        totals.addProperty("money_ins", in);
        totals.addProperty("order_num", mine.size());
        return ok(totals);
    }

    private JsonObject orderCancel(JsonObject driver, Map<String, String> form) {
        JsonObject order = orderOfItem(driver, form.get("order_item_id"));
        if (order == null) return fail("订单不存在");
        if (num(item(order), "route_sign") == 1) return fail("已签到的行程不能取消");
        orders.remove(order);
        return ok(null);
    }

    private JsonObject orderSign(JsonObject driver, Map<String, String> form) {
        JsonObject order = orderOfItem(driver, form.get("order_item_id"));
        if (order == null) return fail("订单不存在");
        JsonObject item = item(order);
        if (num(item, "route_sign") == 0) {
            item.addProperty("route_sign", 1);
            item.addProperty("route_sign_lat", toDouble(form.get("lat")));
            item.addProperty("route_sign_lng", toDouble(form.get("lng")));
            item.addProperty("route_sign_time", now());
        }
        return ok(orderView(order));
    }

    private JsonObject routeStart(JsonObject driver, Map<String, String> form) {
        JsonObject order = orderOfItem(driver, form.get("order_item_id"));
        if (order == null) return fail("订单不存在");
        JsonObject item = item(order);
        String status = str(item, "route_status");
        if (num(item, "route_sign") == 0) return fail("请先签到");
        if ("end".equals(status)) return fail("该行程已结束");
        if (!"ing".equals(status)) {
            for (JsonObject other : ordersOf(driver)) {
                if ("ing".equals(str(item(other), "route_status"))) return fail("您还有正在进行中的行程");
            }
            item.addProperty("route_status", "ing");
            item.addProperty("route_start_time", now());
            item.addProperty("route_start_date", date(now()));
            routes.put(str(item, "_id"), new ArrayList<>());
        }
        return ok(progress(order));
    }

    private JsonObject routeAdd(JsonObject driver, Map<String, String> form) {
        JsonObject order = orderOfItem(driver, form.get("order_item_id"));
        if (order == null) return fail("订单不存在");
        if (!"ing".equals(str(item(order), "route_status"))) return fail("该行程不在进行中");
        points(order).add(new double[]{toDouble(form.get("lng")), toDouble(form.get("lat"))});
        return ok(progress(order));
    }

    private JsonObject routeAll(JsonObject driver, Map<String, String> form) {
        JsonObject order = form.containsKey("order_item_id")
                ? orderOfItem(driver, form.get("order_item_id")) : orderOf(driver, form.get("order_id"));
        if (order == null) return fail("订单不存在");
        // "lng,lat" pairs as the *_location fields write them, joined with ";"
        StringBuilder text = new StringBuilder();
        for (double[] p : points(order)) {
            if (text.length() > 0) text.append(';');
            text.append(p[0]).append(',').append(p[1]);
        }
        return ok(new JsonPrimitive(text.toString()));
    }

    private JsonObject routeEnd(JsonObject driver, Map<String, String> form) {
        JsonObject order = orderOfItem(driver, form.get("order_item_id"));
        if (order == null) return fail("订单不存在");
        JsonObject item = item(order);
        if (!"ing".equals(str(item, "route_status"))) return fail("该行程不在进行中");
        progress(order);
        item.addProperty("route_status", "end");
        item.addProperty("route_end_time", now());
        item.addProperty("route_end_date", date(now()));
        return ok(null);
    }

    /**
     * OrderProgressBean of a started trip: distance along its points in km, time since its start
     * in seconds; the order item keeps the same two numbers as route_distance and route_time.
     */
    private JsonObject progress(JsonObject order) {
        JsonObject item = item(order);
        List<double[]> points = points(order);
        double km = 0;
        for (int i = 1; i < points.size(); i++) km += distance(points.get(i - 1), points.get(i));
        km = Math.round(km * 10000) / 10000.0;
        long seconds = Math.max(0, now() - num(item, "route_start_time"));
        item.addProperty("route_distance", km);
        item.addProperty("route_time", seconds);

        JsonObject progress = new JsonObject();
        progress.addProperty("order_id", str(order, "_id"));
        progress.addProperty("order_item_id", str(item, "_id"));
        progress.addProperty("distance", km);
        progress.addProperty("time", seconds);
        progress.addProperty("distance_km", String.format("%.2f公里", km));
        long minutes = seconds / 60;
        progress.addProperty("time_hi",
                minutes >= 60 ? (minutes / 60) + "小时" + (minutes % 60) + "分钟" : minutes + "分钟");
        String[] places = {"begin", "way", "end"};
        for (String place : places) {
            String[] lngLat = str(order, place + "_location").split(",");
            if (lngLat.length == 2) {
                progress.addProperty(place + "_lng", Double.parseDouble(lngLat[0]));
                progress.addProperty(place + "_lat", Double.parseDouble(lngLat[1]));
            }
        }
        return progress;
    }

    private List<double[]> points(JsonObject order) {
        return routes.computeIfAbsent(str(item(order), "_id"), k -> new ArrayList<>());
    }

    /**
     * The order as OrderBean: the item carries its driver's name, phone and car, and
     * is_can_cancel says whether it may still be cancelled (not signed in yet).
     */
    private JsonObject orderView(JsonObject order) {
        JsonObject view = order.deepCopy();
        JsonObject item = item(view);
        JsonObject driver = driverById(str(item, "driver_id"));
        item.addProperty("order_id", str(order, "_id"));
        item.addProperty("is_driver", 1);
        if (driver != null) {
            item.addProperty("driver_name", str(driver, "name"));
            item.addProperty("driver_phone", str(driver, "phone"));
            item.addProperty("driver_car_sn", str(driver, "car_sn"));
        }
        view.addProperty("is_can_cancel", num(item, "route_sign") == 0 ? 1 : 0);
        return view;
    }

    // ---- grab orders

    private JsonObject rushList(JsonObject driver, Map<String, String> form) {
        boolean mine = "my".equals(form.get("type"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject vie : rush) {
            if (vie.has("taken_by")) continue;
            if (!mine || itemFor(vie, driver) != null) rows.add(rushView(vie));
        }
        return page(rows, form);
    }

    private JsonObject doRush(JsonObject driver, Map<String, String> form) {
        JsonObject vie = rush(form.get("order_id"));
        if (vie == null) return fail("订单不存在");
        if (vie.has("taken_by")) return fail("手慢了,该订单已被抢走");
        if (dbl(driver, "promise_money") <= 0) {
            return action("您还没有缴纳保证金,缴纳后才能抢单,是否现在缴纳?");
        }
        JsonObject item = itemFor(vie, driver);
        if (item == null) item = vie.getAsJsonArray("order_item_list").get(0).getAsJsonObject();
        item = item.deepCopy();
        item.addProperty("driver_id", str(driver, "_id"));
        item.addProperty("time_driver", now());
        item.addProperty("route_sign", 0);
        item.addProperty("route_status", "");
        JsonObject order = vie.deepCopy();
        order.remove("order_item_list");
        order.addProperty("is_match", 1);
        order.addProperty("match_time", now());
        order.add("order_item_info", item);
        orders.add(order);
        vie.addProperty("taken_by", str(driver, "_id"));
        return ok(null);
    }

    /**
     * The grab order as VieBean, with is_can 1 while it is still open to grab.
     */
    private JsonObject rushView(JsonObject vie) {
        JsonObject view = vie.deepCopy();
        view.addProperty("is_can", vie.has("taken_by") ? 0 : 1);
        return view;
    }

    /**
     * The item (car) of a grab order that asks for this driver's car, or null.
     */
    private JsonObject itemFor(JsonObject vie, JsonObject driver) {
        for (JsonElement e : vie.getAsJsonArray("order_item_list")) {
            JsonObject item = e.getAsJsonObject();
            if (str(item, "car_series_id").equals(str(driver, "car_series_id"))) return item;
        }
        return null;
    }

    // ---- look-ups

    private JsonObject driver(String phone) {
        for (JsonObject driver : drivers) {
            if (str(driver, "phone").equals(phone)) return driver;
        }
        return null;
    }

    private JsonObject driverById(String id) {
        for (JsonObject driver : drivers) {
            if (str(driver, "_id").equals(id)) return driver;
        }
        return null;
    }

    private List<JsonObject> ordersOf(JsonObject driver) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject order : orders) {
            if (str(item(order), "driver_id").equals(str(driver, "_id"))) mine.add(order);
        }
        return mine;
    }

    private JsonObject orderOf(JsonObject driver, String orderId) {
        for (JsonObject order : ordersOf(driver)) {
            if (str(order, "_id").equals(orderId)) return order;
        }
        return null;
    }

    private JsonObject orderOfItem(JsonObject driver, String itemId) {
        for (JsonObject order : ordersOf(driver)) {
            if (str(item(order), "_id").equals(itemId)) return order;
        }
        return null;
    }

    private JsonObject rush(String id) {
        for (JsonObject vie : rush) {
            if (str(vie, "_id").equals(id)) return vie;
        }
        return null;
    }

    private static JsonObject item(JsonObject order) {
        return order.getAsJsonObject("order_item_info");
    }

    // ---- answers

    private static JsonObject ok(JsonElement value) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", 1);
        answer.addProperty("info", "");
        if (value != null) answer.add("return", value);
        return answer;
    }

    private static JsonObject fail(String info) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", 0);
        answer.addProperty("info", info);
        return answer;
    }

    private static JsonObject action(String info) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", -2);
        answer.addProperty("info", info);
        return answer;
    }

    private JsonObject page(List<JsonObject> rows, Map<String, String> form) {
        int page = Math.max(1, toInt(form.get("page"), 1));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * pageRows; i < Math.min(rows.size(), page * pageRows); i++) list.add(rows.get(i));
        JsonObject answer = ok(list);
        answer.addProperty("page_pages", (rows.size() + pageRows - 1) / pageRows);
        answer.addProperty("page_rows", pageRows);
        answer.addProperty("page_totals", rows.size());
        return answer;
    }

    // ---- small helpers

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static long num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsLong();
    }

    private static double dbl(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
    }

    private static int toInt(String s, int otherwise) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    private static double toDouble(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static String date(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(seconds * 1000));
    }

    /**
     * Great-circle distance in km between two {lng, lat} points.
     */
    private static double distance(double[] a, double[] b) {
        double lat1 = Math.toRadians(a[1]);
        double lat2 = Math.toRadians(b[1]);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b[0] - a[0]);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371 * Math.asin(Math.sqrt(h));
    }
}

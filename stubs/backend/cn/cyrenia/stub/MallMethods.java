// Stand-in backend: mall shops, products, categories, labels, spec templates, stock warning and the product save upload, answered from the mall_* tables.
package cn.cyrenia.stub;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class MallMethods {
    private MallMethods() {}

    /** Product fields the client may read as text: sent as "" when the row has none. */
    private static final String[] TEXT_FIELDS = {"productName", "picPath", "bannerPicUrl", "price", "originalPrice", "retailPrice",
            "plusPrice", "isPlus", "stock", "totalSale", "groundingStatus", "isEdit", "isActivity", "isStandard", "type", "customCode",
            "weight", "isPromote", "rewardRule", "isCommissionFloat", "commissionPercent", "sortIds", "productSourceGroupIds",
            "thirdLabelIds", "validStartTime", "validEndTime", "isUseAllTime", "startWeekday", "endWeekday", "startDayTime",
            "endDayTime", "isReserve", "reserveDayNum", "useRule"};
    /** Text fields PRODUCT_SAVE may set. */
    private static final String[] SAVE_FIELDS = {"productName", "type", "sortIds", "productSourceGroupIds", "thirdLabelIds",
            "customCode", "isPromote", "rewardRule", "isCommissionFloat", "commissionPercent", "weight", "isPlus", "plusPrice", "stock",
            "isActivity", "originalPrice", "price", "isStandard", "standardTemplateId", "groundingStatus", "retailPrice",
            "validStartTime", "validEndTime", "isUseAllTime", "startWeekday", "endWeekday", "startDayTime", "endDayTime",
            "isReserve", "reserveDayNum", "useRule"};
    private static final String[] VIRTUAL_EDIT_FIELDS = {"groundingStatus", "price", "isPlus", "plusPrice", "stock", "retailPrice",
            "validStartTime", "validEndTime", "isUseAllTime", "startWeekday", "endWeekday", "startDayTime", "endDayTime", "isReserve",
            "reserveDayNum"};

    public static void register(Backend b) {
        // Shops of the app whose name holds the keyword, paged.
        b.method("getShopList", p -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> s : Backend.find("mall_shops", "appId", p.str("appId")))
                if (Backend.text(s.get("shopName")).contains(p.str("keyword"))) rows.add(s);
            return Backend.paged(p, "shopList", rows);
        });
        b.method("getPlusAndPromoteStatus", p -> {
            Map<String, Object> shop = anyShop(p);
            if (shop == null) return Backend.fail("店铺不存在");
            return Backend.ok().with("isPlus", Backend.text(shop.get("isPlus"))).with("isPromote", Backend.text(shop.get("isPromote")));
        });
        b.method("isOpenStockWarning", p -> {
            Map<String, Object> shop = anyShop(p);
            if (shop == null) return Backend.fail("店铺不存在");
            return Backend.ok().with("isOpenWarning", Backend.text(shop.get("isOpenWarning")))
                    .with("stockMinCount", Backend.text(shop.get("stockMinCount")));
        });
        b.method("openOrCloseStockWarning", p -> {
            Map<String, Object> shop = anyShop(p);
            if (shop == null) return Backend.fail("店铺不存在");
            shop.put("isOpenWarning", p.str("type"));
            shop.put("stockMinCount", p.str("stockCount"));
            return Backend.ok("保存成功");
        });

        // The shop's categories; isWarning "1" when one of its products is under the warning count.
        b.method("stockProductSort", p -> {
            Map<String, Object> shop = shop(p);
            if (shop == null) return Backend.fail("店铺不存在");
            List<Map<String, Object>> sorts = new ArrayList<>();
            for (Map<String, Object> c : Backend.find("mall_categories", "shopId", p.str("shopId"))) {
                String warning = "0";
                for (Map<String, Object> prod : products(p.str("shopId"), Backend.text(c.get("id")), ""))
                    if ("1".equals(view(prod).get("isEnoughStock"))) warning = "1";
                sorts.add(new Backend.Reply().with("id", c.get("id")).with("name", c.get("name")).with("isWarning", warning)
                        .with("shopId", shop.get("shopId")).with("shopName", shop.get("shopName")));
            }
            return Backend.ok().with("sortInfo", sorts);
        });
        // Products of the shop in a category (all when sortId is empty) whose name holds the keyword, newest first.
        b.method("stockProductList", p -> {
            if (shop(p) == null) return Backend.fail("店铺不存在");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> prod : products(p.str("shopId"), p.str("sortId"), p.str("keyword"))) rows.add(view(prod));
            return Backend.paged(p, "stockList", rows);
        });
        b.method("productPutaway", p -> {
            Map<String, Object> prod = product(p);
            if (prod == null) return Backend.fail("商品不存在");
            prod.put("groundingStatus", p.str("type"));
            return Backend.ok("保存成功");
        });
        b.method("deleteProduct", p -> {
            Map<String, Object> prod = product(p);
            if (prod == null) return Backend.fail("商品不存在");
            Backend.table("mall_products").remove(prod);
            return Backend.ok("删除成功");
        });

        b.method("getProductCategoryList", p -> Backend.paged(p, "categoryList", Backend.find("mall_categories", "shopId", p.str("shopId"))));
        // type 1 add, 2 rename, 3 delete (the id also leaves its products' sortIds).
        b.method("editProductCategory", p -> {
            if (shop(p) == null) return Backend.fail("店铺不存在");
            int type = p.integer("type", 0);
            if (type == 1) {
                Backend.table("mall_categories").add(new Backend.Reply().with("id", Backend.nextId("mall_categories", "id"))
                        .with("shopId", p.str("shopId")).with("name", p.str("name")).with("shopPower", "1"));
                return Backend.ok("添加成功");
            }
            Map<String, Object> c = Backend.first("mall_categories", "id", p.str("sortId"), "shopId", p.str("shopId"));
            if (c == null) return Backend.fail("分类不存在");
            if ("0".equals(Backend.text(c.get("shopPower")))) return Backend.fail("该分类不可编辑");
            if (type == 2) {
                c.put("name", p.str("name"));
                return Backend.ok("修改成功");
            }
            Backend.table("mall_categories").remove(c);
            for (Map<String, Object> prod : Backend.find("mall_products", "shopId", p.str("shopId"))) {
                List<String> ids = csv(prod.get("sortIds"));
                ids.remove(p.str("sortId"));
                prod.put("sortIds", String.join(",", ids));
            }
            return Backend.ok("删除成功");
        });
        b.method("getProductSourceGroup", p -> Backend.paged(p, "sourceGroupList", Backend.find("mall_source_groups", "appId", p.str("appId"))));
        // Labels of one level (type); levels 2 and 3 only under the given parent ids.
        b.method("getProductLabelList", p -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> l : Backend.find("mall_labels", "appId", p.str("appId"), "level", p.str("type")))
                if ("1".equals(p.str("type")) || p.csv("labelIds").contains(Backend.text(l.get("parentId")))) rows.add(l);
            return Backend.paged(p, "labelList", rows);
        });

        b.method("getProductStandardTemplateList", p -> Backend.paged(p, "standardTemplateList", Backend.find("mall_standards", "appId", p.str("appId"))));
        // type 1 add, 2 edit, 3 delete; a value keeps its id while its name stays in the list.
        b.method("editProductStandardTemplate", p -> {
            int type = p.integer("type", 0);
            Map<String, Object> t;
            if (type == 1) {
                t = new Backend.Reply().with("id", Backend.nextId("mall_standards", "id")).with("appId", p.str("appId"));
                Backend.table("mall_standards").add(t);
            } else {
                t = Backend.first("mall_standards", "id", p.str("standardId"), "appId", p.str("appId"));
                if (t == null) return Backend.fail("规格不存在");
                if (type == 3) {
                    Backend.table("mall_standards").remove(t);
                    return Backend.ok("删除成功");
                }
            }
            t.put("name", p.str("name"));
            t.put("firstTypeName", p.str("firstTypeName"));
            t.put("secondTypeName", p.str("secondTypeName"));
            values(t, "first", p.csv("firstValueNameList"));
            values(t, "second", p.csv("secondValueNameList"));
            return Backend.ok("保存成功");
        });

        Backend.Method detail = p -> {
            Map<String, Object> prod = product(p);
            if (prod == null) return Backend.fail("商品不存在");
            return Backend.ok().withAll(view(prod)).with("backgroundEdit", "1".equals(Backend.text(prod.get("backgroundEdit"))) ? "1" : "0");
        };
        b.method("getProductDetail", detail);
        b.method("commonProductStockDetail", detail);
        b.method("virtualProductStockDetail", detail);
        // TC editors: prices, stock, plus price, shelf state; a multi-spec product's relations by relationId.
        b.method("editCommonProduct", p -> {
            Map<String, Object> prod = product(p);
            if (prod == null) return Backend.fail("商品不存在");
            for (String k : new String[]{"isPlus", "plusPrice", "stock", "isActivity", "originalPrice", "groundingStatus", "price"})
                if (p.has(k)) prod.put(k, p.str(k));
            for (Object o : p.list("relationList")) {
                Map<String, Object> in = Backend.map(o);
                for (Map<String, Object> r : relations(prod))
                    if (Backend.text(r.get("relationId")).equals(Backend.text(in.get("relationId"))))
                        for (String k : new String[]{"price", "stock", "plusPrice"}) r.put(k, Backend.text(in.get(k)));
            }
            cheapest(prod);
            return Backend.ok("保存成功");
        });
        b.method("editVirtualProduct", p -> {
            Map<String, Object> prod = product(p);
            if (prod == null) return Backend.fail("商品不存在");
            for (String k : VIRTUAL_EDIT_FIELDS) if (p.has(k)) prod.put(k, p.str(k));
            return Backend.ok("保存成功");
        });

        // Add (no productId) or edit a product; files arrive as "<path>##<uuid>" and their uuid in the fields becomes the stored path.
        b.upload("/v2.0/editBusinessProduct", (f, files) -> {
            Map<String, Object> shop = shop(f);
            if (shop == null) return Backend.fail("店铺不存在");
            Map<String, String> stored = stored(files);
            Map<String, Object> prod;
            if (f.str("productId").isEmpty()) {
                prod = new Backend.Reply().with("productId", Backend.nextId("mall_products", "productId")).with("shopId", f.str("shopId"))
                        .with("totalSale", "0").with("isEdit", "1");
                Backend.table("mall_products").add(prod);
            } else if ((prod = product(f)) == null) {
                return Backend.fail("商品不存在");
            }
            prod.put("isVirtual", "1".equals(f.str("isVirtual")) ? "1" : "0");
            for (String k : SAVE_FIELDS) if (f.has(k)) prod.put(k, f.str(k));
            prod.put("picPath", stored.getOrDefault(f.str("picPath"), f.str("picPath")));
            savePicText(prod, f, stored);
            if (f.has("relationListJson")) {
                List<Object> rels = new ArrayList<>();
                long next = nextRelationId();
                for (Object o : f.list("relationListJson")) {
                    Map<String, Object> in = Backend.map(o), r = new LinkedHashMap<>();
                    String id = Backend.text(in.get("relationId"));
                    r.put("relationId", id.isEmpty() ? String.valueOf(next++) : id);
                    for (String k : new String[]{"firstValueId", "secondValueId", "price", "stock", "plusPrice", "commissionPercent"})
                        r.put(k, Backend.text(in.get(k)));
                    rels.add(r);
                }
                prod.put("relations", rels);
            }
            cheapest(prod);
            return Backend.ok("保存成功");
        });
    }

    /** The uploaded files by the uuid after "##" in their part name (else their file name): their path on this server. */
    static Map<String, String> stored(List<Backend.StoredFile> files) {
        Map<String, String> stored = new LinkedHashMap<>();
        for (Backend.StoredFile file : files) {
            int i = file.name.indexOf("##");
            stored.put(i >= 0 ? file.name.substring(i + 2) : file.fileName, file.url.substring(Backend.baseUrl().length()));
        }
        return stored;
    }

    /** The picture-and-text detail of a saved product (mall or takeaway): gallery pictures and detail lines, uploaded ones by path. */
    static void savePicText(Map<String, Object> prod, Params f, Map<String, String> stored) {
        List<String> banner = new ArrayList<>();
        for (String s : f.str("bannerPicUrl").split(";")) if (!s.isEmpty()) banner.add(stored.getOrDefault(s, s));
        prod.put("bannerPicUrl", String.join(";", banner));
        List<Object> lines = new ArrayList<>();
        for (Object o : f.list("typeList")) {
            Map<String, Object> line = new LinkedHashMap<>(Backend.map(o));
            String pic = Backend.text(line.get("picUrl"));
            line.put("picUrl", stored.getOrDefault(pic, pic));
            line.remove("picLocalPath");
            line.remove("picUrlUUID");
            lines.add(line);
        }
        prod.put("typeList", lines);
    }

    /** The shop named by shopId if it belongs to the caller's app. */
    private static Map<String, Object> shop(Params p) {
        return Backend.first("mall_shops", "shopId", p.str("shopId"), "appId", p.str("appId"));
    }

    /** A mall shop, or a takeaway shop (their stock warning and powers are kept alike). */
    private static Map<String, Object> anyShop(Params p) {
        Map<String, Object> shop = shop(p);
        return shop != null || p.str("shopId").isEmpty() ? shop : TakeawayMethods.shop(p);
    }

    /** The product named by productId if its shop belongs to the caller's app. */
    private static Map<String, Object> product(Params p) {
        Map<String, Object> prod = Backend.first("mall_products", "productId", p.str("productId"));
        if (prod == null || Backend.first("mall_shops", "shopId", prod.get("shopId"), "appId", p.str("appId")) == null) return null;
        return prod;
    }

    private static List<Map<String, Object>> products(String shopId, String sortId, String keyword) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> prod : Backend.find("mall_products", "shopId", shopId))
            if ((sortId.isEmpty() || csv(prod.get("sortIds")).contains(sortId)) && Backend.text(prod.get("productName")).contains(keyword))
                rows.add(prod);
        rows.sort((a, c) -> Long.compare(num(c.get("productId")), num(a.get("productId"))));
        return rows;
    }

    private static long num(Object v) {
        try { return (long) Double.parseDouble(Backend.text(v)); } catch (NumberFormatException e) { return 0; }
    }

    private static List<String> csv(Object v) {
        List<String> out = new ArrayList<>();
        for (String s : Backend.text(v).split(",")) if (!s.trim().isEmpty()) out.add(s.trim());
        return out;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> relations(Map<String, Object> prod) {
        Object r = prod.get("relations");
        return r instanceof List ? (List<Map<String, Object>>) r : new ArrayList<>();
    }

    private static long nextRelationId() {
        long max = 0;
        for (Map<String, Object> prod : Backend.find("mall_products"))
            for (Map<String, Object> r : relations(prod)) max = Math.max(max, num(r.get("relationId")));
        return max + 1;
    }

    /** A multi-spec product's price is its cheapest spec's: set again on every save. */
    private static void cheapest(Map<String, Object> prod) {
        if (!"1".equals(Backend.text(prod.get("isStandard")))) return;
        String min = "";
        for (Map<String, Object> r : relations(prod)) {
            String price = Backend.text(r.get("price"));
            if (!price.isEmpty() && (min.isEmpty() || Double.parseDouble(price) < Double.parseDouble(min))) min = price;
        }
        prod.put("price", min);
    }

    /** Sets prefix+"ValueNameList" and prefix+"ValueIdList" of a template, keeping the ids of names already there. */
    @SuppressWarnings("unchecked")
    private static void values(Map<String, Object> t, String prefix, List<String> names) {
        List<Object> oldNames = t.get(prefix + "ValueNameList") instanceof List ? (List<Object>) t.get(prefix + "ValueNameList") : new ArrayList<>();
        List<Object> oldIds = t.get(prefix + "ValueIdList") instanceof List ? (List<Object>) t.get(prefix + "ValueIdList") : new ArrayList<>();
        long next = 0; // value ids are "<templateId>_<n>", n unique in the template
        for (String list : new String[]{"firstValueIdList", "secondValueIdList"})
            if (t.get(list) instanceof List)
                for (Object id : (List<Object>) t.get(list)) next = Math.max(next, num(Backend.text(id).replaceAll(".*_", "")));
        List<String> ids = new ArrayList<>();
        for (String name : names) {
            int i = oldNames.indexOf(name);
            ids.add(i >= 0 && i < oldIds.size() ? Backend.text(oldIds.get(i)) : t.get("id") + "_" + (++next));
        }
        t.put(prefix + "ValueNameList", new ArrayList<>(names));
        t.put(prefix + "ValueIdList", ids);
    }

    /** Name of a template value by id, "" when unknown. */
    @SuppressWarnings("unchecked")
    private static String valueName(Map<String, Object> t, String id) {
        for (String prefix : new String[]{"first", "second"}) {
            List<Object> ids = (List<Object>) t.get(prefix + "ValueIdList"), names = (List<Object>) t.get(prefix + "ValueNameList");
            if (ids != null && ids.indexOf(id) >= 0) return Backend.text(names.get(ids.indexOf(id)));
        }
        return "";
    }

    /** The parent ids of the labels listed, each once. */
    private static List<String> parents(List<String> ids) {
        List<String> out = new ArrayList<>();
        for (String id : ids) {
            Map<String, Object> l = Backend.first("mall_labels", "id", id);
            String parent = l == null ? "" : Backend.text(l.get("parentId"));
            if (!parent.isEmpty() && !out.contains(parent)) out.add(parent);
        }
        return out;
    }

    /** Names of the rows of a table whose ids are listed, joined by ",". */
    private static String names(String table, List<String> ids) {
        List<String> out = new ArrayList<>();
        for (String id : ids) {
            Map<String, Object> row = Backend.first(table, "id", id);
            if (row != null) out.add(Backend.text(row.get("name")));
        }
        return String.join(",", out);
    }

    /** A product as the client reads it: text fields, picture URL, stock totals and warning, names of its ids, its specs. */
    static Map<String, Object> view(Map<String, Object> prod) {
        Map<String, Object> v = new LinkedHashMap<>(prod);
        v.remove("relations");
        for (String k : TEXT_FIELDS) if (v.get(k) == null) v.put(k, "");
        if (!(v.get("typeList") instanceof List)) v.put("typeList", new ArrayList<>());
        String pic = Backend.text(prod.get("picPath"));
        v.put("targetUrl", Backend.baseUrl());
        v.put("prePicUrl", pic.isEmpty() ? "" : Backend.baseUrl() + pic);
        v.put("priceTagUrl", "");
        Map<String, Object> shop = Backend.first("mall_shops", "shopId", prod.get("shopId"));
        v.put("isOpenPromote", Backend.text(shop.get("isPromote")));
        v.put("sortNames", names("mall_categories", csv(prod.get("sortIds"))));
        v.put("productSourceGroupNames", names("mall_source_groups", csv(prod.get("productSourceGroupIds"))));
        // Labels: the product keeps third-level ids; the first and second levels are their parents.
        List<String> third = csv(prod.get("thirdLabelIds")), second = parents(third), first = parents(second);
        v.put("firstLabelIds", String.join(",", first));
        v.put("firstLabelNames", names("mall_labels", first));
        v.put("secondLabelIds", String.join(",", second));
        v.put("secondLabelNames", names("mall_labels", second));
        v.put("thirdLabelNames", names("mall_labels", third));

        long stock = 0;
        Map<String, Object> t = Backend.first("mall_standards", "id", prod.get("standardTemplateId"));
        List<Map<String, Object>> standards = new ArrayList<>();
        Map<String, List<Object>> byFirst = new LinkedHashMap<>();
        for (Map<String, Object> r : relations(prod)) {
            stock += num(r.get("stock"));
            Map<String, Object> rel = new LinkedHashMap<>(r);
            rel.put("secondStandardName", t == null ? "" : valueName(t, Backend.text(r.get("secondValueId"))));
            byFirst.computeIfAbsent(Backend.text(r.get("firstValueId")), k -> new ArrayList<>()).add(rel);
        }
        for (Map.Entry<String, List<Object>> e : byFirst.entrySet())
            standards.add(new Backend.Reply().with("firstStandardName", t == null ? "" : valueName(t, e.getKey())).with("relationList", e.getValue()));
        boolean multi = "1".equals(Backend.text(prod.get("isStandard")));
        v.put("standardList", standards);
        v.put("firstAttributeName", t == null ? "" : Backend.text(t.get("firstTypeName")));
        v.put("secondAttributeName", t == null ? "" : Backend.text(t.get("secondTypeName")));
        String count = multi ? String.valueOf(stock) : Backend.text(prod.get("stock"));
        v.put("stockCount", count);
        long min = num(shop.get("stockMinCount"));
        boolean low = "1".equals(Backend.text(shop.get("isOpenWarning"))) && min >= 0 && num(count) < min;
        v.put("isEnoughStock", low ? "1" : "0");
        return v;
    }
}

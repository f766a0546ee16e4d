// Stand-in backend: takeaway products, their stock and specs, categories, labels and the product save upload, from the takeaway_* tables.
package cn.cyrenia.stub;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class TakeawayProductsMethods {
    private TakeawayProductsMethods() {}

    private static final String[] FIELDS = {"productName", "isPlus", "openPrintLable", "plusPrice", "price", "stock", "packageFee",
            "productCode", "mainPara", "markType", "specialSellStatus", "startSellWeek", "endSellWeek", "startSellDay", "endSellDay",
            "categoryIds", "labelIds", "hotLevel", "isStandard", "groundingStatus"};

    public static void register(Backend b) {
        // The shop's categories; isWarning "1" when one of its products is under the warning count.
        b.method("stockTakeawaySort", p -> {
            Map<String, Object> shop = TakeawayMethods.shop(p);
            if (shop == null) return Backend.fail("店铺不存在");
            List<Object> sorts = new ArrayList<>();
            for (Map<String, Object> c : Backend.find("takeaway_categories", "shopId", shop.get("shopId"))) {
                String warning = "0";
                for (Map<String, Object> prod : inCategory(shop, Backend.text(c.get("id")))) if (lowStock(shop, prod)) warning = "1";
                sorts.add(new Backend.Reply().with("id", c.get("id")).with("name", c.get("name")).with("isWarning", warning));
            }
            return Backend.ok().with("sortInfo", sorts);
        });

        // sortId "" all; keyWord part of the name.
        b.method("stockTakeawayList", p -> {
            Map<String, Object> shop = TakeawayMethods.shop(p);
            if (shop == null) return Backend.fail("店铺不存在");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> prod : inCategory(shop, p.str("sortId")))
                if (ResolveRows.matches(prod, p.str("keyWord"), "productName")) rows.add(view(shop, prod));
            return Backend.paged(p, "stockList", rows);
        });

        b.method("takeawayProductPutaway", p -> {
            Map<String, Object> prod = product(p);
            if (prod == null || !TakeawayMethods.in(p.map, "type", "1", "-1")) return Backend.fail("操作失败");
            prod.put("groundingStatus", p.str("type"));
            return Backend.ok("1".equals(p.str("type")) ? "上架成功" : "下架成功");
        });

        b.method("deleteTakeawayProduct", p -> {
            Map<String, Object> prod = Backend.first("takeaway_products", "appId", p.str("appId"), "productId", p.str("productId"));
            if (prod == null) return Backend.fail("商品不存在");
            Backend.table("takeaway_products").remove(prod);
            return Backend.ok("删除成功");
        });

        b.method("stockTakeawayProductDetail", p -> {
            Map<String, Object> prod = product(p);
            return prod == null ? Backend.fail("商品不存在") : Backend.ok().withAll(view(TakeawayMethods.shop(p), prod));
        });

        // Price, stock, package fee, PLUS, shelf state and the specs' stock and prices.
        b.method("editTakeawayProduct", p -> {
            Map<String, Object> prod = product(p);
            if (prod == null) return Backend.fail("商品不存在");
            if (p.str("price").trim().isEmpty()) return Backend.fail("请输入价格");
            for (String f : new String[]{"isPlus", "plusPrice", "groundingStatus", "price", "stock", "packageFee"}) prod.put(f, p.str(f));
            if ("1".equals(Backend.text(prod.get("isStandard")))) prod.put("standardList", p.list("standardList"));
            return Backend.ok("保存成功");
        });

        b.method("getTakeawayCategoryList", p -> Backend.paged(p, "categoryList",
                Backend.find("takeaway_categories", "appId", p.str("appId"), "shopId", p.str("shopId"))));

        b.method("getTakeawayLabelList", p -> Backend.paged(p, "labelList",
                Backend.find("takeaway_labels", "appId", p.str("appId"), "shopId", p.str("shopId"))));

        // type 1 add, 2 rename, 3 delete; the platform's categories (shopPower "0") can't be changed.
        b.method("takeawayCategoryAddOrEdit", p -> {
            if (TakeawayMethods.shop(p) == null) return Backend.fail("店铺不存在");
            String type = p.str("type");
            if (!"3".equals(type) && p.str("name").trim().isEmpty()) return Backend.fail("请输入分类名称");
            if ("1".equals(type)) {
                Map<String, Object> c = new LinkedHashMap<>();
                c.put("appId", p.str("appId"));
                c.put("shopId", p.str("shopId"));
                c.put("id", Backend.nextId("takeaway_categories", "id"));
                c.put("name", p.str("name").trim());
                c.put("shopPower", "1");
                Backend.table("takeaway_categories").add(c);
                return Backend.ok("添加成功");
            }
            Map<String, Object> c = Backend.first("takeaway_categories", "shopId", p.str("shopId"), "id", p.str("sortId"));
            if (c == null || "0".equals(Backend.text(c.get("shopPower")))) return Backend.fail("该分类不能修改");
            if ("2".equals(type)) c.put("name", p.str("name").trim());
            else if ("3".equals(type)) Backend.table("takeaway_categories").remove(c);
            else return Backend.fail("操作失败");
            return Backend.ok("操作成功");
        });

        // Adds (no productId) or edits a product; a chosen picture comes as the file part "<path>##<uuid>" named by prePicUrl,
        // the picture-and-text detail as the mall's.
        b.upload("/v2.0/takeawayProductAddOrEdit", (f, files) -> {
            if (TakeawayMethods.shop(f) == null) return Backend.fail("店铺不存在");
            if (f.str("productName").trim().isEmpty()) return Backend.fail("请输入商品名称");
            Map<String, Object> prod = f.str("productId").isEmpty() ? null : product(f);
            if (prod == null) {
                prod = new LinkedHashMap<>();
                prod.put("appId", f.str("appId"));
                prod.put("shopId", f.str("shopId"));
                prod.put("productId", Backend.nextId("takeaway_products", "productId"));
                prod.put("groundingStatus", "-1");
                prod.put("totalSale", "0");
                prod.put("prePicUrl", "");
                Backend.table("takeaway_products").add(prod);
            }
            for (String k : FIELDS) if (f.has(k)) prod.put(k, f.str(k));
            prod.put("standardList", f.list("standardList"));
            Map<String, String> stored = MallMethods.stored(files);
            prod.put("prePicUrl", stored.getOrDefault(f.str("prePicUrl"), f.str("prePicUrl")));
            MallMethods.savePicText(prod, f, stored);
            return Backend.ok("保存成功").with("productId", prod.get("productId"));
        });
    }

    private static Map<String, Object> product(Params p) {
        return Backend.first("takeaway_products", "appId", p.str("appId"), "shopId", p.str("shopId"), "productId", p.str("productId"));
    }

    /** The shop's products in the category ("" all). */
    private static List<Map<String, Object>> inCategory(Map<String, Object> shop, String sortId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> prod : Backend.find("takeaway_products", "shopId", shop.get("shopId")))
            if (sortId.isEmpty() || ("," + Backend.text(prod.get("categoryIds")) + ",").contains("," + sortId + ",")) out.add(prod);
        return out;
    }

    /** The stock: the product's own, or the sum of its specs' stock. */
    @SuppressWarnings("unchecked")
    private static long stock(Map<String, Object> prod) {
        if (!"1".equals(Backend.text(prod.get("isStandard")))) return (long) TakeawayOrdersMethods.num(prod.get("stock"));
        long sum = 0;
        for (Object s : (List<Object>) prod.get("standardList"))
            for (Object v : (List<Object>) Backend.map(s).get("subStandardList")) sum += (long) TakeawayOrdersMethods.num(Backend.map(v).get("stock"));
        return sum;
    }

    /** True when the shop's stock warning is on and the product's stock is under its count. */
    static boolean lowStock(Map<String, Object> shop, Map<String, Object> prod) {
        long min = (long) TakeawayOrdersMethods.num(shop.get("stockMinCount"));
        return "1".equals(Backend.text(shop.get("isOpenWarning"))) && min >= 0 && stock(prod) < min;
    }

    /** A product as the client reads it: picture URL made absolute, stock total, warning, category and label names. */
    private static Map<String, Object> view(Map<String, Object> shop, Map<String, Object> prod) {
        Map<String, Object> v = new LinkedHashMap<>(prod);
        String pic = Backend.text(prod.get("prePicUrl"));
        v.put("prePicUrl", pic.startsWith("/") ? Backend.url(pic) : pic);
        v.put("stockCount", String.valueOf(stock(prod)));
        v.put("isEnoughStock", lowStock(shop, prod) ? "1" : "0");
        v.put("showPackageFee", prod.get("showPackName"));
        v.put("targetUrl", Backend.baseUrl());
        if (!(v.get("typeList") instanceof List)) v.put("typeList", new ArrayList<>());
        v.put("categoryName", names("takeaway_categories", prod.get("categoryIds")));
        v.put("labelName", names("takeaway_labels", prod.get("labelIds")));
        return v;
    }

    private static String names(String table, Object ids) {
        List<String> out = new ArrayList<>();
        for (String id : Backend.text(ids).split(",")) {
            Map<String, Object> r = id.isEmpty() ? null : Backend.first(table, "id", id);
            if (r != null) out.add(Backend.text(r.get("name")));
        }
        return String.join(",", out);
    }
}

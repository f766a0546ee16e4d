// Stand-in backend: settlement — merchant accounts, balance figures, withdrawals and their records, answered from the store.
package cn.cyrenia.stub;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class BalancesMethods {
    private BalancesMethods() {}

    public static void register(Backend b) {
        // In: type (0 all / account type), keyword (name, number or holder), currPage, pageSize. Out: merAccountList, count.
        b.method("getMerAccountList", p -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> a : Backend.find("mer_account", "appId", p.str("appId"))) {
                if (p.integer("type", 0) != 0 && !Backend.text(a.get("accountType")).equals(p.str("type"))) continue;
                String k = p.str("keyword");
                if (!k.isEmpty() && !(Backend.text(a.get("merAccountName")) + Backend.text(a.get("accountNumber"))
                        + Backend.text(a.get("accountName"))).contains(k)) continue;
                rows.add(a);
            }
            return Backend.paged(p, "merAccountList", rows);
        });
        // Out: typeList.
        b.method("clearingAccountType", p -> Backend.ok().with("typeList", Backend.find("account_type")));
        // In: merAccountId. Out: the account and its figures, computed from its orders and withdrawal records.
        b.method("clearingCenter", p -> {
            Map<String, Object> a = account(p);
            if (a == null) return Backend.fail("结算账户不存在");
            Object id = a.get("merAccountId");
            BigDecimal withdraw = sum(withdrawable(a), "receiveMoney");
            BigDecimal flow = sum(Backend.find("settle_order", "merAccountId", id), "receiveMoney");
            BigDecimal freeze = sum(Backend.find("settle_order", "merAccountId", id, "frozen", true), "receiveMoney");
            // applied or agreed, not yet paid out
            BigDecimal waitting = sum(Backend.find("clearing", "merAccountId", id, "status", 1), "withdrawMoney")
                    .add(sum(Backend.find("clearing", "merAccountId", id, "status", 2), "withdrawMoney"));
            BigDecimal charge = charge(a, withdraw);
            return Backend.ok().with("accountNumber", a.get("accountNumber")).with("accountName", a.get("accountName"))
                    .with("accountType", a.get("accountType")).with("mamentFree", flow.toPlainString())
                    .with("withdrawMoney", withdraw.toPlainString()).with("serviceCharge", charge.toPlainString())
                    .with("actualMoney", withdraw.subtract(charge).toPlainString()).with("withdrawDes", a.get("withdrawDes"))
                    .with("freezeMoney", freeze.toPlainString()).with("waittingMoney", waitting.toPlainString())
                    .with("takeAwaySettleType", a.get("takeAwaySettleType"));
        });
        // In: merAccountId. Effect: a pending record (status 1) of all withdrawable orders; they leave the balance.
        b.method("commitWithdraw", p -> {
            Map<String, Object> a = account(p);
            if (a == null) return Backend.fail("结算账户不存在");
            List<Map<String, Object>> orders = withdrawable(a);
            BigDecimal withdraw = sum(orders, "receiveMoney");
            if (withdraw.signum() <= 0) return Backend.fail("没有可提现金额");
            BigDecimal charge = charge(a, withdraw);
            String id = Backend.nextId("clearing", "clearingId");
            Backend.table("clearing").add(new Backend.Reply().with("clearingId", id).with("merAccountId", a.get("merAccountId"))
                    .with("status", 1L).with("withdrawMoney", withdraw.toPlainString()).with("poundage", charge.toPlainString())
                    .with("actualMoney", withdraw.subtract(charge).toPlainString()).with("applyTime", Backend.now())
                    .with("agreeTime", "").with("finishTime", "").with("rejectReason", ""));
            for (Map<String, Object> o : orders) o.put("clearingId", id);
            return Backend.ok("申请成功");
        });
        // In: merAccountId, type (0 all / status), currPage, pageSize. Out: clearingList (newest first), count.
        b.method("clearingMamentList", p -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> c : Backend.find("clearing", "merAccountId", p.str("merAccountId")))
                if (p.integer("type", 0) == 0 || Backend.text(c.get("status")).equals(p.str("type"))) rows.add(c);
            Collections.reverse(rows);
            return Backend.paged(p, "clearingList", rows);
        });
        // In: clearingId, merAccountId. Out: the record's fields and orderList, the orders it pays out.
        b.method("clearingMamentDetail", p -> {
            Map<String, Object> c = Backend.first("clearing", "clearingId", p.str("clearingId"), "merAccountId", p.str("merAccountId"));
            if (c == null) return Backend.fail("结算单不存在");
            return Backend.ok().withAll(c).with("orderList", Backend.find("settle_order", "clearingId", c.get("clearingId")));
        });
    }

    /** The app's account named by merAccountId, or null. */
    private static Map<String, Object> account(Params p) {
        return Backend.first("mer_account", "appId", p.str("appId"), "merAccountId", p.str("merAccountId"));
    }

    /** The platform's charge on a withdrawal: the account's serviceRate of the amount, to the cent. */
    private static BigDecimal charge(Map<String, Object> a, BigDecimal amount) {
        return amount.multiply(new BigDecimal(Backend.text(a.get("serviceRate")))).setScale(2, RoundingMode.HALF_UP);
    }

    /** The account's orders not frozen and in no withdrawal yet. */
    private static List<Map<String, Object>> withdrawable(Map<String, Object> a) {
        return Backend.find("settle_order", "merAccountId", a.get("merAccountId"), "clearingId", "", "frozen", false);
    }

    /** The sum of a money field over rows, to the cent. */
    private static BigDecimal sum(List<Map<String, Object>> rows, String field) {
        BigDecimal total = BigDecimal.ZERO.setScale(2);
        for (Map<String, Object> r : rows) total = total.add(new BigDecimal(Backend.text(r.get(field))));
        return total.setScale(2, RoundingMode.HALF_UP);
    }
}

// Stand-in backend: customer-service chat — accounts registered on the stand-in chat server (prosody, stubs/xmpp), history read from that server's message archive, chat partners, product and order cards.
package cn.cyrenia.stub;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.StanzaExtensionFilter;
import org.jivesoftware.smack.packet.DefaultExtensionElement;
import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smack.packet.XMPPError;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.jivesoftware.smack.provider.ProviderManager;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smackx.forward.packet.Forwarded;
import org.jivesoftware.smackx.forward.provider.ForwardedProvider;
import org.jivesoftware.smackx.iqregister.AccountManager;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.net.URI;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public final class ChatMethods {
    private ChatMethods() {}

    /** The chat server's host and domain: the backend's host (HQCHApplication derives XMPP_SERVER the same way). */
    public static String domain() { return URI.create(Backend.baseUrl()).getHost(); }

    public static void register(Backend b) {
        // In: appId, userId, userType. Effect: the account <appId>_<userId>_<userType> exists on the chat server. Out: its name and password.
        b.method("userRegister", p -> {
            String name = p.str("appId") + "_" + p.str("userId") + "_" + p.str("userType");
            return Backend.ok().with("userJIDUserName", name).with("userJIDPassword", account(name));
        });
        // In: appId, senderJID (the user's account name), receiverJID (the partner's), startMsgTime (epoch ms).
        // Out: msgArray, one page of the user's archived messages with the partner before startMsgTime, newest first.
        b.method("getChatlogs", p -> Backend.ok().with("msgArray", archive(p.str("senderJID"), p.str("receiverJID"), Long.parseLong(p.str("startMsgTime")))));
        // In: serviceId, userType (parts of the partner's account name). Out: the partner's names and head image.
        b.method("getServiceInfoById", p -> {
            Map<String, Object> c = Backend.first("chatContacts", "appId", p.str("appId"), "serviceId", p.str("serviceId"), "userType", p.str("userType"));
            return c == null ? Backend.fail("用户不存在") : Backend.ok().withAll(c);
        });
        // In: productId. Out: the product card (id, title, price, picPath).
        b.method("getProductBaseInfo", p -> {
            Map<String, Object> prod = Backend.first("buyProducts", "appId", p.str("appId"), "id", p.str("productId"));
            return prod == null ? Backend.fail("商品不存在") : Backend.ok().with("id", prod.get("id")).with("title", prod.get("title"))
                    .with("price", prod.get("price")).with("picPath", prod.get("picPath"));
        });
        // In: orderId. Out: the order card (number, totalPrice, picPath).
        b.method("getOrderBaseInfo", p -> {
            Map<String, Object> o = OrdersMethods.order(p.str("appId"), p.str("orderId"), null);
            return o == null ? Backend.fail("订单不存在") : Backend.ok().with("number", o.get("number"))
                    .with("totalPrice", o.get("totalPrice")).with("picPath", o.get("picPath"));
        });
    }

    /** Creates (or keeps) the account on the chat server by in-band registration (XEP-0077); returns its password. */
    public static String account(String name) throws Exception {
        String password = password(name);
        XMPPTCPConnection c = connection();
        try {
            c.connect();
            AccountManager accounts = AccountManager.getInstance(c);
            accounts.sensitiveOperationOverInsecureConnection(true);
            accounts.createAccount(name, password);
        } catch (XMPPException.XMPPErrorException e) {
            if (e.getXMPPError().getCondition() != XMPPError.Condition.conflict) throw e; // made before: same password
        } finally {
            c.disconnect();
        }
        return password;
    }

    /** A connection to the chat server (no TLS: it runs on this machine). */
    private static XMPPTCPConnection connection() {
        return new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder().setHost(domain()).setPort(5222)
                .setServiceName(domain()).setSecurityMode(ConnectionConfiguration.SecurityMode.disabled).setSendPresence(false).build());
    }

    /** The account's password, the same on every registration. */
    private static String password(String name) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte x : MessageDigest.getInstance("SHA-256").digest(("stub-xmpp:" + name).getBytes("UTF-8"))) sb.append(String.format("%02x", x));
        return sb.substring(0, 16);
    }

    /** A message of the archive query's reply: the archive id and the forwarded message with its time. */
    private static final class Result implements ExtensionElement {
        final String id;
        final Forwarded forwarded;
        Result(String id, Forwarded forwarded) { this.id = id; this.forwarded = forwarded; }
        public String getElementName() { return "result"; }
        public String getNamespace() { return "urn:xmpp:mam:2"; }
        public CharSequence toXML() { return ""; }
    }

    /** The last 20 messages between the user and the partner before `before`, newest first, from the server's archive (XEP-0313). */
    private static List<Map<String, Object>> archive(String user, String partner, long before) throws Exception {
        ProviderManager.addExtensionProvider("result", "urn:xmpp:mam:2", new ExtensionElementProvider<Result>() {
            @Override
            public Result parse(XmlPullParser parser, int initialDepth) throws XmlPullParserException, IOException, SmackException {
                String id = parser.getAttributeValue("", "id");
                while (!(parser.next() == XmlPullParser.START_TAG && "forwarded".equals(parser.getName()))) { }
                Result r = new Result(id, new ForwardedProvider().parse(parser));
                while (parser.getDepth() > initialDepth) parser.next();
                return r;
            }
        });
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        String end = iso.format(new Date(before - 1)); // the archive's "end" is inclusive; the client wants older ones only
        final String query = "<x xmlns='jabber:x:data' type='submit'><field var='FORM_TYPE'><value>urn:xmpp:mam:2</value></field>"
                + "<field var='with'><value>" + partner + "@" + domain() + "</value></field><field var='end'><value>" + end
                + "</value></field></x><set xmlns='http://jabber.org/protocol/rsm'><max>20</max><before/></set>";
        IQ iq = new IQ("query", "urn:xmpp:mam:2") {
            @Override
            protected IQChildElementXmlStringBuilder getIQChildElementBuilder(IQChildElementXmlStringBuilder xml) {
                xml.rightAngleBracket();
                xml.append(query);
                return xml;
            }
        };
        iq.setType(IQ.Type.set);
        XMPPTCPConnection c = connection();
        List<Map<String, Object>> out = new ArrayList<>();
        try {
            c.connect();
            c.login(user, password(user), "history");
            PacketCollector results = c.createPacketCollector(new StanzaExtensionFilter("result", "urn:xmpp:mam:2"));
            c.createPacketCollectorAndSend(iq).nextResultOrThrow();
            for (Stanza s; (s = results.pollResult()) != null; ) {
                Result r = s.getExtension("result", "urn:xmpp:mam:2");
                Message m = (Message) r.forwarded.getForwardedPacket();
                DefaultExtensionElement ext = m.getExtension("rootMsg", "cyrenia:msg");
                out.add(new Backend.Reply().with("id", r.id).with("msgBody", m.getBody())
                        .with("msgType", ext == null ? 1 : Integer.parseInt(ext.getValue("msgType")))
                        .with("senderJID", m.getFrom().split("/")[0])
                        .with("msgTime", String.valueOf(r.forwarded.getDelayInformation().getStamp().getTime())));
            }
            results.cancel();
        } finally {
            c.disconnect();
        }
        Collections.reverse(out);
        return out;
    }
}

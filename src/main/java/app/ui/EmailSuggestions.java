/*
 * Builds a new list of email-address strings for one local part by joining it with a fixed
 * sequence of domain suffixes. Two entries are concatenated directly. One StringBuilder is then
 * threaded through alternating calls to StringBuilderUtil.appendAndCollect and
 * StringFlusher.flushAndReset, each given the same list and prefix plus one or two suffixes. The
 * method ends by appending one more suffix to the last builder, adding its contents as an entry,
 * and adding one final concatenated entry.
 */
package app.ui;

import java.util.ArrayList;

/**
 * Abstract, with only a static method, so it is used without creating an instance.
 */
public abstract class EmailSuggestions {
    public EmailSuggestions() {
    }

    /**
     * Returns a raw ArrayList, so callers cast each element; a null prefix is concatenated as the
     * text null, and an empty prefix yields entries that begin with the @ sign.
     */
    public static ArrayList generateEmailAddresses(String prefix) {
        // A new list is made per call, so a caller may change it without affecting other callers.
        ArrayList emails = new ArrayList();
        // Direct concatenation: prefix user1 gives user1 followed by the suffix, as the first
        // entry.
        emails.add(prefix + "@gmail.com");
        emails.add(prefix + "@hotmail.com");
        // The chain starts from a new empty builder; every later call receives the builder
        // returned by the one before, so dropping a reassignment or reordering lines changes which
        // builder the following steps build on.
        StringBuilder builder = StringBuilderUtil.appendAndCollect(new StringBuilder(), prefix, "@outlook.com", emails, prefix);
        // The two helpers alternate through the rest of the chain, each taking the same emails
        // list and prefix, so any entries they add collect in one list in call order.
        builder = StringFlusher.flushAndReset(builder, "@live.com", emails, prefix, "@yahoo.com");
        // Argument order differs between the helpers: appendAndCollect takes builder, prefix,
        // suffix, list, prefix, while flushAndReset takes builder, suffix, list, prefix, suffix.
        builder = StringBuilderUtil.appendAndCollect(builder, prefix, "@netzero.net", emails, prefix);
        builder = StringFlusher.flushAndReset(builder, "@twcny.rr.com", emails, prefix, "@comcast.net");
        builder = StringBuilderUtil.appendAndCollect(builder, prefix, "@warwick.net", emails, prefix);
        builder = StringFlusher.flushAndReset(builder, "@comcast.net", emails, prefix, "@cs.com");
        builder = StringBuilderUtil.appendAndCollect(builder, prefix, "@verizon.net", emails, prefix);
        builder = StringFlusher.flushAndReset(builder, "@t-online.de", emails, prefix, "@multi-industrie.de");
        builder = StringBuilderUtil.appendAndCollect(builder, prefix, "@wannado.fr", emails, prefix);
        builder = StringFlusher.flushAndReset(builder, "@mindspring.com", emails, prefix, "@excite.com");
        builder = StringBuilderUtil.appendAndCollect(builder, prefix, "@club-internet.fr", emails, prefix);
        builder = StringFlusher.flushAndReset(builder, "@candel.co.jp", emails, prefix, "@cwgsy.net");
        builder = StringBuilderUtil.appendAndCollect(builder, prefix, "@btinternet.com", emails, prefix);
        builder = StringFlusher.flushAndReset(builder, "@sltnet.lk", emails, prefix, "@wilnetonline.net");
        builder = StringBuilderUtil.appendAndCollect(builder, prefix, "@cal3.vsnl.net.in", emails, prefix);
        builder = StringFlusher.flushAndReset(builder, "@rediffmail.com", emails, prefix, "@sancharnet.in");
        builder = StringBuilderUtil.appendAndCollect(builder, prefix, "@vsnl.com", emails, prefix);
        builder = StringFlusher.flushAndReset(builder, "@del3.vsnl.net.in", emails, prefix, "@xtra.co.nz");
        builder = StringBuilderUtil.appendAndCollect(builder, prefix, "@mail.ru", emails, prefix);
        builder = StringFlusher.flushAndReset(builder, "@t-online.de", emails, prefix, "@multi-industrie.de");
        builder = StringBuilderUtil.appendAndCollect(builder, prefix, "@hongkong.com", emails, prefix);
        builder = StringFlusher.flushAndReset(builder, "@ctimail.com", emails, prefix, "@hknet.com");
        builder = StringBuilderUtil.appendAndCollect(builder, prefix, "@biznetvigator.com", emails, prefix);
        builder = StringFlusher.flushAndReset(builder, "@netvigator.com", emails, prefix, "@mail.hk.com");
        builder = StringBuilderUtil.appendAndCollect(builder, prefix, "@swe.com.hk", emails, prefix);
        builder = StringFlusher.flushAndReset(builder, "@itccolp.com.hk", emails, prefix, "@seed.net.tw");
        builder = StringBuilderUtil.appendAndCollect(builder, prefix, "@topmarkeplg.com.tw", emails, prefix);
        builder = StringFlusher.flushAndReset(builder, "@pchome.com.tw", emails, prefix, "@pacific.net.sg");
        builder = StringBuilderUtil.appendAndCollect(builder, prefix, "@netvision.net.il", emails, prefix);
        builder = StringFlusher.flushAndReset(builder, "@candel.co.jp", emails, prefix, "@xx.org.il");
        builder = StringBuilderUtil.appendAndCollect(builder, prefix, "@zahav.net.il", emails, prefix);
        builder = StringFlusher.flushAndReset(builder, "@fastmail.fm", emails, prefix, "@zamnet.zm");
        builder = StringBuilderUtil.appendAndCollect(builder, prefix, "@amet.com.ar", emails, prefix);
        builder = StringFlusher.flushAndReset(builder, "@infovia.com.ar", emails, prefix, "@mt.net.mk");
        builder = StringBuilderUtil.appendAndCollect(builder, prefix, "@sotelgui.net.gn", emails, prefix);
        builder = StringFlusher.flushAndReset(builder, "@prodigy.net.mx", emails, prefix, "@africaonline.co.zw");
        builder = StringBuilderUtil.appendAndCollect(builder, prefix, "@samara.co.zw", emails, prefix);
        builder = StringFlusher.flushAndReset(builder, "@zol.co.zw", emails, prefix, "@mweb.co.zw");
        builder = StringBuilderUtil.appendAndCollect(builder, prefix, "@aviso.ci", emails, prefix);
        builder = StringFlusher.flushAndReset(builder, "@africaonline.co.ci", emails, prefix, "@afnet.net");
        builder = StringBuilderUtil.appendAndCollect(builder, prefix, "@mti.gov.na", emails, prefix);
        builder = StringFlusher.flushAndReset(builder, "@namibnet.com", emails, prefix, "@iway.na");
        builder = StringBuilderUtil.appendAndCollect(builder, prefix, "@be-local.com", emails, prefix);
        builder = StringFlusher.flushAndReset(builder, "@infoclub.com.np", emails, prefix, "@mos.com.np");
        builder = StringBuilderUtil.appendAndCollect(builder, prefix, "@ntc.net.np", emails, prefix);
        builder = StringFlusher.flushAndReset(builder, "@mongol.net", emails, prefix, "@mail.mn");
        builder = StringBuilderUtil.appendAndCollect(builder, prefix, "@kalianet.to", emails, prefix);
        builder = StringFlusher.flushAndReset(builder, "@mail.ru", emails, prefix, "@omantel.net.om");
        builder = StringBuilderUtil.appendAndCollect(builder, prefix, "@webmail.co.za", emails, prefix);
        builder = StringFlusher.flushAndReset(builder, "@vodamail.co.za", emails, prefix, "@iafrica.com");
        builder = StringBuilderUtil.appendAndCollect(builder, prefix, "@indigo.ie", emails, prefix);
        builder = StringFlusher.flushAndReset(builder, "@eircom.net", emails, prefix, "@nesma.net.sa");
        builder = StringBuilderUtil.appendAndCollect(builder, prefix, "@caron.se", emails, prefix);
        builder = StringFlusher.flushAndReset(builder, "@spark.net.gr", emails, prefix, "@otenet.gr");
        builder = StringBuilderUtil.appendAndCollect(builder, prefix, "@ji-net.com", emails, prefix);
        builder = StringFlusher.flushAndReset(builder, "@adsl.loxinfo.com", emails, prefix, "@bigpond.com");
        builder = StringBuilderUtil.appendAndCollect(builder, prefix, "@westnet.com.all", emails, prefix);
        builder = StringFlusher.flushAndReset(builder, "@cairns.net.au", emails, prefix, "@gionline.com.au");
        builder = StringBuilderUtil.appendAndCollect(builder, prefix, "@eunet.at", emails, prefix);
        builder = StringFlusher.flushAndReset(builder, "@mondis.com", emails, prefix, "@sourcesexpert.com");
        builder = StringBuilderUtil.appendAndCollect(builder, prefix, "@tm.net.my", emails, prefix);
        builder = StringFlusher.flushAndReset(builder, "@hanmail.com", emails, prefix, "@naver.com");
        builder = StringBuilderUtil.appendAndCollect(builder, prefix, "@daum.net", emails, prefix);
        builder = StringFlusher.flushAndReset(builder, "@kornet.net", emails, prefix, "@korea.com");
        builder = StringBuilderUtil.appendAndCollect(builder, prefix, "@naver.com", emails, prefix);
        builder = StringFlusher.flushAndReset(builder, "@hanafos.com", emails, prefix, "@yahoo.co.kr");
        builder = StringBuilderUtil.appendAndCollect(builder, prefix, "@cyber.net.pk", emails, prefix);
        builder = StringFlusher.flushAndReset(builder, "@wilnetonline.net", emails, prefix, "@cal3.vsnl.net.in");
        builder = StringBuilderUtil.appendAndCollect(builder, prefix, "@rediffmail.com", emails, prefix);
        builder = StringFlusher.flushAndReset(builder, "@sancharnet.in", emails, prefix, "@ndf.vsnl.net.in");
        builder = StringBuilderUtil.appendAndCollect(builder, prefix, "@del3.vsnl.net.in", emails, prefix);
        builder = StringFlusher.flushAndReset(builder, "@emirates.net.ae", emails, prefix, "@qualitynet.net");
        builder = StringBuilderUtil.appendAndCollect(builder, prefix, "@hn.vnn.vn", emails, prefix);
        builder = StringFlusher.flushAndReset(builder, "@hcm.fpt.vn", emails, prefix, "@hcm.vnn.vn");
        builder = StringBuilderUtil.appendAndCollect(builder, prefix, "@citechco.net", emails, prefix);
        builder = StringFlusher.flushAndReset(builder, "@xxx.meh.es", emails, prefix, "@terra.es");
        builder = StringBuilderUtil.appendAndCollect(builder, prefix, "@libero.it", emails, prefix);
        builder = StringFlusher.flushAndReset(builder, "@aviso.ci", emails, prefix, "@africaonline.co.ci");
        builder = StringBuilderUtil.appendAndCollect(builder, prefix, "@afnet.net", emails, prefix);
        builder = StringFlusher.flushAndReset(builder, "@mti.gov.na", emails, prefix, "@namibnet.com");
        builder = StringBuilderUtil.appendAndCollect(builder, prefix, "@iway.na", emails, prefix);
        builder = StringFlusher.flushAndReset(builder, "@be-local.com", emails, prefix, "@mail.ru");
        builder = StringBuilderUtil.appendAndCollect(builder, prefix, "@dnet.net.id", emails, prefix);
        builder = StringFlusher.flushAndReset(builder, "@sinos.net", emails, prefix, "@sbcglobal.net");
        builder = StringBuilderUtil.appendAndCollect(builder, prefix, "@ntlworld.com", emails, prefix);
        builder = StringFlusher.flushAndReset(builder, "@tiscali.co.uk", emails, prefix, "@eunet.at");
        builder = StringBuilderUtil.appendAndCollect(builder, prefix, "@swiszcz.com", emails, prefix);
        // The last builder gets one more suffix and its whole contents become a single entry, so
        // whatever the chain left in the builder is part of this string.
        String lastAddress = builder.append("@poczta.onet.pl").toString();
        emails.add(lastAddress);
        // Added by plain concatenation after the chain, so this is always the list's final
        // element.
        emails.add(prefix + "@walla.com");
        // The caller receives the same list object that every helper call was given.
        return emails;
    }
}

/*
 * Unpacks AAR libraries into a class directory and a resource tree, then packs resources with aapt
 * so they keep the ids in the committed R sources. In "unpack", nested jars are extracted, res
 * files are copied under resDir/<aar name>/res with XML rewrites, and each manifest package is
 * saved to resDir/<aar name>/package. In "aapt", those directories and the committed R.java files
 * give a public.xml that pins ids. aapt runs after that file is written. After aapt, every type-1
 * and type-3 id is swapped in resources.arsc, in the binary XML entries and in the generated R
 * sources.
 */
import java.io.*;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build tool (JDK only) for the Maven build: unpacks the AAR libraries, packs the resources with
 * Debian's aapt 1 and gives the packaged resources the ids of the committed R classes.
 *
 *   java tools/AndroidRes.java unpack AAR_DIR CLASSES_DIR [RES_DIR]
 *       extracts each AAR's classes.jar and libs/*.jar into CLASSES_DIR; with RES_DIR also copies
 *       its res/ (rewritten where aapt 1 can't parse it) and notes its manifest package.
 *   java tools/AndroidRes.java aapt BASEDIR RES_DIR FRAMEWORK_APK OUT_APK R_DIR PUBLIC_DIR [PACKAGES]
 *       writes PUBLIC_DIR/values/public.xml from the committed R classes (attr and anim swapped,
 *       aapt 1 needs attr as type 1), runs aapt, then swaps type ids 1 and 3 back in the apk
 *       and in the generated R files. PACKAGES (a:b) get an R class too, beside the libraries'.
 */
public class AndroidRes {
    /**
     * The two resource type ids that trade places, as the 0x00tt0000 byte of an id; the R-source
     * rewrite in aapt matches the digits 1 and 3 literally rather than reading these.
     */
    static final int FIRST = 0x01, SECOND = 0x03;

    public static void main(String[] a) throws Exception {
        // Any mode word other than "unpack" selects the aapt mode, which reads a[1] to a[6]; the
        // optional last argument defaults to null or "".
        if (a[0].equals("unpack")) unpack(Paths.get(a[1]), Paths.get(a[2]), a.length > 3 ? Paths.get(a[3]) : null);
        else aapt(Paths.get(a[1]), Paths.get(a[2]), a[3], Paths.get(a[4]), Paths.get(a[5]), Paths.get(a[6]), a.length > 7 ? a[7] : "");
    }

    // ---- AAR unpacking ----

    static void unpack(Path aarDir, Path classes, Path resDir) throws IOException {
        List<Path> aars;
        try (Stream<Path> s = Files.walk(aarDir)) {
            // Sorting fixes the order; a class file present in several jars ends up as the copy
            // from the last jar extracted, since extraction replaces existing files.
            aars = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
        for (Path aar : aars) {
            // Each AAR's directory under resDir is named after its file name without ".aar", so
            // AARs with the same file name in different folders share one directory.
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            try (ZipFile z = new ZipFile(aar.toFile())) {
                for (ZipEntry e : Collections.list(z.entries())) {
                    String n = e.getName();
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        extractJar(z.getInputStream(e), classes);
                    } else if (resDir != null && n.startsWith("res/") && !e.isDirectory()) {
                        // Files land at resDir/<name>/res/..., the layout that aapt() later
                        // expects when it scans resDir.
                        Path out = resDir.resolve(name).resolve(n);
                        Files.createDirectories(out.getParent());
                        byte[] data = z.getInputStream(e).readAllBytes();
                        // Only .xml files are decoded as UTF-8 and rewritten; images and other
                        // files are copied byte for byte.
                        if (n.endsWith(".xml")) data = rewrite(n, new String(data, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
                        Files.write(out, data);
                    } else if (resDir != null && n.equals("AndroidManifest.xml")) {
                        // The first package="..." in the manifest text is taken; without a match
                        // no package file is written and that library gets no extra R class.
                        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(new String(z.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8));
                        if (m.find()) {
                            Files.createDirectories(resDir.resolve(name));
                            Files.writeString(resDir.resolve(name).resolve("package"), m.group(1));
                        }
                    }
                }
            }
        }
    }

    static void extractJar(InputStream in, Path classes) throws IOException {
        ZipInputStream z = new ZipInputStream(in);
        // Files.copy reads only up to the end of the current entry, because ZipInputStream signals
        // end of stream there, so each entry goes to its own file.
        for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
            // META-INF entries (jar manifests, signatures) are left out of the merged class
            // directory.
            if (e.isDirectory() || e.getName().startsWith("META-INF")) continue;
            Path out = classes.resolve(e.getName());
            Files.createDirectories(out.getParent());
            Files.copy(z, out, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /** What aapt 1 can't parse in the libraries' resources. */
    static String rewrite(String name, String x) {
        // For example <id name="a"/> becomes <item type="id" name="a"/>, format is dropped from
        // android: attrs, and <dimen name="w">50%</dimen> becomes an item of type dimen.
        if (name.matches("res/values[^/]*/.*")) {
            x = x.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
            x = x.replaceAll("<attr format=\"[^\"]*\" name=\"(android:[^\"]+)\"", "<attr name=\"$1\"");
            x = x.replaceAll("<dimen name=\"([^\"]+)\">([^<]*%)</dimen>", "<item name=\"$1\" type=\"dimen\">$2</item>");
        } else if (name.matches("res/layout[^/]*/.*")) {
            // "@id/x" becomes "@+id/x", so the layout itself declares the id.
            x = x.replace("\"@id/", "\"@+id/");
        }
        return x;
    }

    // ---- public.xml from the committed R classes ----

    static final Pattern CLASS = Pattern.compile("class\\s+(\\w+)\\s*\\{");
    /**
     * Matches "int name = 0x7f010000;" or a decimal value; "int[] ..." fails because whitespace
     * must follow "int".
     */
    static final Pattern FIELD = Pattern.compile("int\\s+(\\w+)\\s*=\\s*(0x[0-9a-fA-F]+|\\d+)\\s*;");

    static void writePublic(Path base, List<Path> resDirs, Path publicDir) throws IOException {
        // Keys use the R field form of the name, so the key "style/Theme_A" maps to "Theme.A".
        Map<String, String> defined = new HashMap<>(); // "type/field_name" -> resource name
        for (Path res : resDirs) collectDefined(res, defined);
        // A TreeMap sorts public.xml by type and name, so repeated runs write the same file.
        Map<String, Long> pins = new TreeMap<>();
        Set<Long> used = new HashSet<>();
        List<Path> rFiles;
        try (Stream<Path> s = Files.walk(base.resolve("src/main/java"))) {
            rFiles = s.filter(p -> p.getFileName().toString().equals("R.java")).sorted().collect(Collectors.toList());
        }
        for (Path r : rFiles) {
            String type = null;
            for (String line : Files.readAllLines(r)) {
                Matcher c = CLASS.matcher(line);
                // A nested class such as "class attr {" sets the type for the field lines that
                // follow it, until the next class; the outer R class is ignored.
                if (c.find() && !c.group(1).equals("R")) type = c.group(1);
                Matcher f = FIELD.matcher(line);
                // Fields before any nested class and all styleable fields are skipped.
                if (type == null || type.equals("styleable") || !f.find()) continue;
                long id = Long.decode(f.group(2));
                String res = defined.get(type + "/" + f.group(1));
                // Skipped are fields with no resource in the resource dirs, names already pinned
                // by an earlier R file, and ids already given to another name.
                if (res == null || pins.containsKey(type + "/" + res) || !used.add(id)) continue;
                int t = (int) (id >> 16) & 0xff;
                // Only the type byte changes: 0x7f010005 becomes 0x7f030005 and 0x7f030002 becomes
                // 0x7f010002; "used" holds the unswapped id.
                if (t == FIRST || t == SECOND) id = (id & 0xff00ffffL) | ((long) (t == FIRST ? SECOND : FIRST) << 16);
                pins.put(type + "/" + res, id);
            }
        }
        StringBuilder x = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        pins.forEach((k, id) -> {
            // Split at the first '/'; type names contain none.
            String type = k.substring(0, k.indexOf('/')), name = k.substring(k.indexOf('/') + 1);
            // aapt 1 checks public ids before it reads the "@+id/" of layouts: define those here.
            if (type.equals("id")) x.append(String.format("  <item type=\"id\" name=\"%s\"/>%n", name));
            x.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>%n", type, name, id));
        });
        Files.createDirectories(publicDir.resolve("values"));
        Files.writeString(publicDir.resolve("values/public.xml"), x.append("</resources>\n"));
    }

    /**
     * Captures tag and name from any start tag with a name attribute; groups 2 and 4 hold the
     * other attributes on either side of it.
     */
    static final Pattern VALUE = Pattern.compile("<(\\w+)\\s+([^>]*?)name=\"([^\"]+)\"([^>]*)>");

    static void collectDefined(Path res, Map<String, String> defined) throws IOException {
        if (!Files.isDirectory(res)) return;
        try (Stream<Path> s = Files.walk(res)) {
            for (Path p : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                // Qualifiers are cut from the directory name: "drawable-hdpi" gives "drawable",
                // "values-v21" gives "values".
                String dir = p.getParent().getFileName().toString(), type = dir.replaceAll("-.*", "");
                String file = p.getFileName().toString();
                if (!type.equals("values")) {
                    // A file resource is named up to its first dot, so "icon.9.png" defines
                    // drawable "icon".
                    define(defined, type, file.substring(0, file.indexOf('.') < 0 ? file.length() : file.indexOf('.')));
                    if (file.endsWith(".xml") && (type.equals("layout") || type.equals("menu") || type.equals("drawable"))) {
                        Matcher m = Pattern.compile("\"@\\+id/([\\w.]+)\"").matcher(Files.readString(p));
                        while (m.find()) define(defined, "id", m.group(1));
                    }
                    continue;
                }
                Matcher m = VALUE.matcher(Files.readString(p));
                while (m.find()) {
                    String tag = m.group(1), attrs = m.group(2) + m.group(4), name = m.group(3);
                    // Names in the android: namespace belong to the framework and get no pin.
                    if (name.startsWith("android:")) continue;
                    if (tag.equals("item")) {
                        Matcher t = Pattern.compile("type=\"(\\w+)\"").matcher(attrs);
                        // An item without a type attribute, such as a style item, defines nothing.
                        if (t.find()) define(defined, t.group(1), name);
                        continue;
                    }
                    // These tags name no resource of their own type.
                    if (tag.equals("declare-styleable") || tag.equals("public") || tag.equals("eat-comment")) continue;
                    define(defined, switch (tag) {
                        case "string-array", "integer-array", "array" -> "array";
                        default -> tag;
                    }, name);
                }
            }
        }
    }

    static void define(Map<String, String> defined, String type, String name) {
        // The first definition wins; resDirs starts with the app's res, so its names precede the
        // libraries'.
        defined.putIfAbsent(type + "/" + name.replace('.', '_').replace('-', '_'), name);
    }

    // ---- aapt and the type swap ----

    static void aapt(Path base, Path aarRes, String framework, Path apk, Path rDir, Path publicDir, String extra) throws Exception {
        // src/main/res comes first, which sets both define() precedence and the order of the -S
        // options.
        List<Path> resDirs = new ArrayList<>(List.of(base.resolve("src/main/res")));
        List<String> pkgs = new ArrayList<>();
        if (!extra.isEmpty()) pkgs.addAll(List.of(extra.split(":")));
        if (Files.isDirectory(aarRes)) {
            try (Stream<Path> s = Files.list(aarRes)) {
                for (Path lib : s.sorted().collect(Collectors.toList())) {
                    if (Files.isDirectory(lib.resolve("res"))) resDirs.add(lib.resolve("res"));
                    Path pkg = lib.resolve("package");
                    if (!Files.exists(pkg)) continue;
                    String p = Files.readString(pkg).trim();
                    // A library package gets an extra R class only when no committed R.java for it
                    // exists under src/main/java.
                    if (!Files.exists(base.resolve("src/main/java/" + p.replace('.', '/') + "/R.java"))) pkgs.add(p);
                }
            }
        }
        // public.xml must exist before aapt runs; its directory is the first -S source.
        writePublic(base, resDirs, publicDir);
        Files.createDirectories(apk.getParent());
        Files.createDirectories(rDir);
        // -m creates package directories under -J, -f overwrites the output, and
        // --auto-add-overlay lets later -S dirs add new resources.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-I", framework,
                "-S", publicDir.toString()));
        for (Path r : resDirs) { cmd.add("-S"); cmd.add(r.toString()); }
        if (Files.isDirectory(base.resolve("src/main/assets"))) { cmd.add("-A"); cmd.add(base.resolve("src/main/assets").toString()); }
        cmd.addAll(List.of("-J", rDir.toString(), "-F", apk.toString()));
        if (!pkgs.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", pkgs)); }
        Process pr = new ProcessBuilder(cmd).inheritIO().start();
        // A failed aapt run stops here, before the apk or R files are touched.
        if (pr.waitFor() != 0) throw new IllegalStateException("aapt failed");
        swapApk(apk);
        try (Stream<Path> s = Files.walk(rDir)) {
            for (Path r : s.filter(p -> p.toString().endsWith(".java")).collect(Collectors.toList())) {
                // Every "0x7f01" becomes "0x7f03" and the reverse, matching the swap done in the
                // apk.
                Matcher m = Pattern.compile("0x7f0([13])").matcher(Files.readString(r));
                StringBuilder out = new StringBuilder();
                while (m.find()) m.appendReplacement(out, m.group(1).equals("1") ? "0x7f03" : "0x7f01");
                Files.writeString(r, m.appendTail(out).toString());
            }
        }
    }

    static void swapApk(Path apk) throws IOException {
        // The rewritten archive goes to a sibling .tmp file and replaces the apk only after every
        // entry is written.
        Path tmp = apk.resolveSibling(apk.getFileName() + ".tmp");
        try (ZipFile in = new ZipFile(apk.toFile()); ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(tmp))) {
            for (ZipEntry e : Collections.list(in.entries())) {
                byte[] data = in.getInputStream(e).readAllBytes();
                // Both swaps edit the byte array in place; other entries are copied unchanged.
                if (e.getName().equals("resources.arsc")) swapTable(buf(data));
                else if (e.getName().endsWith(".xml")) swapXml(buf(data), 0, data.length);
                ZipEntry n = new ZipEntry(e.getName());
                // A STORED entry needs its size and CRC before putNextEntry or ZipOutputStream
                // rejects it; other entries are deflated again.
                if (e.getMethod() == ZipEntry.STORED) {
                    CRC32 crc = new CRC32();
                    crc.update(data);
                    n.setMethod(ZipEntry.STORED);
                    n.setSize(data.length);
                    n.setCrc(crc.getValue());
                }
                out.putNextEntry(n);
                out.write(data);
                out.closeEntry();
            }
        }
        Files.move(tmp, apk, StandardCopyOption.REPLACE_EXISTING);
    }

    static ByteBuffer buf(byte[] d) { return ByteBuffer.wrap(d).order(ByteOrder.LITTLE_ENDIAN); }

    /**
     * 0x7f010004 becomes 0x7f030004, while 0x01010000 (another package) and 0x7f020001 (another
     * type) are returned as they are.
     */
    static int swapId(int v) {
        int t = (v >>> 16) & 0xff;
        if ((v >>> 24) == 0x7f && (t == FIRST || t == SECOND)) return (v & 0xff00ffff) | ((t == FIRST ? SECOND : FIRST) << 16);
        return v;
    }

    /** A Res_value at p: size(2) res0(1) dataType(1) data(4). */
    static void swapValue(ByteBuffer b, int p) {
        int type = b.get(p + 3) & 0xff;
        // Data types 0x01, 0x02, 0x07 and 0x08 are references and attribute references, whose data
        // is a resource id; other types hold literal data.
        if (type == 0x01 || type == 0x02 || type == 0x07 || type == 0x08) b.putInt(p + 4, swapId(b.getInt(p + 4)));
    }

    static void swapTable(ByteBuffer b) {
        // Each chunk starts with type(2) headerSize(2) size(4); the walk steps by size, and 0x0200
        // marks a package chunk.
        int headerSize = b.getShort(2) & 0xffff, size = b.getInt(4);
        for (int p = headerSize; p < size; p += b.getInt(p + 4)) {
            if (b.getShort(p) == 0x0200) swapPackage(b, p);
        }
    }

    static void swapPackage(ByteBuffer b, int pkg) {
        int headerSize = b.getShort(pkg + 2) & 0xffff, end = pkg + b.getInt(pkg + 4);
        // The package header is type/headerSize/size (8), id (4), a 128-char UTF-16 name (256
        // bytes), then the typeStrings offset.
        int typeStrings = pkg + b.getInt(pkg + 8 + 4 + 256);
        // The type names are in id order: swap the offsets of entries FIRST-1 and SECOND-1.
        int offsets = typeStrings + (b.getShort(typeStrings + 2) & 0xffff);
        int o1 = offsets + 4 * (FIRST - 1), o3 = offsets + 4 * (SECOND - 1), t = b.getInt(o1);
        b.putInt(o1, b.getInt(o3));
        b.putInt(o3, t);
        for (int p = pkg + headerSize; p < end; p += b.getInt(p + 4)) {
            int type = b.getShort(p) & 0xffff;
            // Both typeSpec (0x0202) and type (0x0201) chunks hold their type id at byte 8.
            if (type == 0x0202 || type == 0x0201) {
                int id = b.get(p + 8) & 0xff;
                if (id == FIRST || id == SECOND) b.put(p + 8, (byte) (id == FIRST ? SECOND : FIRST));
            }
            if (type == 0x0201) swapType(b, p);
        }
    }

    static void swapType(ByteBuffer b, int p) {
        // Bytes 12 and 16 of a type chunk hold the entry count and the start of the entries; the
        // offset array follows the header.
        int headerSize = b.getShort(p + 2) & 0xffff, count = b.getInt(p + 12), entriesStart = p + b.getInt(p + 16);
        for (int i = 0; i < count; i++) {
            int off = b.getInt(p + headerSize + 4 * i);
            // An offset of -1 (0xFFFFFFFF) marks an absent entry.
            if (off == -1) continue;
            int e = entriesStart + off, size = b.getShort(e) & 0xffff, flags = b.getShort(e + 2) & 0xffff;
            // Without the complex flag, one Res_value follows the entry header; with it, a parent
            // id at +8, a count at +12, then 12-byte maps of name id and Res_value.
            if ((flags & 0x0001) == 0) { swapValue(b, e + size); continue; }
            b.putInt(e + 8, swapId(b.getInt(e + 8)));  // parent
            int n = b.getInt(e + 12);
            for (int k = 0, m = e + size; k < n; k++, m += 12) {
                b.putInt(m, swapId(b.getInt(m)));       // key
                swapValue(b, m + 4);
            }
        }
    }

    static void swapXml(ByteBuffer b, int start, int end) {
        // Data shorter than a chunk header, or not starting with an XML chunk (0x0003), is left
        // alone.
        if (end - start < 8 || b.getShort(start) != 0x0003) return;
        for (int p = start + (b.getShort(start + 2) & 0xffff); p < end; p += b.getInt(p + 4)) {
            int type = b.getShort(p) & 0xffff, hs = b.getShort(p + 2) & 0xffff, size = b.getInt(p + 4);
            if (type == 0x0180) {
                // The resource map (0x0180) is a plain array of attribute ids.
                for (int q = p + hs; q < p + size; q += 4) b.putInt(q, swapId(b.getInt(q)));
            } else if (type == 0x0102) {
                int ext = p + hs, attrStart = b.getShort(ext + 8) & 0xffff, attrSize = b.getShort(ext + 10) & 0xffff;
                int count = b.getShort(ext + 12) & 0xffff;
                // Each attribute of a start element (0x0102) holds ns, name and raw value (4 bytes
                // each), then its Res_value at +12.
                for (int i = 0; i < count; i++) swapValue(b, ext + attrStart + i * attrSize + 12);
            } else if (type == 0x0104) {
                // A CDATA chunk (0x0104) has a 4-byte data index and then its Res_value.
                swapValue(b, p + hs + 4);
            }
        }
    }
}
